/*
 * A full-screen shop canvas for buying gear in six categories: five backed by the game's item
 * tables and a fixed-price licence. keyPressed moves the selection across six bottom buttons. On
 * fire, the selected button pages through items, switches category, calls buyItem or returns
 * through game.base_show. buyItem checks the price against game.money, records the item in the
 * game's owned arrays at the slot given by game.countLimits for the category, and sets a one-shot
 * message flag. paint shows the current category's item from its table, with column meanings that
 * differ per table, and draws then clears those message flags.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ShopScreen extends Canvas 
{
private RR game;
/**
 * One-shot flags: set by buyItem, shown once by paint and cleared there, so the next repaint
 * removes the message.
 */
public boolean justBought = false;
public boolean notEnoughMoney = false;
/**
 * Bottom button under the cursor, from 0 to 5; 5 is the exit text.
 */
public int selectedButton = 0;
/**
 * Category from 0 to 5, indexing game.categoryNames; 5 is the licence, which has no item table.
 */
public int category = 0;
/**
 * Items are numbered from 1; switching category resets this to 1.
 */
public int itemIndex = 1;
public int textX = 86;
public int line1Y = 40;
public int line2Y = 60;
public int line3Y = 80;
public int messageY = 120;
public ShopScreen(RR game) {
this.game = game;
this.setFullScreenMode(true);
}
public final void paint(Graphics graphics) {
graphics.setFont(Font.getFont(0, 0, 8));
graphics.setColor(0, 0, 0);
graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
graphics.setFont(Font.getFont(0, 0, 8));
graphics.setColor(132, 150, 84);
// Fills a fixed 172 by 172 area at the game offsets, then draws two white panels, one for item
// details and one for messages.
graphics.fillRect(0 + this.game.level, 0 + this.game.timer, 172, 172);
graphics.setColor(255, 255, 255);
graphics.fillRoundRect(2 + this.game.level, 24 + this.game.timer, 168, 84, 5, 5);
graphics.fillRoundRect(2 + this.game.level, 111 + this.game.timer, 168, 32, 5, 5);
// bottom button bar
graphics.drawImage(this.game.bagImages[0], 2 + this.game.level, 148 + this.game.timer, 0);
graphics.drawImage(this.game.bagImages[6], 26 + this.game.level, 148 + this.game.timer, 0);
graphics.drawImage(this.game.bagImages[7], 50 + this.game.level, 148 + this.game.timer, 0);
graphics.drawImage(this.game.bagImages[8], 74 + this.game.level, 148 + this.game.timer, 0);
graphics.drawImage(this.game.bagImages[9], 98 + this.game.level, 148 + this.game.timer, 0);
graphics.setColor(0, 205, 0);
graphics.drawString("выход", 127 + this.game.level, 147 + this.game.timer, 20);
// highlight the selected button
switch(this.selectedButton) {
case 0:
graphics.drawImage(this.game.bagImages[2], 5 + this.game.level, 151 + this.game.timer, 0);
break;
case 1:
graphics.drawImage(this.game.bagImages[3], 30 + this.game.level, 152 + this.game.timer, 0);
break;
case 2:
graphics.drawImage(this.game.bagImages[4], 54 + this.game.level, 152 + this.game.timer, 0);
break;
case 3:
graphics.drawImage(this.game.bagImages[1], 77 + this.game.level, 152 + this.game.timer, 0);
break;
case 4:
graphics.drawImage(this.game.bagImages[5], 100 + this.game.level, 152 + this.game.timer, 0);
break;
// The exit button has no highlight image, so it is redrawn in blue instead.
case 5:
graphics.setColor(0, 0, 250);
graphics.drawString("выход", 127 + this.game.level, 147 + this.game.timer, 20);
break;
}
graphics.setColor(0, 0, 0);
graphics.drawString(this.game.categoryNames[this.category], 6 + this.game.level, 6 + this.game.timer, 20);
// Anchor 24 is TOP|RIGHT, so the money amount ends at x = 165; the item lines use 17, TOP|HCENTER
// around textX.
graphics.drawString("" + Integer.toString(this.game.money) + "$", 165 + this.game.level, 6 + this.game.timer, 24);
switch(this.category) {
case 0:
// Rod row columns: 0 is the name, 1 is the weight limit passed to gr_to_kg, and 2 is the price.
graphics.drawString(this.game.rodTable[this.itemIndex][0], this.textX + this.game.level, this.line1Y + this.game.timer, 17);
graphics.drawString("до " + this.game.gr_to_kg(Integer.parseInt(this.game.rodTable[this.itemIndex][1])), this.textX + this.game.level, this.line2Y + this.game.timer, 17);
graphics.drawString("цена: " + this.game.rodTable[this.itemIndex][2] + "$", this.textX + this.game.level, this.line3Y + this.game.timer, 17);
break;
case 1:
graphics.drawString(this.game.reelTable[this.itemIndex][0], this.textX + this.game.level, this.line1Y + this.game.timer, 17);
graphics.drawString("подшипников " + this.game.reelTable[this.itemIndex][1], this.textX + this.game.level, this.line2Y + this.game.timer, 17);
graphics.drawString("цена: " + this.game.reelTable[this.itemIndex][2] + "$", this.textX + this.game.level, this.line3Y + this.game.timer, 17);
break;
case 2:
// Line rows hold the price in column 1 and the length in column 2, unlike rods and reels, which
// keep the price in column 2.
graphics.drawString("до " + this.game.gr_to_kg(Integer.parseInt(this.game.lineTable[this.itemIndex][0])), this.textX + this.game.level, this.line1Y + this.game.timer, 17);
graphics.drawString("длина: " + this.game.lineTable[this.itemIndex][2] + "м", this.textX + this.game.level, this.line2Y + this.game.timer, 17);
graphics.drawString("цена: " + this.game.lineTable[this.itemIndex][1] + "$", this.textX + this.game.level, this.line3Y + this.game.timer, 17);
break;
case 3:
// Hook rows: 0 is the name, 1 is the price and 3 is the count; bait rows below keep the count in 1
// and the price in 2.
graphics.drawString(this.game.hookTable[this.itemIndex][0], this.textX + this.game.level, this.line1Y + this.game.timer, 17);
graphics.drawString("цена: " + this.game.hookTable[this.itemIndex][1] + "$", this.textX + this.game.level, this.line2Y + this.game.timer, 17);
graphics.drawString("шт : " + this.game.hookTable[this.itemIndex][3], this.textX + this.game.level, this.line3Y + this.game.timer, 17);
break;
case 4:
graphics.drawString(this.game.baitTable[this.itemIndex][0], this.textX + this.game.level, this.line1Y + this.game.timer, 17);
graphics.drawString("цена: " + this.game.baitTable[this.itemIndex][2] + "$", this.textX + this.game.level, this.line2Y + this.game.timer, 17);
graphics.drawString("шт : " + this.game.baitTable[this.itemIndex][1], this.textX + this.game.level, this.line3Y + this.game.timer, 17);
break;
case 5:
graphics.drawString("Лицензия-амур,сом", this.textX + this.game.level, this.line1Y + this.game.timer, 17);
// These fixed texts match the 3000 price and 5 days applied by buyItem.
graphics.drawString("цена: 3000 $", this.textX + this.game.level, this.line2Y + this.game.timer, 17);
graphics.drawString("дн : 5", this.textX + this.game.level, this.line3Y + this.game.timer, 17);
break;
}
if(this.justBought) {
graphics.drawString("куплено", this.textX + this.game.level, this.messageY + this.game.timer, 17);
this.justBought = false;
}
if(this.notEnoughMoney) {
graphics.drawString("не хватает $", this.textX + this.game.level, this.messageY + this.game.timer, 17);
this.notEnoughMoney = false;
}
}
private void buyItem() {
switch(this.category) {
case 0:
if(Integer.parseInt(this.game.rodTable[this.itemIndex][2]) <= this.game.money) {
// countLimits[category] serves as the next free slot. For example, with 500 money and a rod priced
// 300, the rod index goes into that slot, the slot counter becomes 1 and money drops to 200.
this.game.ownedRods[this.game.countLimits[this.category]] = this.itemIndex;
this.game.countLimits[this.category]++;
this.game.money -= Integer.parseInt(this.game.rodTable[this.itemIndex][2]);
this.justBought = true;
} else {
this.notEnoughMoney = true;
}
break;
case 1:
if(Integer.parseInt(this.game.reelTable[this.itemIndex][2]) <= this.game.money) {
this.game.ownedReels[this.game.countLimits[this.category]] = this.itemIndex;
this.game.countLimits[this.category]++;
this.game.money -= Integer.parseInt(this.game.reelTable[this.itemIndex][2]);
this.justBought = true;
} else {
this.notEnoughMoney = true;
}
break;
case 2:
if(Integer.parseInt(this.game.lineTable[this.itemIndex][1]) <= this.game.money) {
// Line, hook and bait slots also store a quantity taken from the table at purchase: line length,
// hook count or bait count.
this.game.ownedLines[this.game.countLimits[this.category]][0] = this.itemIndex;
this.game.ownedLines[this.game.countLimits[this.category]][1] = Integer.parseInt(this.game.lineTable[this.itemIndex][2]);
this.game.countLimits[this.category]++;
this.game.money -= Integer.parseInt(this.game.lineTable[this.itemIndex][1]);
this.justBought = true;
} else {
this.notEnoughMoney = true;
}
break;
case 3:
if(Integer.parseInt(this.game.hookTable[this.itemIndex][1]) <= this.game.money) {
this.game.ownedHooks[this.game.countLimits[this.category]][0] = this.itemIndex;
this.game.ownedHooks[this.game.countLimits[this.category]][1] = Integer.parseInt(this.game.hookTable[this.itemIndex][3]);
this.game.countLimits[this.category]++;
this.game.money -= Integer.parseInt(this.game.hookTable[this.itemIndex][1]);
this.justBought = true;
} else {
this.notEnoughMoney = true;
}
break;
case 4:
if(Integer.parseInt(this.game.baitTable[this.itemIndex][2]) <= this.game.money) {
this.game.ownedBaits[this.game.countLimits[this.category]][0] = this.itemIndex;
this.game.ownedBaits[this.game.countLimits[this.category]][1] = Integer.parseInt(this.game.baitTable[this.itemIndex][1]);
this.game.countLimits[this.category]++;
this.game.money -= Integer.parseInt(this.game.baitTable[this.itemIndex][2]);
this.justBought = true;
} else {
this.notEnoughMoney = true;
}
break;
case 5:
// The licence is not stored in an owned array; buying it sets the flag and resets the days to 5,
// even if a licence is already held.
if(this.game.money >= 3000) {
this.game.hasLicence = true;
this.game.licenceDays = 5;
this.game.money -= 3000;
this.justBought = true;
} else {
this.notEnoughMoney = true;
}
}
}
public final void keyPressed(int keyCode) {
// MIDP game actions: 2 is LEFT, 5 is RIGHT and 8 is FIRE; all other keys only cause a repaint.
switch(this.getGameAction(keyCode)) {
case 2:
if(this.selectedButton > 0) {
--this.selectedButton;
}
break;
case 5:
if(this.selectedButton < 5) {
++this.selectedButton;
}
break;
case 8:
switch(this.selectedButton) {
case 0:
// Paging is off for the licence category; otherwise the index stops at game.shopItemCounts for the
// category, so item numbers run from 1 to that count.
if(this.category < 5 && this.itemIndex < this.game.shopItemCounts[this.category]) {
++this.itemIndex;
}
break;
case 1:
if(this.category < 5 && this.itemIndex > 1) {
--this.itemIndex;
}
break;
case 2:
if(this.category > 0) {
--this.category;
}
// The item index resets even when the category is already at its limit.
this.itemIndex = 1;
break;
case 3:
if(this.category < 5) {
++this.category;
}
this.itemIndex = 1;
break;
case 4:
this.buyItem();
break;
case 5:
// Resets the cursor so the next visit starts on the first button.
this.selectedButton = 0;
this.game.base_show();
break;
}
}
this.repaint();
}
}

/*
 * A full-screen canvas for selling the catch. A thread started by startRepaintThread repaints it
 * every 100 ms, and keyPressed moves a five-position cursor. On fire, the cursor either opens
 * another screen through the game object, sells one fish through sellFish or sells the whole catch
 * through sellAll. Selling reads and changes the catch arrays, catch count and money held on the
 * game object. paint picks the menu view or a result panel from the sellMode, showSaleResult and
 * showRatingDone flags, then always draws a clock from game.hour and game.minute. Every drawing
 * position is offset horizontally by game.level and vertically by game.timer.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FishSellScreen extends Canvas implements Runnable 
{
/**
 * Game object whose catch arrays, price table, money, clock and images this screen reads and
 * changes.
 */
private RR game;
public Thread repaintThread;
public int selectedItem = 0;
/**
 * Cursor positions for menu items 0 to 3; item 4 uses its own image and position in paint.
 */
public int[] cursorX = {0, 47, 94, 94};
public int[] cursorY = {59, 59, 59, 106};
/**
 * Last single sale: species index, weight as parsed from catchWeights, and the price paid.
 */
public int[] lastSale = {0, 0, 0};
/**
 * Sum of the raw weights sold by sellAll; money and the message both use it divided by 1000.
 */
public int totalSalePrice;
public int textX = 86;
/**
 * Reused scratch buffer that holds the decimal text of the hour, then the minute, while paint
 * picks their digit images.
 */
public StringBuffer digitBuffer = new StringBuffer();
/**
 * Cleared after the first call so that startRepaintThread creates at most one repaint thread.
 */
public boolean needsStart = true;
/**
 * Set by sellAll and cleared by the next key press, which also empties the catch.
 */
public boolean sellMode = false;
public boolean showSaleResult = false;
public boolean showRatingDone = false;
/**
 * Set when one fish is sold, so the next fire press only unlocks instead of selling again.
 */
public boolean selectionLocked = false;
public FishSellScreen(RR game) {
this.game = game;
this.setFullScreenMode(true);
}
public final void startRepaintThread() {
if(this.needsStart) {
this.repaintThread = new Thread(this);
if(this.needsStart) {
this.repaintThread.start();
}
this.needsStart = false;
}
}
/**
 * Loops forever with no exit condition, repainting about ten times a second so the clock stays
 * current.
 */
public final void run() {
while(true) {
this.repaint();
try {
Thread.sleep(100L);
} catch(InterruptedException e) {
}
}
}
public final void paint(Graphics graphics) {
graphics.setFont(Font.getFont(0, 0, 8));
graphics.setColor(0, 0, 0);
// Clears the whole clip area to black before the background image is drawn at the game offsets.
graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
graphics.drawImage(this.game.baseImages[0], 0 + this.game.level, 0 + this.game.timer, 0);
if(!this.sellMode) {
graphics.setFont(Font.getFont(0, 0, 8));
graphics.drawImage(this.game.baseImages[0], 0 + this.game.level, 0 + this.game.timer, 0);
// Item 4 has no entry in cursorX or cursorY, so it is drawn with a separate image at a fixed spot.
if(this.selectedItem == 4) {
graphics.drawImage(this.game.baseImages[2], 151 + this.game.level, 159 + this.game.timer, 0);
} else {
graphics.drawImage(this.game.baseImages[1], this.cursorX[this.selectedItem] + this.game.level, this.cursorY[this.selectedItem] + this.game.timer, 0);
}
graphics.setColor(167, 199, 100);
// Anchor 20 is TOP|LEFT, and 17 below is TOP|HCENTER around textX.
graphics.drawString("" + Integer.toString(this.game.money) + "$", 33 + this.game.level, 1 + this.game.timer, 20);
} else {
graphics.setColor(255, 255, 255);
graphics.fillRect(0 + this.game.level, 34 + this.game.timer, 172, 94);
graphics.setColor(0, 0, 0);
// sellAll leaves catchCount unchanged until the next key press, so this test still tells apart an
// empty catch from a completed sale.
if(this.game.catchCount == 0) {
graphics.setFont(Font.getFont(0, 0, 8));
graphics.drawString("Увас нет рыбы", this.textX + this.game.level, 67 + this.game.timer, 17);
} else {
graphics.setFont(Font.getFont(0, 0, 8));
graphics.drawString("Вы продали рыбу", this.textX + this.game.level, 53 + this.game.timer, 17);
// For example, sold weights of 700 and 800 give totalSalePrice 1500, shown and paid as 1 $.
graphics.drawString("за " + String.valueOf(this.totalSalePrice / 1000) + " $", this.textX + this.game.level, 73 + this.game.timer, 17);
}
}
// These panels cover the same rectangle as the sellMode panel and are drawn after it, so they
// appear on top.
if(this.showSaleResult) {
graphics.setColor(255, 255, 255);
graphics.fillRect(0 + this.game.level, 34 + this.game.timer, 172, 94);
graphics.setColor(0, 0, 0);
graphics.drawString("Ваш " + this.game.fishNames[this.lastSale[0]] + " " + this.game.gr_to_kg(this.lastSale[1]), this.textX + this.game.level, 53 + this.game.timer, 17);
graphics.drawString("оценен на " + Integer.toString(this.lastSale[2]) + "$", this.textX + this.game.level, 80 + this.game.timer, 17);
}
if(this.showRatingDone) {
graphics.setColor(255, 255, 255);
graphics.fillRect(0 + this.game.level, 34 + this.game.timer, 172, 94);
graphics.setColor(0, 0, 0);
graphics.drawString("Оценка завершена", this.textX + this.game.level, 67 + this.game.timer, 17);
}
graphics.setColor(0, 0, 0);
graphics.setFont(Font.getFont(64, 1, 8));
// two-digit counters drawn from digit images (image index = digit + 7)
this.digitBuffer.delete(0, 2);
this.digitBuffer.append(Integer.toString(this.game.hour));
// For example, hour 7 gives the text "7" and images 7 and 14, while hour 12 gives images 8 and 9.
if(this.game.hour > 9) {
graphics.drawImage(this.game.waterImages[Integer.parseInt(String.valueOf(this.digitBuffer.charAt(0))) + 7], 36 + this.game.level, 152 + this.game.timer, 0);
graphics.drawImage(this.game.waterImages[Integer.parseInt(String.valueOf(this.digitBuffer.charAt(1))) + 7], 42 + this.game.level, 152 + this.game.timer, 0);
} else {
graphics.drawImage(this.game.waterImages[7], 36 + this.game.level, 152 + this.game.timer, 0);
graphics.drawImage(this.game.waterImages[Integer.parseInt(String.valueOf(this.digitBuffer.charAt(0))) + 7], 42 + this.game.level, 152 + this.game.timer, 0);
}
graphics.drawImage(this.game.waterImages[6], 48 + this.game.level, 152 + this.game.timer, 0);
this.digitBuffer.delete(0, 2);
this.digitBuffer.append(Integer.toString(this.game.minute));
if(this.game.minute > 9) {
graphics.drawImage(this.game.waterImages[Integer.parseInt(String.valueOf(this.digitBuffer.charAt(0))) + 7], 50 + this.game.level, 152 + this.game.timer, 0);
graphics.drawImage(this.game.waterImages[Integer.parseInt(String.valueOf(this.digitBuffer.charAt(1))) + 7], 56 + this.game.level, 152 + this.game.timer, 0);
} else {
graphics.drawImage(this.game.waterImages[7], 50 + this.game.level, 152 + this.game.timer, 0);
graphics.drawImage(this.game.waterImages[Integer.parseInt(String.valueOf(this.digitBuffer.charAt(0))) + 7], 56 + this.game.level, 152 + this.game.timer, 0);
}
}
// appraises the first fish heavier than its species' minimum, removes it from the catch and pays for it
private void sellFish() {
for(int index = 0; index < this.game.catchCount; ++index) {
// Only a fish strictly heavier than column 0 of its species row in priceTable can be sold; lighter
// fish stay in the catch.
if(Integer.parseInt(this.game.catchWeights[index]) > this.game.priceTable[this.game.catchSpecies[index]][0]) {
this.lastSale[0] = this.game.catchSpecies[index];
this.lastSale[1] = Integer.parseInt(this.game.catchWeights[index]);
int price = 0;
// Price is weight divided by column 1 and multiplied by column 2, with integer division. For
// example, weight 1500 with 100 and 3 gives 15 * 3 = 45.
price += Integer.parseInt(this.game.catchWeights[index]) / this.game.priceTable[this.game.catchSpecies[index]][1] * this.game.priceTable[this.game.catchSpecies[index]][2];
this.lastSale[2] = price;
// Shifts every later entry down one slot to close the gap left by the sold fish, keeping the catch
// in order.
for(int shift = index; shift < this.game.catchCount; ++shift) {
this.game.catchWeights[shift] = this.game.catchWeights[shift + 1];
this.game.catchSpecies[shift] = this.game.catchSpecies[shift + 1];
}
--this.game.catchCount;
this.showSaleResult = true;
this.game.money += price;
break;
}
// Reached only when no earlier fish sold, because a sale breaks out first, so this marks the last
// fish as checked without a sale.
if(index == this.game.catchCount - 1) {
this.showRatingDone = true;
}
}
// An empty catch never enters the loop, so this flag is set here instead.
if(this.game.catchCount == 0) {
this.showRatingDone = true;
}
this.repaint();
}
private void sellAll() {
// Sums every weight regardless of species or minimum and pays total/1000. For example, a total of
// 2999 pays 2.
this.totalSalePrice = 0;
if(this.game.catchCount != 0) {
for(int index = 0; index < this.game.catchCount; ++index) {
this.totalSalePrice += Integer.parseInt(this.game.catchWeights[index]);
}
this.game.money += this.totalSalePrice / 1000;
}
this.sellMode = true;
}
public final void keyPressed(int keyCode) {
// Any key, even one with no game action, dismisses the single-sale panel.
if(this.showSaleResult) {
this.showSaleResult = false;
}
// MIDP game actions: 2 is LEFT, 5 is RIGHT, 8 is FIRE, and 0 means the key maps to no game action.
int gameAction = this.getGameAction(keyCode);
if(!this.sellMode) {
if(this.showRatingDone) {
this.showRatingDone = false;
}
switch(gameAction) {
// Keys with no game action open the score screen.
case 0:
this.game.Score_show();
break;
case 2:
if(this.selectedItem > 0) {
--this.selectedItem;
}
break;
case 5:
if(this.selectedItem < 4) {
++this.selectedItem;
}
break;
case 8:
// A fire press while locked only clears the lock, so selling fish one by one takes two fire
// presses per fish.
if(!this.selectionLocked) {
switch(this.selectedItem) {
case 0:
this.game.shop_show();
break;
case 1:
this.selectionLocked = true;
this.sellFish();
break;
case 2:
this.sellAll();
break;
case 3:
this.game.Score_show();
break;
case 4:
this.game.MainMenuShow();
break;
}
} else {
this.selectionLocked = false;
}
}
} else {
// After the sell-all message, any key returns to the menu and empties the catch that sellAll
// already paid for.
this.sellMode = false;
this.game.catchCount = 0;
}
this.repaint();
}
}

/*
 * Draws and drives an equipment picker that shows one owned item at a time from one of five
 * categories, or a licence page as a sixth, above a bottom row of six buttons. keyPressed moves
 * the button focus with left and right, acts on fire by changing categoryIndex, itemIndex or the
 * chosen slot, and then repaints. paint reads those three fields together with the midlet's
 * owned-item arrays, lookup tables, money and slotValues to build the picture. The midlet's
 * slotValues array is the shared state recording the chosen item per category, stored as index
 * plus one.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ProductSelectCanvas extends Canvas {
       /**
        * Source of every table, image and counter drawn here, and where choices are written back;
        * every position drawn adds its level to x and its timer to y.
        */
       private RR midlet;
       
       
       
       /**
        * Focused bottom button, 0 to 5: 0 next item, 1 previous item, 2 previous category, 3 next
        * category, 4 choose the shown item, 5 exit; keyPressed clamps it to that range.
        */
       public int buttonIndex = 0;
       /**
        * Values 0 to 4 pick an item category, each read from its own table in paint, and 5 is the
        * licence page; it indexes categoryNames always and countLimits and slotValues only below
        * 5.
        */
       public int categoryIndex = 0;
       /**
        * Position in the current category's owned list, kept within 0 to
        * countLimits[categoryIndex]-1 by keyPressed and reset to 0 on every category button press.
        */
       public int itemIndex = 0;
       
       
       /**
        * Horizontal centre of the item text, used with anchor 17 (TOP|HCENTER), so each line is
        * centred on x=86 before the level offset.
        */
       public int textX = 86;
       /**
        * Top y of the chosen marker, which falls inside the lower white box drawn from y=111 to
        * 143.
        */
       public int selectedY = 120;
       /**
        * Top y of the two description lines, both inside the upper white box spanning y=24 to 108.
        */
       public int line1Y = 47;
       public int line2Y = 73;

       public ProductSelectCanvas(RR midlet) {
              this.midlet = midlet;
              // Full-screen mode gives paint the whole display, with no title or softkey area
              // reserved.
              this.setFullScreenMode(true);
       }

       public final void paint(Graphics graphics) {
              // Font.getFont(0, 0, 8) is the system face, plain style, small size.
              graphics.setFont(Font.getFont(0, 0, 8));
              graphics.setColor(0, 0, 0);
              // Clears the whole clip to black first, so anything outside the 172 by 172 panel
              // stays black.
              graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
              graphics.setFont(Font.getFont(0, 0, 8));
              
              graphics.setColor(132, 150, 84);
              // The panel moves with the midlet's level and timer offsets, while the black fill
              // above does not.
              graphics.fillRect(0 + midlet.level, 0 + midlet.timer, 172, 172);
              graphics.setColor(255, 255, 255);
              graphics.fillRoundRect(2 + midlet.level, 24 + midlet.timer, 168, 84, 5, 5);
              graphics.fillRoundRect(2 + midlet.level, 111 + midlet.timer, 168, 32, 5, 5);
              // Bottom toolbar: five icons at 24-pixel steps from x=2, then the exit label at
              // x=127, matching buttonIndex 0 to 5 from left to right.
              graphics.drawImage(midlet.bagIcons[0], 2 + midlet.level, 148 + midlet.timer, 0);
              graphics.drawImage(midlet.bagIcons[6], 26 + midlet.level, 148 + midlet.timer, 0);
              graphics.drawImage(midlet.bagIcons[7], 50 + midlet.level, 148 + midlet.timer, 0);
              graphics.drawImage(midlet.bagIcons[8], 74 + midlet.level, 148 + midlet.timer, 0);
              graphics.drawImage(midlet.bagIcons[9], 98 + midlet.level, 148 + midlet.timer, 0);
              graphics.setColor(0, 205, 0);
              // Anchor 20 is TOP|LEFT; the label is drawn green here and redrawn blue over itself
              // when button 5 has focus.
              graphics.drawString("выход", 127 + midlet.level, 147 + midlet.timer, 20);
              
              // Draws the focused button's highlight just inside its normal icon; for example,
              // buttonIndex 2 draws bagIcons[2] at (54,152). Values outside 0 to 5 draw no
              // highlight.
              switch (buttonIndex) {
                     case 0:
                            graphics.drawImage(midlet.bagIcons[3], 5 + midlet.level, 151 + midlet.timer, 0);
                            break;
                     case 1:
                            graphics.drawImage(midlet.bagIcons[4], 30 + midlet.level, 152 + midlet.timer, 0);
                            break;
                     case 2:
                            graphics.drawImage(midlet.bagIcons[2], 54 + midlet.level, 152 + midlet.timer, 0);
                            break;
                     case 3:
                            graphics.drawImage(midlet.bagIcons[1], 77 + midlet.level, 152 + midlet.timer, 0);
                            break;
                     case 4:
                            graphics.drawImage(midlet.bagIcons[5], 100 + midlet.level, 152 + midlet.timer, 0);
                            break;
                     case 5:
                            graphics.setColor(0, 0, 250);
                            graphics.drawString("выход", 127 + midlet.level, 147 + midlet.timer, 20);
                            break;
              }
              
              graphics.setColor(0, 0, 0);
              // The title is the current category's name, so categoryNames needs an entry for
              // index 5 too, as the licence page also shows a title.
              graphics.drawString(midlet.categoryNames[categoryIndex], 6 + midlet.level, 6 + midlet.timer, 20);
              // Anchor 24 is TOP|RIGHT, so the money text ends at x=165 whatever its width.
              graphics.drawString(Integer.toString(midlet.money) + "$", 165 + midlet.level, 6 + midlet.timer, 24);
              
              // Categories 0 to 4 show one owned item; index 5 shows the licence lines only when
              // hasLicence is set, otherwise just the title and money.
              if (categoryIndex < 5) {
                     // An empty category draws nothing more, so the owned arrays are not indexed
                     // when they hold no items.
                     if (midlet.countLimits[categoryIndex] == 0) {
                            return;
                     }
                     switch (categoryIndex) {
                            case 0:
                                   // Rods: each owned entry is an index into rodTable, whose
                                   // column 0 is printed as the name and column 1 is parsed as an
                                   // integer and passed through gr_to_kg; a non-numeric column 1
                                   // throws NumberFormatException out of paint.
                                   graphics.drawString(midlet.rodTable[midlet.ownedRods[itemIndex]][0], textX + midlet.level, line1Y + midlet.timer, 17);
                                   graphics.drawString("до " + midlet.gr_to_kg(Integer.parseInt(midlet.rodTable[midlet.ownedRods[itemIndex]][1])), textX + midlet.level, line2Y + midlet.timer, 17);
                                   // slotValues holds the chosen item as index plus one, so the
                                   // third rod chosen stores 3 and the marker shows only while
                                   // itemIndex is 2.
                                   if (midlet.slotValues[categoryIndex] == itemIndex + 1) {
                                          graphics.drawString("выбрано", textX + midlet.level, selectedY + midlet.timer, 17);
                                   }
                                   break;
                            case 1:
                                   // Reels: column 1 of reelTable is printed as stored, with no
                                   // parsing.
                                   graphics.drawString(midlet.reelTable[midlet.ownedReels[itemIndex]][0], textX + midlet.level, line1Y + midlet.timer, 17);
                                   graphics.drawString("подшипников " + midlet.reelTable[midlet.ownedReels[itemIndex]][1], textX + midlet.level, line2Y + midlet.timer, 17);
                                   if (midlet.slotValues[categoryIndex] == itemIndex + 1) {
                                          graphics.drawString("выбрано", textX + midlet.level, selectedY + midlet.timer, 17);
                                   }
                                   break;
                            case 2:
                                   // Lines, hooks and baits use two-column owned entries: column 0
                                   // indexes the type table and column 1 is a per-item amount,
                                   // metres for lines and a piece count for hooks and baits.
                                   graphics.drawString("до " + midlet.gr_to_kg(Integer.parseInt(midlet.lineTable[midlet.ownedLines[itemIndex][0]][0])), textX + midlet.level, line1Y + midlet.timer, 17);
                                   graphics.drawString("длина: " + midlet.ownedLines[itemIndex][1] + " м", textX + midlet.level, line2Y + midlet.timer, 17);
                                   if (midlet.slotValues[categoryIndex] == itemIndex + 1) {
                                          graphics.drawString("выбрано", textX + midlet.level, selectedY + midlet.timer, 17);
                                   }
                                   break;
                            case 3:
                                   graphics.drawString(midlet.hookTable[midlet.ownedHooks[itemIndex][0]][0], textX + midlet.level, line1Y + midlet.timer, 17);
                                   graphics.drawString("шт : " + midlet.ownedHooks[itemIndex][1], textX + midlet.level, line2Y + midlet.timer, 17);
                                   if (midlet.slotValues[categoryIndex] == itemIndex + 1) {
                                          graphics.drawString("выбрано", textX + midlet.level, selectedY + midlet.timer, 17);
                                   }
                                   break;
                            case 4:
                                   // Baits draw the marker before the text, which changes nothing
                                   // visible since the strings sit at different heights.
                                   if (midlet.slotValues[categoryIndex] == itemIndex + 1) {
                                          graphics.drawString("выбрано", textX + midlet.level, selectedY + midlet.timer, 17);
                                   }
                                   graphics.drawString(midlet.baitTable[midlet.ownedBaits[itemIndex][0]][0], textX + midlet.level, line1Y + midlet.timer, 17);
                                   graphics.drawString("шт : " + midlet.ownedBaits[itemIndex][1], textX + midlet.level, line2Y + midlet.timer, 17);
                                   break;
                     }
              } else if (midlet.hasLicence) {
                     // last page: licence and remaining days
                     graphics.drawString("Лицензия-амур,сом", textX + midlet.level, line1Y + midlet.timer, 17);
                     graphics.drawString(Integer.toString(midlet.licenceDays) + " дн.", textX + midlet.level, line2Y + midlet.timer, 17);
              }
              
       }

       /**
        * Stores the current itemIndex plus one as the chosen item of the current category; on the
        * licence page or in an empty category it writes nothing, so no slot is set to an item that
        * does not exist. All five cases perform the same write.
        */
       private void applySelection() {
              if (categoryIndex < 5 && midlet.countLimits[categoryIndex] != 0) {
                     switch (categoryIndex) {
                            case 0:
                                   midlet.slotValues[categoryIndex] = itemIndex + 1;
                                   return;
                            case 1:
                                   midlet.slotValues[categoryIndex] = itemIndex + 1;
                                   return;
                            case 2:
                                   midlet.slotValues[categoryIndex] = itemIndex + 1;
                                   return;
                            case 3:
                                   midlet.slotValues[categoryIndex] = itemIndex + 1;
                                   return;
                            case 4:
                                   midlet.slotValues[categoryIndex] = itemIndex + 1;
                                   break;
                     }
              }
       }
       
       
       
	/**
	 * Game actions 2, 5 and 8 are MIDP's LEFT, RIGHT and FIRE; any other key only repaints. Left
	 * and right move the toolbar focus and stop at the ends, while fire runs the focused button's
	 * action.
	 */
	public final void keyPressed(int i) {
              switch (this.getGameAction(i)) {
                     case 2: {
                            if (this.buttonIndex > 0) {
                                   --this.buttonIndex;
                                   break;
                            }
                            break;
                     }
                     case 5: {
                            if (this.buttonIndex < 5) {
                                   ++this.buttonIndex;
                                   break;
                            }
                            break;
                     }
                     case 8: {
                            switch (this.buttonIndex) {
                                   // Advances within the category, stopping at the last owned
                                   // item; with countLimits 3, itemIndex can reach 2. On the
                                   // licence page it does nothing, which also keeps countLimits
                                   // from being read at index 5.
                                   case 0: // кнопка прокрутки гр-р вперёд
                                          if (this.categoryIndex < 5
                                                 && this.itemIndex < this.midlet.countLimits[this.categoryIndex] - 1) {
                                                 this.itemIndex++;
                                          }
                                          break;
                                   case 1: // кнопка прокрутки гр-р назад
                                          if (this.categoryIndex < 5 && this.itemIndex > 0) {
                                                 this.itemIndex--;
                                          }
                                          break;
                                   case 2: // назад
                                          // itemIndex resets to 0 even when the category stays put
                                          // at an end, because the old index may exceed the new
                                          // category's item count.
                                          if (this.categoryIndex > 0) {
                                                 this.categoryIndex--;
                                          }
                                          this.itemIndex = 0;
                                          break;
                                   case 3: // вперед
                                          if (this.categoryIndex < 5) {
                                                 this.categoryIndex++;
                                          }
                                          this.itemIndex = 0;
                                          break;
                                   // Confirms the shown item; the repaint at the end then draws
                                   // its chosen marker.
                                   case 4: {
                                          this.applySelection();
                                          break;
                                   }
                                   // Exit clears the focus and item position but leaves
                                   // categoryIndex unchanged before handing control back through
                                   // MainMenuShow.
                                   case 5: // выход по кнопке
                                          this.buttonIndex = 0;
                                          this.itemIndex = 0;
                                          this.midlet.MainMenuShow();
                                          break;
                            }
                            break;
                     }
              }
              // Repaints after every key, handled or not, so the screen reflects the updated
              // indices.
              this.repaint();
	}
}

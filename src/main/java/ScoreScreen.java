/*
 * Shows the record weight of eighteen fish species, read from game.recordWeights by fixed index
 * and formatted through game.gr_to_kg. The records are split over four pages, six rows each except
 * the last. Each key press, whatever the key, advances the page. Pressing past the last page
 * resets the page to 0 and returns through game.base_show, so the next visit starts on the first
 * page.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreScreen extends Canvas 
{
private RR game;
/**
 * Current page, from 0 to 3; keyPressed alone changes it.
 */
public int page = 0;
/**
 * Left edge of every row; the six row heights below are shared by all pages.
 */
public int textX = 26;
public int line1Y = 40;
public int line2Y = 60;
public int line3Y = 80;
public int line4Y = 100;
public int line5Y = 120;
public int line6Y = 141;
public ScoreScreen(RR game) {
this.game = game;
this.setFullScreenMode(true);
}
public final void paint(Graphics graphics) {
graphics.setColor(0, 0, 0);
graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
graphics.setFont(Font.getFont(0, 0, 8));
// The background image is drawn over the black fill at the game offsets, then the colour is set
// back to black for the text.
graphics.drawImage(this.game.score_pics[0], 0 + this.game.level, 0 + this.game.timer, 0);
graphics.setColor(0, 0, 0);
if(this.page == 0) {
// Anchor 20 is TOP|LEFT, so each row starts at textX.
graphics.drawString("карась: " + this.game.gr_to_kg(this.game.recordWeights[0]), this.textX + this.game.level, this.line1Y + this.game.timer, 20);
graphics.drawString("плотва: " + this.game.gr_to_kg(this.game.recordWeights[1]), this.textX + this.game.level, this.line2Y + this.game.timer, 20);
graphics.drawString("пескарь: " + this.game.gr_to_kg(this.game.recordWeights[2]), this.textX + this.game.level, this.line3Y + this.game.timer, 20);
graphics.drawString("ерш: " + this.game.gr_to_kg(this.game.recordWeights[3]), this.textX + this.game.level, this.line4Y + this.game.timer, 20);
graphics.drawString("карп: " + this.game.gr_to_kg(this.game.recordWeights[4]), this.textX + this.game.level, this.line5Y + this.game.timer, 20);
graphics.drawString("красноперка: " + this.game.gr_to_kg(this.game.recordWeights[5]), this.textX + this.game.level, this.line6Y + this.game.timer, 20);
}
if(this.page == 1) {
graphics.drawString("окунь: " + this.game.gr_to_kg(this.game.recordWeights[6]), this.textX + this.game.level, this.line1Y + this.game.timer, 20);
graphics.drawString("рак: " + this.game.gr_to_kg(this.game.recordWeights[7]), this.textX + this.game.level, this.line2Y + this.game.timer, 20);
graphics.drawString("ротан: " + this.game.gr_to_kg(this.game.recordWeights[8]), this.textX + this.game.level, this.line3Y + this.game.timer, 20);
graphics.drawString("сазан: " + this.game.gr_to_kg(this.game.recordWeights[9]), this.textX + this.game.level, this.line4Y + this.game.timer, 20);
graphics.drawString("щука: " + this.game.gr_to_kg(this.game.recordWeights[10]), this.textX + this.game.level, this.line5Y + this.game.timer, 20);
graphics.drawString("лещ: " + this.game.gr_to_kg(this.game.recordWeights[11]), this.textX + this.game.level, this.line6Y + this.game.timer, 20);
}
if(this.page == 2) {
graphics.drawString("подлещик: " + this.game.gr_to_kg(this.game.recordWeights[12]), this.textX + this.game.level, this.line1Y + this.game.timer, 20);
// Two-word species names are split over two rows here, so this page fills all six rows while
// showing only three records.
graphics.drawString("белый", this.textX + this.game.level, this.line2Y + this.game.timer, 20);
graphics.drawString("  амур: " + this.game.gr_to_kg(this.game.recordWeights[13]), this.textX + this.game.level, this.line3Y + this.game.timer, 20);
graphics.drawString("жерех: " + this.game.gr_to_kg(this.game.recordWeights[14]), this.textX + this.game.level, this.line4Y + this.game.timer, 20);
graphics.drawString("карась", this.textX + this.game.level, this.line5Y + this.game.timer, 20);
graphics.drawString(" золотой: " + this.game.gr_to_kg(this.game.recordWeights[15]), this.textX + this.game.level, this.line6Y + this.game.timer, 20);
}
if(this.page == 3) {
// The last page holds the remaining two records, indices 16 and 17, and leaves its other rows
// blank.
graphics.drawString("судак: " + this.game.gr_to_kg(this.game.recordWeights[16]), this.textX + this.game.level, this.line1Y + this.game.timer, 20);
graphics.drawString("сом: " + this.game.gr_to_kg(this.game.recordWeights[17]), this.textX + this.game.level, this.line2Y + this.game.timer, 20);
}
}
public final void keyPressed(int keyCode) {
// The key code is ignored, so any key pages forward.
if(this.page < 3) {
++this.page;
} else {
this.page = 0;
this.game.base_show();
}
this.repaint();
}
}

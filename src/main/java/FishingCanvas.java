/*
 * Runs the fishing screen: a background thread ticks the counters and line tension every tickDelay
 * milliseconds and requests repaints, and paint both draws the frame and advances the cast, bite,
 * fight and catch logic kept in the shared fields. Key presses move the float, cast, open the bait
 * picker or start reeling, and releasing FIRE stops reeling. Tackle, catches, money, tables and
 * images live on the host object, which this class reads and edits in place, shifting broken or
 * used-up items out of its owned lists. startGame launches the tick thread, and only on its first
 * call.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FishingCanvas extends Canvas
  implements Runnable
{
  /**
   * Weight rolled for the hooked fish; it is compared with the rod and line values, picks the rod
   * sprite tier, and is shown through host.gr_to_kg on the catch card.
   */
  public int fishWeight;
  public boolean isCasting;
  public int hookX;
  public int hookY;
  /**
   * Added to waitTicks and, while a fish is on, to fightTicks every tick; castLine sets it to 1
   * and every stop path sets it to 0, which freezes both counters.
   */
  public int timeStep;
  /**
   * Number of fight ticks before the fish picks new moves; rollFightMoves draws 0..9, while
   * rollFishBite sets it to 0 because randomBetween(0, 1) can only return 0.
   */
  public int reactionLimit;
  public int loopIndex;
  public int shiftIndex;
  /**
   * Last game action from keyPressed; while reeling, paint copies it into the hook's vertical
   * speed, so it is 1 after FIRE is pressed and 0 after release.
   */
  public int gameAction;
  /**
   * fightProgress threshold, drawn from 50..149 per cast, above which fishSlips rolls whether the
   * hook holds.
   */
  public int escapeLimit;
  public int textY1;
  public int textY2;
  /**
   * Grows by escapeRate each tick while a fish is on; fishSlips and catchFish reset it to 0.
   */
  public int fightProgress;
  public int baitIndex;
  public boolean showHelp;
  /**
   * Amount the tick loop adds to tension each tick while reeling; setReelSpeed picks it and
   * release or any stop sets it to 0.
   */
  public int tensionRate;
  public boolean showCatch;
  /**
   * Ticks since the cast; a bite roll happens once it exceeds biteDelay, and a failed roll sets it
   * back to 0 so another biteDelay must pass.
   */
  public int waitTicks;
  public int rodOffsetX;
  public int biteDelay;
  /**
   * Sleep in milliseconds between ticks: 20 at rest, 100 once the fish starts moving, and 90, 80
   * or 10 while reeling depending on fish weight.
   */
  public int tickDelay;
  public boolean inspected;
  /**
   * Line tension, drawn as the bar width; the tick loop raises it only while below 126, paint
   * breaks gear once it reaches 126, and negative values are clamped to 0 before drawing.
   */
  public int tension;
  public boolean fishLost;
  public int textX;
  /**
   * Ticks until the next inspector check, drawn from 1000..2999; the tick loop counts it down only
   * while no fine message is shown.
   */
  public int inspectTimer;
  public int fishIndex;
  /**
   * Highest pool slot rolled by rollFishBite; it is only raised and never reset here.
   */
  public int maxFishClass;
  public boolean isReeling;
  public Random random;
  public int rodOffsetY;
  public int floatX;
  public int floatY;
  public boolean needsStart;
  public boolean lineBroke;
  public int escapeRate;
  public int fightTicks;
  /**
   * Per-frame hook movement {dx, dy} while a fish is on.
   */
  public int[] fishVelocity;
  public int[][] lineAnchors;
  public int[][] fishPools;
  public int[][] waterBounds;
  public Thread gameThread;
  public boolean rodBroken;
  public boolean reelBroken;
  public boolean fishBit;
  public int fineAmount;
  /**
   * True while the bait picker is open; paint then equips the browsed bait and draws the arrows
   * and label.
   */
  public boolean baitSelecting;
  /**
   * Set by paint when tackle is incomplete, so the next key press runs resetFishing.
   */
  public boolean pendingReset;
  private RR host;
  /**
   * Reused scratch buffer for the clock digits; paint clears its first two characters before each
   * number.
   */
  public StringBuffer textBuffer;

  /**
   * Stores the host whose tackle, catch and image arrays every other method indexes, and sets the
   * rest state with the float at (87, 67) and a 20 ms tick.
   */
  public FishingCanvas(RR host)
  {
    this.isCasting = false;
    this.needsStart = true;
    this.baitSelecting = false;
    this.fishBit = false;
    this.isReeling = false;
    this.showCatch = false;
    this.pendingReset = false;
    this.rodBroken = false;
    this.fishLost = false;
    this.reelBroken = false;
    this.inspected = false;
    this.showHelp = false;
    this.baitIndex = 1;
    this.rodOffsetY = 48;
    this.tensionRate = 0;
    this.tension = 0;
    this.tickDelay = 20;
    this.reactionLimit = 1;
    this.fightProgress = 0;
    this.escapeLimit = 0;
    this.escapeRate = 0;
    this.fineAmount = 0;
    this.loopIndex = 0;
    this.shiftIndex = 0;
    this.maxFishClass = 0;
    this.fishVelocity = new int[2];
    // One row per host.selectedIndex water: element 0 is the slot count 9, elements 1..9 are fish
    // indices, and slot c keeps its bite percentage at 2c+8 and its weight scale percentage at
    // 2c+9; row 0 slot 1 gives 30 and 100, and slot 9 uses the last elements 26 and 27.
    this.fishPools = new int[][] { { 9, 0, 1, 2, 8, 11, 12, 15, 16, 17, 30, 100, 10, 100, 10, 100, 10, 100, 5, 100, 35, 100, 15, 100, 5, 100, 3, 100 }, { 9, 13, 0, 5, 4, 6, 2, 1, 9, 3, 5, 80, 30, 80, 10, 80, 7, 80, 20, 80, 5, 80, 5, 80, 12, 70, 6, 100 }, { 9, 0, 7, 6, 13, 4, 3, 9, 10, 14, 25, 100, 5, 100, 40, 90, 5, 80, 5, 80, 10, 70, 5, 100, 5, 50, 10, 100 } };
    // Per water {left, top, right, bottom}: [0] and [2] bound x and [1] and [3] bound y for float
    // moves and fish drift, and a hook reeled down to [3] lands the fish.
    this.waterBounds = new int[][] { { 20, 33, 158, 125 }, { 20, 50, 158, 125 }, { 20, 56, 158, 125 } };
    this.textX = 86;
    this.textY1 = 53;
    this.textY2 = 73;

    // {x, y} start of the line relative to the rod sprite; entry 0 serves the idle cast and
    // entries 1 to 4 match the rod sprites of the four fish weight tiers.
    this.lineAnchors = new int[][] { { 7, 0 }, { 11, 0 }, { 25, 0 }, { 12, 1 }, { 34, 13 } };

    this.floatX = 87;
    this.floatY = 67;
    this.random = new Random();
    this.textBuffer = new StringBuffer();

    this.host = host;

    setFullScreenMode(true);
  }

  /**
   * Rerolls the inspector countdown on every call, but the needsStart flag lets only the first
   * call create and start the tick thread.
   */
  public final void startGame()
  {
    this.inspectTimer = randomBetween(1000, 3000);

    if (this.needsStart)
    {
      this.gameThread = new Thread(this);
      if (this.needsStart)
        this.gameThread.start();

      this.needsStart = false;
    }
  }

  /**
   * Endless tick loop: it advances counters by timeStep, moves tension, then repaints and sleeps
   * tickDelay; paint does the rest of the game logic on that repaint.
   */
  public final void run()
  {
    while (true)
    {
      // Paused while the fine message is up, so a new check cannot fire before the player
      // dismisses it.
      if (!this.inspected) {
        this.inspectTimer -= 1;
      }
      this.waitTicks += this.timeStep;
      if (this.fishBit)
      {
        this.fightTicks += this.timeStep;
        this.fightProgress += this.escapeRate;
      }

      // Tension only rises while reeling and below 126; otherwise it falls toward zero at a rate
      // set by how the fish compares with the equipped rod.
      if ((this.isReeling & this.tension < 126))
      {
        this.tension += this.tensionRate;
      }
      else if (this.tension > 0)
      {
        // Uses column 1 of the rod table row for the equipped rod; with a rod value of 3000, a 900
        // fish drains 2 per tick, 1200 drains 3, 2000 drains 4 and 3500 or more drains 8.
        if (this.fishWeight < Integer.parseInt(this.host.rodTable[this.host.ownedRods[this.host.slotValues[0] - 1]][1]))
        {
          if (this.fishWeight < Integer.parseInt(this.host.rodTable[this.host.ownedRods[this.host.slotValues[0] - 1]][1]) / 2)
          {
            if (this.fishWeight < Integer.parseInt(this.host.rodTable[this.host.ownedRods[this.host.slotValues[0] - 1]][1]) / 3)
              this.tension -= 2;
            else
              this.tension -= 3;
          }
          else
            this.tension -= 4;
        }
        else {
          this.tension -= 8;
        }

      }

      repaint();
      try
      {
        Thread.sleep(this.tickDelay);
      }
      catch (InterruptedException ignored)
      {
      }
    }
  }

  /**
   * Draws one frame and also moves the game on: bite rolls, escapes, hook drift, line and gear
   * breaks and landing all happen here, so they run at the repaint rate the tick loop requests.
   */
  public final void paint(Graphics g)
  {
    // Every coordinate below is shifted by host.level horizontally and host.timer vertically.
    g.setFont(Font.getFont(0, 0, 8));
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

    // Water image selectedIndex is used by day and selectedIndex + 3 at night, so each water has
    // two backgrounds.
    if (!this.host.isDaytime) g.drawImage(this.host.waterImages[(this.host.selectedIndex + 3)], 0 + this.host.level, 0 + this.host.timer, 0);
    else {
      g.drawImage(this.host.waterImages[this.host.selectedIndex], 0 + this.host.level, 0 + this.host.timer, 0);
    }
    g.drawImage(this.host.speenImages[0], 0 + this.host.level, 142 + this.host.timer, 0);

    // Not casting: either a message panel for the last outcome or the idle scene with the rod and
    // the float ring.
    if (!this.isCasting)
    {
      // Several flags can be set at once; their messages share the same two text rows and are
      // drawn over each other.
      if ((this.rodBroken) || (this.lineBroke) || (this.fishLost) || (this.reelBroken) || (this.inspected))
      {
        g.setColor(255, 255, 255);
        g.fillRect(17 + this.host.level, 13 + this.host.timer, 134, 107);
        g.setColor(129, 150, 85);
        g.drawRect(20 + this.host.level, 16 + this.host.timer, 127, 100);
        g.setColor(0, 0, 0);

        if (this.fishLost) {
          g.drawString("Эх, сорвалась =(", this.textX + this.host.level, 60 + this.host.timer, 17);
        }
        if (this.lineBroke)
        {
          g.drawString("леска", this.textX + this.host.level, this.textY1 + this.host.timer, 17);
          g.drawString("порвалась", this.textX + this.host.level, this.textY2 + this.host.timer, 17);
        }
        if (this.rodBroken)
        {
          g.drawString("спиннинг", this.textX + this.host.level, this.textY1 + this.host.timer, 17);
          g.drawString("сломался", this.textX + this.host.level, this.textY2 + this.host.timer, 17);
        }

        if (this.reelBroken)
        {
          g.drawString("катушка", this.textX + this.host.level, this.textY1 + this.host.timer, 17);
          g.drawString("сломалась", this.textX + this.host.level, this.textY2 + this.host.timer, 17);
        }
        if (this.inspected)
        {
          g.drawImage(this.host.speenImages[6], 22 + this.host.level, 60 + this.host.timer, 0);
          g.drawString("      РЫБИНСПЕКТОР", this.textX + this.host.level, this.textY1 + this.host.timer, 17);
          g.drawString("        штраф: " + String.valueOf(this.fineAmount), this.textX + this.host.level, this.textY2 + this.host.timer, 17);
        }
      }
      else
      {
        if (!this.host.isDaytime) g.drawImage(this.host.waterImages[(this.host.selectedIndex + 3)], 0 + this.host.level, 0 + this.host.timer, 0);
        else {
          g.drawImage(this.host.waterImages[this.host.selectedIndex], 0 + this.host.level, 0 + this.host.timer, 0);
        }
        g.drawImage(this.host.speenImages[0], 0 + this.host.level, 142 + this.host.timer, 0);
        g.drawImage(this.host.speenImages[1], 13 + this.host.level, 48 + this.host.timer, 0);
        g.setColor(255, 255, 255);
        // The white ring marks where the next cast will land; castLine adds 5 to each float
        // coordinate.
        g.drawArc(this.floatX + this.host.level, this.floatY + this.host.timer, 13, 13, 0, 360);
      }
    }
    else if (((this.host.slotValues[0] != 0 ? 1 : 0) & (this.host.slotValues[1] != 0 ? 1 : 0) & (this.host.slotValues[2] != 0 ? 1 : 0) & (this.host.slotValues[3] != 0 ? 1 : 0) & (this.host.slotValues[4] != 0 ? 1 : 0)) != 0)
    {
      if (!this.fishBit)
      {
        g.setColor(255, 255, 255);
        if (!this.host.isDaytime) g.drawImage(this.host.waterImages[(this.host.selectedIndex + 3)], 0 + this.host.level, 0 + this.host.timer, 0);
        else {
          g.drawImage(this.host.waterImages[this.host.selectedIndex], 0 + this.host.level, 0 + this.host.timer, 0);
        }
        g.drawImage(this.host.speenImages[0], 0 + this.host.level, 142 + this.host.timer, 0);
        g.drawImage(this.host.speenImages[1], this.floatX - 20 + this.host.level, this.rodOffsetY + this.host.timer, 0);
        g.drawLine(this.floatX - 1 + this.host.level, this.floatY + this.host.timer, this.floatX + 1 + this.host.level, this.floatY + this.host.timer);
        g.drawLine(this.floatX + this.host.level, this.floatY - 1 + this.host.timer, this.floatX + this.host.level, this.floatY + 1 + this.host.timer);
        g.setColor(170, 170, 170);
        // Idle-cast line runs from rod anchor 0 to the float.
        g.drawLine(this.lineAnchors[0][0] + this.host.level + this.rodOffsetX, this.lineAnchors[0][1] + this.host.timer + this.rodOffsetY, this.floatX + this.host.level, this.floatY + this.host.timer);
        g.setColor(255, 255, 255);
        if (this.host.slotValues[4] != 0) {
          g.drawImage(this.host.baitImages[(this.host.ownedBaits[(this.host.slotValues[4] - 1)][0] - 1)], 142 + this.host.level, 146 + this.host.timer, 0);
        }
        // Once the wait passes biteDelay ticks, each frame rolls for a bite until one lands or
        // waitTicks is reset.
        if (this.waitTicks > this.biteDelay)
        {
          rollFishBite();
        }
      }
      else
      {
        // escapeRate is 0 after fishSlips runs, so the escape roll happens at most once per cast.
        if (this.fightProgress > this.escapeLimit)
        {
          fishSlips();
        }
        // Without reeling, the fish picks new moves after reactionLimit ticks; while reeling, the
        // hook only moves down by gameAction per frame.
        if (this.fightTicks > this.reactionLimit)
        {
          if (!this.isReeling)
          {
            rollFightMoves();
            this.fightTicks = 0;
          }
          else
          {
            this.fishVelocity[0] = 0;
            this.fishVelocity[1] = this.gameAction;
          }
        }
        if (!this.isReeling)
        {
          // Strictly inside the bounds the hook follows the fish velocity; on or past an edge each
          // axis gets two corrections instead.
          if (((this.hookX > this.waterBounds[this.host.selectedIndex][0] ? 1 : 0) & (this.hookX < this.waterBounds[this.host.selectedIndex][2] ? 1 : 0) & (this.hookY > this.waterBounds[this.host.selectedIndex][1] ? 1 : 0) & (this.hookY < this.waterBounds[this.host.selectedIndex][3] ? 1 : 0) & (!this.isReeling ? 1 : 0)) != 0)
          {
            this.hookX += this.fishVelocity[0];
            this.hookY += this.fishVelocity[1];
          }
          else
          {
            // Example: at hookX equal to the left bound with dx -1, x gains 2 then loses 1, a net
            // step of 1 back inside.
            if (((this.hookX >= this.waterBounds[this.host.selectedIndex][0] ? 1 : 0) & (this.fishVelocity[0] > 0 ? 1 : 0)) != 0) this.hookX += this.fishVelocity[0];
            else this.hookX += 2;
            if (((this.hookX <= this.waterBounds[this.host.selectedIndex][2] ? 1 : 0) & (this.fishVelocity[0] < 0 ? 1 : 0)) != 0) this.hookX += this.fishVelocity[0];
            else this.hookX -= 2;
            if (((this.hookY >= this.waterBounds[this.host.selectedIndex][1] ? 1 : 0) & (this.fishVelocity[1] > 0 ? 1 : 0)) != 0) this.hookY += this.fishVelocity[1];
            else this.hookY += 2;
            if (((this.hookY <= this.waterBounds[this.host.selectedIndex][3] ? 1 : 0) & (this.fishVelocity[1] < 0 ? 1 : 0)) != 0) this.hookY += this.fishVelocity[1];
            else this.hookY -= 2;
          }
        }
        else {
          // Breaks the line when the weight exceeds column 0 of the equipped line's table row;
          // checked every frame while reeling.
          if (Integer.parseInt(this.host.lineTable[this.host.ownedLines[(this.host.slotValues[2] - 1)][0]][0]) < this.fishWeight) {
            breakLine();
          }
          if (this.tension >= 126) {
            breakGear();
          }
          // Reeling pulls the hook down by fishVelocity[1]; once it reaches the water's bottom
          // bound the fish is landed.
          if (this.hookY < this.waterBounds[this.host.selectedIndex][3])
          {
            this.hookY += this.fishVelocity[1];
          }
          else {
            catchFish();
          }
        }

        g.setColor(170, 170, 170);
        if (!this.host.isDaytime) g.drawImage(this.host.waterImages[(this.host.selectedIndex + 3)], 0 + this.host.level, 0 + this.host.timer, 0);
        else {
          g.drawImage(this.host.waterImages[this.host.selectedIndex], 0 + this.host.level, 0 + this.host.timer, 0);
        }
        g.drawImage(this.host.speenImages[0], 0 + this.host.level, 142 + this.host.timer, 0);
        if (this.tension < 0) this.tension = 0;
        // Weight tiers below 1000, below 5000, below 20000 and above pick the rod sprite 2 to 5
        // and the matching line anchor 1 to 4.
        if (this.fishWeight >= 1000)
        {
          if (this.fishWeight >= 5000)
          {
            if (this.fishWeight >= 20000)
            {
              g.drawLine(this.lineAnchors[4][0] + this.host.level + this.rodOffsetX, this.lineAnchors[4][1] + this.host.timer + this.rodOffsetY, this.hookX + this.host.level, this.hookY + this.host.timer);
              g.drawImage(this.host.speenImages[5], this.rodOffsetX + this.host.level, this.rodOffsetY + this.host.timer, 0);
            }
            else
            {
              g.drawLine(this.lineAnchors[3][0] + this.host.level + this.rodOffsetX, this.lineAnchors[3][1] + this.host.timer + this.rodOffsetY, this.hookX + this.host.level, this.hookY + this.host.timer);
              g.drawImage(this.host.speenImages[4], this.rodOffsetX + this.host.level, this.rodOffsetY + this.host.timer, 0);
            }
          }
          else
          {
            g.drawLine(this.lineAnchors[2][0] + this.host.level + this.rodOffsetX, this.lineAnchors[2][1] + this.host.timer + this.rodOffsetY, this.hookX + this.host.level, this.hookY + this.host.timer);
            g.drawImage(this.host.speenImages[3], this.rodOffsetX + this.host.level, this.rodOffsetY + this.host.timer, 0);
          }
        }
        else
        {
          g.drawLine(this.lineAnchors[1][0] + this.host.level + this.rodOffsetX, this.lineAnchors[1][1] + this.host.timer + this.rodOffsetY, this.hookX + this.host.level, this.hookY + this.host.timer);
          g.drawImage(this.host.speenImages[2], this.rodOffsetX + this.host.level, this.rodOffsetY + this.host.timer, 0);
        }
        g.setColor(255, 255, 255);
        g.drawLine(this.hookX - 1 + this.host.level, this.hookY + this.host.timer, this.hookX + 1 + this.host.level, this.hookY + this.host.timer);
        g.drawLine(this.hookX + this.host.level, this.hookY - 1 + this.host.timer, this.hookX + this.host.level, this.hookY + 1 + this.host.timer);
        // Bar colour moves from green to red: tension 40 gives (120, 135, 0), and from 85 up it is
        // pure red.
        if (this.tension * 3 < 255)
        {
          if (Math.abs(this.tension * 3 - 255) > 0) g.setColor(this.tension * 3, Math.abs(this.tension * 3 - 255), 0);
          else
            g.setColor(0, 255, 0);
        } else {
          g.setColor(255, 0, 0);
        }
        g.drawRect(6 + this.host.level, 147 + this.host.timer, 123, 17);
        // Bar fill width equals tension, so it grows up to 126 pixels.
        g.fillRect(8 + this.host.level, 149 + this.host.timer, this.tension, 14);
        if (this.host.slotValues[4] != 0)
        {
          g.drawImage(this.host.baitImages[(this.host.ownedBaits[(this.host.slotValues[4] - 1)][0] - 1)], 142 + this.host.level, 146 + this.host.timer, 0);
        }
      }
      // Catch card with the fish image, name and converted weight, drawn over the scene until a
      // key press calls resetFishing.
      if (this.showCatch)
      {
        g.setColor(0, 0, 0);
        if (!this.host.isDaytime) g.drawImage(this.host.waterImages[(this.host.selectedIndex + 3)], 0 + this.host.level, 0 + this.host.timer, 0);
        else {
          g.drawImage(this.host.waterImages[this.host.selectedIndex], 0 + this.host.level, 0 + this.host.timer, 0);
        }

        g.drawImage(this.host.speenImages[0], 0 + this.host.level, 142 + this.host.timer, 0);

        g.setColor(255, 255, 255);
        g.fillRect(17 + this.host.level, 13 + this.host.timer, 134, 107);

        g.drawImage(this.host.fishImages[this.fishIndex], 36 + this.host.level, 26 + this.host.timer, 0);

        g.setColor(129, 150, 85);
        g.drawRect(20 + this.host.level, 16 + this.host.timer, 127, 100);
        g.setColor(0, 0, 0);
        g.drawString(this.host.fishNames[this.fishIndex], this.textX + this.host.level, 87 + this.host.timer, 17);
        g.drawString(this.host.gr_to_kg(this.fishWeight), this.textX + this.host.level, 100 + this.host.timer, 17);
      }
    }
    else
    {
      g.setColor(255, 255, 255);
      g.fillRect(17 + this.host.level, 13 + this.host.timer, 134, 107);
      g.setColor(129, 150, 85);
      g.drawRect(20 + this.host.level, 16 + this.host.timer, 127, 100);
      g.setColor(0, 0, 0);
      g.drawString("Снасть", this.textX + this.host.level, this.textY1 + this.host.timer, 17);
      g.drawString("не собрана", this.textX + this.host.level, this.textY2 + this.host.timer, 17);
      g.drawImage(this.host.speenImages[0], 0 + this.host.level, 142 + this.host.timer, 0);
      // Makes the next key press run resetFishing before casting can resume.
      this.pendingReset = true;
    }
    // Checked every frame, so the check fires on the first repaint after the countdown reaches
    // zero.
    if (this.inspectTimer <= 0) checkInspector();

    if (this.baitSelecting)
    {
      // Browsing equips the bait at once by writing baitIndex into slot 4; the label then reads
      // name and count from that slot.
      if (this.host.countLimits[4] != 0) {
        this.host.slotValues[4] = this.baitIndex;
        g.drawImage(this.host.baitImages[(this.host.ownedBaits[(this.baitIndex - 1)][0] - 1)], 142 + this.host.level, 146 + this.host.timer, 0);
      }
      g.setColor(0, 0, 250);
      g.drawLine(139 + this.host.level, 155 + this.host.timer, 142 + this.host.level, 150 + this.host.timer);
      g.drawLine(139 + this.host.level, 155 + this.host.timer, 142 + this.host.level, 161 + this.host.timer);
      g.drawLine(162 + this.host.level, 150 + this.host.timer, 165 + this.host.level, 155 + this.host.timer);
      g.drawLine(162 + this.host.level, 161 + this.host.timer, 165 + this.host.level, 155 + this.host.timer);
      g.setColor(250, 250, 250);
      g.drawString(new StringBuffer().append(this.host.baitTable[this.host.ownedBaits[(this.host.slotValues[4] - 1)][0]][0]).append(" ").append(this.host.ownedBaits[(this.host.slotValues[4] - 1)][1]).append(" шт").toString(), 165 + this.host.level, 120 + this.host.timer, 24);
    }

    g.setColor(196, 207, 228);
    g.fillRoundRect(2 + this.host.level, 2 + this.host.timer, 30, 15, 5, 5);
    g.setColor(0, 0, 0);
    g.setFont(Font.getFont(64, 1, 8));

    // Clock digits are images: waterImages[7 + d] for digit d and waterImages[6] for the
    // separator; hour 7 draws image 7 as a leading zero, then image 14.
    this.textBuffer.delete(0, 2);
    this.textBuffer.append(Integer.toString(this.host.hour));

    if (this.host.hour > 9)
    {
      g.drawImage(this.host.waterImages[(Integer.parseInt(String.valueOf(this.textBuffer.charAt(0))) + 7)], 4 + this.host.level, 5 + this.host.timer, 0);
      g.drawImage(this.host.waterImages[(Integer.parseInt(String.valueOf(this.textBuffer.charAt(1))) + 7)], 10 + this.host.level, 5 + this.host.timer, 0);
    }
    else
    {
      g.drawImage(this.host.waterImages[7], 4 + this.host.level, 5 + this.host.timer, 0);
      g.drawImage(this.host.waterImages[(Integer.parseInt(String.valueOf(this.textBuffer.charAt(0))) + 7)], 10 + this.host.level, 5 + this.host.timer, 0);
    }

    g.drawImage(this.host.waterImages[6], 16 + this.host.level, 5 + this.host.timer, 0);
    this.textBuffer.delete(0, 2);
    this.textBuffer.append(Integer.toString(this.host.minute));
    if (this.host.minute > 9)
    {
      g.drawImage(this.host.waterImages[(Integer.parseInt(String.valueOf(this.textBuffer.charAt(0))) + 7)], 18 + this.host.level, 5 + this.host.timer, 0);
      g.drawImage(this.host.waterImages[(Integer.parseInt(String.valueOf(this.textBuffer.charAt(1))) + 7)], 24 + this.host.level, 5 + this.host.timer, 0);
    }
    else
    {
      g.drawImage(this.host.waterImages[7], 18 + this.host.level, 5 + this.host.timer, 0);
      g.drawImage(this.host.waterImages[(Integer.parseInt(String.valueOf(this.textBuffer.charAt(0))) + 7)], 24 + this.host.level, 5 + this.host.timer, 0);
    }
    // Help overlay is drawn last so it covers the whole frame; any key press hides it.
    if (this.showHelp)
    {
      g.setFont(Font.getFont(0, 0, 8));
      g.setColor(255, 255, 255);
      g.fillRect(0 + this.host.level, 0 + this.host.timer, 172, 172);
      g.setColor(129, 150, 85);
      g.drawRect(5 + this.host.level, 5 + this.host.timer, 162, 162);
      g.setColor(0, 0, 0);
      g.drawString("УПРАВЛЕНИЕ:", this.textX + this.host.level, 20 + this.host.timer, 17);
      g.drawString("2,4,6,8 - перемещение", this.textX + this.host.level, 40 + this.host.timer, 17);
      g.drawString("9 - смена наживки", this.textX + this.host.level, 55 + this.host.timer, 17);
      g.drawString("7 - перезаброс", this.textX + this.host.level, 70 + this.host.timer, 17);
      g.drawString("0 - выход в меню", this.textX + this.host.level, 85 + this.host.timer, 17);
      g.drawString("5 - выбор, вываживание", this.textX + this.host.level, 100 + this.host.timer, 17);
    }
  }

  /**
   * Fines 100 for each stored catch whose species code is 13 or 17, but only when something has
   * been caught and host.hasLicence is false.
   */
  private void checkInspector()
  {
    this.fineAmount = 0;
    if (((this.host.catchCount != 0 ? 1 : 0) & (!this.host.hasLicence ? 1 : 0)) != 0)
    {
      for (int i = 0; i < this.host.catchCount; i++)
      {
        if ((this.host.catchSpecies[i] == 13) || (this.host.catchSpecies[i] == 17))
        {
          this.fineAmount += 100;
          this.inspected = true;
        }
      }
      // The fine is capped by the player's money: with 150 money and a 200 fine, the money drops
      // to 0 and the shown fine becomes 150.
      if (this.host.money >= this.fineAmount) {
        this.host.money -= this.fineAmount;
      } else {
        this.fineAmount = this.host.money;
        this.host.money = 0;
      }
    }

    // The countdown restarts whether or not a fine was issued.
    this.inspectTimer = randomBetween(1000, 3000);
    // A fine ends the current cast and reeling so the message panel shows on the next frame.
    if (this.inspected)
    {
      this.isCasting = false;
      this.tension = 0;
      this.tensionRate = 0;
      this.timeStep = 0;
      this.isReeling = false;
    }
  }

  /**
   * Called once fightProgress passes escapeLimit; zeroing escapeRate stops further escape rolls
   * for this cast.
   */
  private void fishSlips()
  {
    this.escapeRate = 0;
    this.fightProgress = 0;

    // Column 2 of the equipped hook's table row is its hold percentage: with 70, a roll of 0..99
    // loses the fish only when above 70.
    if (randomBetween(0, 100) > Integer.parseInt(this.host.hookTable[this.host.ownedHooks[(this.host.slotValues[3] - 1)][0]][2]))
    {
      this.fishLost = true;
      this.isCasting = false;
      this.tensionRate = 0;
      this.timeStep = 0;
      this.isReeling = false;
    }
  }

  /**
   * Stops the fight and wears the equipped line, hook and bait; each item whose count runs out is
   * removed by shifting later entries left, its count limit is decremented and the slot is
   * emptied.
   */
  private void breakLine()
  {
    this.isCasting = false;
    this.tensionRate = 0;
    this.timeStep = 0;
    this.isReeling = false;

    // Line length drops by 10 per break; at 10 or less the spool is removed.
    if (this.host.ownedLines[(this.host.slotValues[2] - 1)][1] > 10)
    {
      this.host.ownedLines[(this.host.slotValues[2] - 1)][1] -= 10;
    }
    else
    {
      for (this.loopIndex = (this.host.slotValues[2] - 1); this.loopIndex < this.host.countLimits[2]; this.loopIndex += 1)
      {
        this.host.ownedLines[this.loopIndex][0] = this.host.ownedLines[(this.loopIndex + 1)][0];
        this.host.ownedLines[this.loopIndex][1] = this.host.ownedLines[(this.loopIndex + 1)][1];
      }
      this.host.countLimits[2] -= 1;
      this.host.slotValues[2] = 0;
    }

    // Hooks and baits lose one piece per break and are removed when the last piece goes.
    if (this.host.ownedHooks[(this.host.slotValues[3] - 1)][1] > 1)
    {
      this.host.ownedHooks[(this.host.slotValues[3] - 1)][1] -= 1;
    }
    else
    {
      for (this.loopIndex = (this.host.slotValues[3] - 1); this.loopIndex < this.host.countLimits[3]; this.loopIndex += 1)
      {
        this.host.ownedHooks[this.loopIndex][0] = this.host.ownedHooks[(this.loopIndex + 1)][0];
        this.host.ownedHooks[this.loopIndex][1] = this.host.ownedHooks[(this.loopIndex + 1)][1];
      }
      this.host.countLimits[3] -= 1;
      this.host.slotValues[3] = 0;
    }

    if (this.host.ownedBaits[(this.host.slotValues[4] - 1)][1] > 1)
    {
      this.host.ownedBaits[(this.host.slotValues[4] - 1)][1] -= 1;
    }
    else
    {
      for (this.loopIndex = (this.host.slotValues[4] - 1); this.loopIndex < this.host.countLimits[4]; this.loopIndex += 1)
      {
        this.host.ownedBaits[this.loopIndex][0] = this.host.ownedBaits[(this.loopIndex + 1)][0];
        this.host.ownedBaits[this.loopIndex][1] = this.host.ownedBaits[(this.loopIndex + 1)][1];
      }
      this.host.countLimits[4] -= 1;
      this.host.slotValues[4] = 0;
    }
    this.lineBroke = true;
  }

  /**
   * Tension at 126 stops the fight and destroys either the equipped rod or the reel with even
   * odds, removing it from the owned list and emptying its slot.
   */
  private void breakGear()
  {
    this.isCasting = false;
    this.tension = 0;
    this.tensionRate = 0;
    this.timeStep = 0;
    this.isReeling = false;
    if (randomBetween(0, 100) < 50)
    {
      for (this.shiftIndex = (this.host.slotValues[0] - 1); this.shiftIndex < this.host.countLimits[0]; this.shiftIndex += 1) this.host.ownedRods[this.shiftIndex] = this.host.ownedRods[(this.shiftIndex + 1)];
      this.host.countLimits[0] -= 1;
      this.host.slotValues[0] = 0;
      this.rodBroken = true;
    }
    else
    {
      for (this.shiftIndex = (this.host.slotValues[1] - 1); this.shiftIndex < this.host.countLimits[1]; this.shiftIndex += 1) this.host.ownedReels[this.shiftIndex] = this.host.ownedReels[(this.shiftIndex + 1)];
      this.host.countLimits[1] -= 1;
      this.host.slotValues[1] = 0;
      this.reelBroken = true;
    }
  }

  /**
   * Clears every outcome flag and returns the float to (87, 67) so a new cast can start; unlike
   * returnToMenu it stays on this screen.
   */
  private void resetFishing()
  {
    this.fishLost = false;
    this.tickDelay = 20;
    this.gameAction = 0;
    this.isReeling = false;
    this.tensionRate = 0;

    this.waitTicks = 0;
    this.fishBit = false;
    this.isCasting = false;
    this.showCatch = false;

    this.floatX = 87;
    this.floatY = 67;

    this.rodBroken = false;
    this.lineBroke = false;
    this.reelBroken = false;
    this.inspected = false;
  }

  /**
   * Gives the fish a new drift: dx is -1, 0 or 1, and dy is the same near the surface but only -1
   * or 0 from hookY 80 down, so deep fish never sink further.
   */
  private void rollFightMoves()
  {
    this.tickDelay = 100;
    this.fishVelocity[0] = randomBetween(-1, 2);
    if (this.hookY < 80) this.fishVelocity[1] = randomBetween(-1, 2);
    else this.fishVelocity[1] = randomBetween(-1, 1);
    this.reactionLimit = randomBetween(0, 10);
  }

  /**
   * Clamps the picker index after baits may have been used up and pauses the wait counter while
   * browsing.
   */
  private void openBaitMenu()
  {
    if (this.baitIndex > this.host.countLimits[4]) this.baitIndex = this.host.countLimits[4];
    this.timeStep = 0;
    this.baitSelecting = true;
  }

  /**
   * Closing the picker also ends any cast in progress, so the player must cast again with the new
   * bait.
   */
  private void closeBaitMenu()
  {
    this.baitSelecting = false;
    this.isCasting = false;
  }

  /**
   * Picks a pool slot for the current water, rolls the fish weight, then needs three checks to
   * bite: the fish's day or night chance from host.priceTable column 3 or 4, the slot's bite
   * percentage, and the fish's liking for the equipped bait.
   */
  private void rollFishBite()
  {
    this.reactionLimit = randomBetween(0, 1);
    // No bite is possible while the float is at y 94 or lower on screen.
    if (this.floatY < 94)
    {
      int fishClass;
      // randomBetween(1, 10) returns slots 1..9, matching the 9 stored in element 0.
      if ((fishClass = randomBetween(1, this.fishPools[this.host.selectedIndex][0] + 1)) > this.maxFishClass)
        this.maxFishClass = fishClass;
      this.fishIndex = this.fishPools[this.host.selectedIndex][fishClass];
      // Example: slot 1 reads its bite percentage from element 10 and its weight scale from
      // element 11.
      int fishCol = fishClass * 2 + 9;
      int fishBias = fishClass * 2 + 8;
      // One shared roll picks the weight band: below 5 keeps the full weight, 5..39 halves it and
      // 40 or more divides it by 3.
      int tempRand = randomBetween(0, 100);
      if (this.host.isDaytime & randomBetween(1, 100) <= this.host.priceTable[this.fishIndex][3])
      {
        // The weight upper bound is the fish's maximum scaled by the slot percentage: a maximum of
        // 2000 with scale 80 gives 1600.
        if (tempRand < 40)
        {
          if (tempRand < 5)
            this.fishWeight = randomBetween(Integer.parseInt(this.host.fishParams[this.fishIndex][0]), Integer.parseInt(this.host.fishParams[this.fishIndex][1]) * this.fishPools[this.host.selectedIndex][fishCol] / 100);
          else
            this.fishWeight = randomBetween(Integer.parseInt(this.host.fishParams[this.fishIndex][0]), Integer.parseInt(this.host.fishParams[this.fishIndex][1]) * this.fishPools[this.host.selectedIndex][fishCol] / 100) / 2;
        }
        else
        {
          this.fishWeight = randomBetween(Integer.parseInt(this.host.fishParams[this.fishIndex][0]), Integer.parseInt(this.host.fishParams[this.fishIndex][1]) * this.fishPools[this.host.selectedIndex][fishCol] / 100) / 3;
        }

        if (randomBetween(1, 100) <= this.fishPools[this.host.selectedIndex][fishBias])
        {
          // fishParams column bait type + 1 holds this fish's bite percentage for that bait.
          if (randomBetween(1, 100) <= Integer.parseInt(this.host.fishParams[this.fishIndex][(this.host.ownedBaits[(this.host.slotValues[4] - 1)][0] + 1)]))
            this.fishBit = true;
          else {
            this.waitTicks = 0;
          }
        }
        else this.waitTicks = 0;

      }
      else
      {
        this.waitTicks = 0;
      }
      // The night branch repeats the daytime rolls with column 4; in daytime its else still resets
      // waitTicks.
      if (((!this.host.isDaytime ? 1 : 0) & (randomBetween(1, 100) <= this.host.priceTable[this.fishIndex][4] ? 1 : 0)) != 0)
      {
        if (tempRand < 40)
        {
          if (tempRand < 5)
            this.fishWeight = randomBetween(Integer.parseInt(this.host.fishParams[this.fishIndex][0]), Integer.parseInt(this.host.fishParams[this.fishIndex][1]) * this.fishPools[this.host.selectedIndex][fishCol] / 100);
          else
            this.fishWeight = randomBetween(Integer.parseInt(this.host.fishParams[this.fishIndex][0]), Integer.parseInt(this.host.fishParams[this.fishIndex][1]) * this.fishPools[this.host.selectedIndex][fishCol] / 100) / 2;
        }
        else
        {
          this.fishWeight = randomBetween(Integer.parseInt(this.host.fishParams[this.fishIndex][0]), Integer.parseInt(this.host.fishParams[this.fishIndex][1]) * this.fishPools[this.host.selectedIndex][fishCol] / 100) / 3;
        }

        if (randomBetween(1, 100) <= this.fishPools[this.host.selectedIndex][fishBias])
        {
          if (randomBetween(1, 100) <= Integer.parseInt(this.host.fishParams[this.fishIndex][(this.host.ownedBaits[(this.host.slotValues[4] - 1)][0] + 1)]))
            this.fishBit = true;
          else {
            this.waitTicks = 0;
          }
        }
        else this.waitTicks = 0;
      }
      else
      {
        this.waitTicks = 0;
      }
      return;
    }
    // A float below the line resets the wait so the roll repeats only after another biteDelay.
    this.waitTicks = 0;
  }

  /**
   * Lands the fish: stops reeling, shows the card, stores weight and species at index catchCount,
   * raises the species record and uses up one bait.
   */
  private void catchFish()
  {
    this.escapeRate = 0;
    this.fightProgress = 0;
    this.fishLost = false;
    this.tensionRate = 0;
    this.timeStep = 0;
    this.isReeling = false;
    this.showCatch = true;
    // Weights are stored as decimal strings, species as fish indices.
    this.host.catchWeights[this.host.catchCount] = Integer.toString(this.fishWeight);
    this.host.catchSpecies[this.host.catchCount] = this.fishIndex;
    this.host.catchCount += 1;
    if (this.fishWeight > this.host.recordWeights[this.fishIndex]) this.host.recordWeights[this.fishIndex] = this.fishWeight;
    if (this.host.ownedBaits[(this.host.slotValues[4] - 1)][1] > 1)
    {
      this.host.ownedBaits[(this.host.slotValues[4] - 1)][1] -= 1;
    }
    else
    {
      for (this.loopIndex = (this.host.slotValues[4] - 1); this.loopIndex < this.host.countLimits[4]; this.loopIndex += 1)
      {
        this.host.ownedBaits[this.loopIndex][0] = this.host.ownedBaits[(this.loopIndex + 1)][0];
        this.host.ownedBaits[this.loopIndex][1] = this.host.ownedBaits[(this.loopIndex + 1)][1];
      }
      this.host.countLimits[4] -= 1;
      this.host.slotValues[4] = 0;
    }
  }

  /**
   * Clears all fight and outcome state, puts the float back at (87, 67) and hands control to
   * host.MainMenuShow.
   */
  private void returnToMenu()
  {
    this.baitSelecting = false;
    this.fishBit = false;
    this.isReeling = false;
    this.showCatch = false;
    this.pendingReset = false;
    this.rodBroken = false;
    this.lineBroke = false;
    this.reelBroken = false;
    this.fishLost = false;
    this.fightProgress = 0;
    this.escapeLimit = 0;
    this.escapeRate = 0;
    this.timeStep = 0;
    this.tension = 0;
    this.tensionRate = 0;
    this.isReeling = false;
    this.fishBit = false;
    this.waitTicks = 0;
    this.floatX = 87;
    this.floatY = 67;
    this.isCasting = false;

    this.host.MainMenuShow();
  }

  /**
   * Starts a cast where the float ring is: the hook starts at the float, the rod follows it
   * horizontally, and new bite and escape limits are drawn.
   */
  private void castLine()
  {
    this.timeStep = 1;
    this.floatX += 5;
    this.floatY += 5;
    this.hookX = this.floatX;
    this.hookY = this.floatY;
    this.rodOffsetX = (this.floatX - 20);
    this.isCasting = true;
    this.biteDelay = randomBetween(20, 70);
    this.escapeLimit = randomBetween(50, 150);
    this.escapeRate = 1;
  }

  /**
   * Returns min when the range is empty, else a value from min up to max - 1; randomBetween(-1, 2)
   * yields -1, 0 or 1.
   */
  private int randomBetween(int min, int max)
  {
    if (max <= min) return min;
    return Math.abs(this.random.nextInt()) % (max - min) + min;
  }

  /**
   * Picks the reel pull from the fish weight against the equipped rod's value: below a third adds
   * 2 per tick, below a half 5 at 90 ms, below the full value 8 at 80 ms, and otherwise 10 every
   * 10 ms, which reaches 126 fastest.
   */
  private void setReelSpeed()
  {
    if (this.fishWeight < Integer.parseInt(this.host.rodTable[this.host.ownedRods[(this.host.slotValues[0] - 1)]][1]))
    {
      if (this.fishWeight < Integer.parseInt(this.host.rodTable[this.host.ownedRods[(this.host.slotValues[0] - 1)]][1]) / 2)
      {
        if (this.fishWeight < Integer.parseInt(this.host.rodTable[this.host.ownedRods[(this.host.slotValues[0] - 1)]][1]) / 3)
        {
          this.tensionRate = 2;
        }
        else
        {
          this.tickDelay = 90;
          this.tensionRate = 5;
        }
      }
      else
      {
        this.tickDelay = 80;
        this.tensionRate = 8;
      }
    }
    else
    {
      this.tensionRate = 10;
      this.tickDelay = 10;
    }
  }

  /**
   * The four move methods step the float by 5 pixels toward a water bound, only while inside it
   * and not reeling.
   */
  private void moveRight()
  {
    if (((this.floatX < this.waterBounds[this.host.selectedIndex][2] ? 1 : 0) & (!this.isReeling ? 1 : 0)) != 0) this.floatX += 5;
  }

  private void moveUp()
  {
    if (((this.floatY > this.waterBounds[this.host.selectedIndex][1] ? 1 : 0) & (!this.isReeling ? 1 : 0)) != 0) this.floatY -= 5;
  }

  private void moveDown()
  {
    if (((this.floatY < this.waterBounds[this.host.selectedIndex][3] ? 1 : 0) & (!this.isReeling ? 1 : 0)) != 0) this.floatY += 5;
  }

  private void moveLeft()
  {
    if (((this.floatX > this.waterBounds[this.host.selectedIndex][0] ? 1 : 0) & (!this.isReeling ? 1 : 0)) != 0) this.floatX -= 5;
  }

  /**
   * Ignores every key while reeling, except for the repaint; otherwise dispatches by state, then
   * runs the bait picker and clears any shown outcome.
   */
  public final void keyPressed(int keyCode)
  {
    if (!this.isReeling)
    {
      this.gameAction = getGameAction(keyCode);
      if (this.showHelp) this.showHelp = false;
      // Idle state: no cast, no fine panel and no fish on, so every control is available.
      if (((!this.isCasting ? 1 : 0) & (!this.inspected ? 1 : 0) & (!this.fishBit ? 1 : 0)) != 0)
      {
        switch (getGameAction(keyCode))
        {
          // getGameAction returns 0 for keys with no game action, so such keys leave for the menu.
          case 0:
            returnToMenu();
            break;
          case Canvas.GAME_A:
            this.showHelp = true;
            break;
          case Canvas.FIRE:
            if (!this.baitSelecting) castLine();
            break;
          case Canvas.UP:
            if (!this.baitSelecting) moveUp();
            break;
          case Canvas.DOWN:
            if (!this.baitSelecting) moveDown();
            break;
          case Canvas.LEFT:
            if (!this.baitSelecting) moveLeft();
            break;
          case Canvas.RIGHT:
            if (!this.baitSelecting) moveRight();
            break;
          case Canvas.GAME_D:
            if (this.host.countLimits[4] != 0) openBaitMenu();
            break;
        }
      }
      else if (!this.fishBit) {
        // Casting or fined without a fish on: only the menu, bait picker and GAME_C reset work.
        switch (getGameAction(keyCode))
        {
          case 0:
            returnToMenu();
            break;
          case Canvas.GAME_D:
            if (this.host.countLimits[4] != 0) openBaitMenu();
            break;
          case Canvas.GAME_C:
            resetFishing();
        }
      }
      else
        switch (getGameAction(keyCode))
        {
          case 0:
            returnToMenu();
            break;
          // With a fish on, FIRE starts reeling and sets tension speed and tick delay from the
          // fish weight.
          case Canvas.FIRE:
            this.gameAction = 1;
            this.isReeling = true;
            setReelSpeed();
            break;
        }
      // Picker moves between 1 and the number of owned baits; FIRE closes it, which in idle state
      // is why the earlier FIRE case skips casting.
      if (this.baitSelecting)
      {
        switch (getGameAction(keyCode))
        {
          case Canvas.LEFT:
            if (this.baitIndex > 1) this.baitIndex -= 1;
            break;
          case Canvas.RIGHT:
            if (this.baitIndex < this.host.countLimits[4]) this.baitIndex += 1;
            break;
          case Canvas.FIRE:
            closeBaitMenu();
            break;
        }
      }
      // Outcome panels stay until a key press; this reset runs after the switch, so it also clears
      // anything the switch just set.
      if (this.rodBroken || this.lineBroke || this.reelBroken || this.inspected) {
        resetFishing();
      }
      if (this.showCatch) {
        resetFishing();
      }
      if (this.fishLost) {
        resetFishing();
      }
      if (this.pendingReset)
      {
        resetFishing();
        this.pendingReset = false;
      }
    }
    repaint();
  }

  /**
   * Releasing FIRE with a fish on stops reeling and zeroes the pull, so the tick loop starts
   * draining tension.
   */
  public final void keyReleased(int keyCode)
  {
    if (this.fishBit)
      switch (getGameAction(keyCode))
      {
        case Canvas.FIRE:
          this.gameAction = 0;
          this.isReeling = false;
          this.tensionRate = 0;
      }
    repaint();
  }
}

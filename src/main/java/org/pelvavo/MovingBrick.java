/*
 * Sprite for one grid cell, drawn from the shared scene bitmap in 70 by 40 frames chosen by the
 * cell's type. randomizeOffset starts bounceOffset high, and settle lowers it by 6 per call. Once
 * it is within 6, cells of type 5 keep bobbing and other cells snap to 0.
 */
package org.pelvavo;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.Random;

public final class MovingBrick extends Sprite
{
  private int offset= 0;
  private int step = 1;
  private int maxOffset = 3;
  private Random random= new Random();
  private final Point gridPos;
  private static Random RANDOM = new Random();
  Coordinate3 cell;

  public MovingBrick (Point position, Coordinate3 cell, Point gridPos, LevelMap level)
  {
    super(position);
    this.level = level;
    this.bitmap = iBrickIntro.sceneBitmap;
    this.sheetWidth = this.bitmap.getWidth();
    this.sheetHeight = this.bitmap.getHeight();

    this.gridPos = gridPos;

    this.frameWidth = 70;
    this.frameHeight = 40;
    this.cell = cell;
  }

  @Override
  public final void settle()
  {
    // Offsets larger than 6 in either direction move 6 toward zero per call before any bobbing
    // starts.
    if(bounceOffset > 6) {
      bounceOffset = bounceOffset - 6;
      return;
    }
    if (bounceOffset < -6){
      bounceOffset = bounceOffset + 6;
      return;
    }
    if (this.cell.type != 5){
      bounceOffset = 0;
      return;
    }
    // Type 5 bobs slowly between 0 and 4: offset counts calls, and bounceOffset moves by one only
    // when offset reaches plus or minus 3. Starting from 0 with step 1, three calls raise it to 1.
    // It turns down at 4 and up again at 0.
    if (bounceOffset == 4){
      step = -1;
    } else if (bounceOffset == 0){
      step = 1;
    }
    offset += step;
    if(offset <= -maxOffset || offset >= maxOffset){
      bounceOffset += step;
      offset = 0;
    }
  }

  public final void draw (Canvas canvas)
  { super.draw(canvas, this.gridPos, this.cell.type);
  }

  /**
   * Example: gridPos (2,3) gives 80 + 300 + 18 + 0..19, so 398 to 417. settle then lowers this
   * by 6 per call until within 6.
   */
  public final void randomizeOffset()
  { this.bounceOffset = (40 * this.gridPos.x + 300 + this.gridPos.y * 6 + this.random.nextInt(20));
  }

  public final int getBounceOffset()
  { return this.bounceOffset;
  }
}

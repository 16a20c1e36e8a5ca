/*
 * Draws one frame of a sprite sheet at a board cell, mapping (row, column) to pixels with row*9 +
 * column*36 across and row*15 - column*3 down. A fixed position, a bounce offset and the shared
 * GameThread offset are added, and each draw then moves the bounce offset toward zero.
 */
package org.pelvavo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class Sprite {
  
  protected LevelMap level;
  private Point position;
  protected int bounceOffset;
  protected int sheetWidth;
  protected int sheetHeight;
  protected int frameWidth;
  protected int frameHeight;
  protected Bitmap bitmap;
  
  private Rect srcRect;
  private Rect dstRect;

  public Sprite(Point startPoint) {
    position = startPoint;
    srcRect = new Rect();
    dstRect = new Rect();
  }
  
  /**
   * Steps of 6 toward zero, e.g. 15, 9, 3, 0.
   */
  public void settle() {
    if (bounceOffset > 6) {
      bounceOffset -= 6;
    } else if (bounceOffset < -6) {
      bounceOffset += 6;
    } else {
      bounceOffset = 0;
    }
  }

  public void draw(Canvas canvas, Point p, int frame) {
    // A negative frame draws nothing and leaves the bounce offset unsettled.
    if (frame >= 0) {
      // Frames run along a sheet row and wrap; e.g. frameWidth 40, sheetWidth 280, frame 9: left
      // 360 % 280 = 80, top 360 / 280 = 1 frame row down.
      srcRect.left = frameWidth * frame % sheetWidth;
      srcRect.top = frameWidth * frame / sheetWidth * frameHeight;
      srcRect.right = srcRect.left + frameWidth;
      srcRect.bottom = srcRect.top + frameHeight;

      dstRect.left = position.x + p.y * 36 + p.x * 9 + GameThread.getOffsetX();
      dstRect.top = position.y + bounceOffset + p.y * -3 + p.x * 15
          + GameThread.getOffsetY();
      dstRect.right = dstRect.left + frameWidth;
      dstRect.bottom = dstRect.top + frameHeight;

      canvas.drawBitmap(bitmap, srcRect, dstRect, null);
      settle();
    }
  }

}

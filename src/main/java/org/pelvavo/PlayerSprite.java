/*
 * Player block sprite drawn from the shared block bitmap, a sheet split into 7 columns and 8 rows
 * of frames.
 */
package org.pelvavo;

import android.graphics.Point;

public final class PlayerSprite extends Sprite {

  public PlayerSprite(LevelMap level) {
    // Pixel shift from the cell's projected point to the bitmap's top-left corner.
    super(new Point(-106, -40));
    this.level = level;
    bitmap = iBrickIntro.blockBitmap;
    sheetWidth = bitmap.getWidth();
    sheetHeight = bitmap.getHeight();
    frameWidth = sheetWidth / 7;
    frameHeight = sheetHeight / 8;
  }

  public final void setBounceOffset(int offset) {
    bounceOffset = offset;
  }

}

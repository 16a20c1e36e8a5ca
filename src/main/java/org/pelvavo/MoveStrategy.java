/*
 * Base for movement handlers tied to a GameBoard. Subclasses implement the four direction moves
 * and onMove, and record each move's grid offset through setPosition.
 */
package org.pelvavo;

import android.graphics.Point;

public abstract class MoveStrategy
{
  protected GameBoard game;
  protected Point position;
  /**
   * restFrame is set by subclasses and only read through getRestFrame.
   */
  protected int restFrame;

  public MoveStrategy (GameBoard game)
  {
    this.game = game;
    this.position = new Point();
  }

  public abstract void onDown();

  public abstract void onLeft();

  public abstract void onRight();

  public abstract void onUp();

  public abstract void onMove(int x, int y);

  protected final void setPosition(int x, int y)
  {
    this.position.x = x;
    this.position.y = y;
  }

  public final int getRestFrame()
  {
    return this.restFrame;
  }
}

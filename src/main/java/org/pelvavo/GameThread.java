/*
 * Runs the drawing loop for a GameBoard on its own thread and forwards input to the board. run
 * locks the surface canvas, draws under the holder lock, sleeps about 10 ms and posts the frame,
 * until setRunning(false). Every move, pause and resume call takes the same lock, so the board
 * never changes during a frame. A static pan offset follows touch drags, and smoothOffset eases it
 * toward a target set with setTarget.
 */
package org.pelvavo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public final class GameThread extends Thread
{
  private final SurfaceHolder holder;
  private GameBoard game;
  private boolean running = false;
  /**
   * The pan offset, its target and the last touch point are static, so every instance shares them;
   * resetOffsets zeroes the offset but leaves the target.
   */
  private static int offsetX = 0;
  private static int offsetY = 0;
  private static int targetX = 0;
  private static int targetY = 0;
  private static int lastTouchX = 0;
  private static int lastTouchY = 0;

  static{
    resetOffsets();
  }

  public GameThread (SurfaceHolder surfaceHolder, Context context, int level, Activity activity)
  {
    this.holder = surfaceHolder;
    this.game = new GameBoard(context, level, activity);
  }

  public static void smoothOffset()
  {
    // Closes a fifth of the remaining gap per call. Example: offset 0 toward target 100 gives 20,
    // then 36, then 48. The int cast truncates, so movement stops once the gap is under 5 pixels.
    offsetX = ((int)(offsetX + (targetX - offsetX) / 5.0D));
    offsetY = ((int)(offsetY + (targetY - offsetY) / 5.0D));
  }

  public static void setTarget (int x, int y){
    targetX = x;
    targetY = y;
  }

  public static int getOffsetX(){
    return offsetX;
  }

  public static int getOffsetY(){
    return offsetY;
  }

  public static void resetOffsets(){
    offsetX = 0;
    offsetY = 0;
  }

  public final void setRunning (boolean run){
    this.running = run;
  }

  /**
   * ACTION_DOWN records the touch point and ACTION_MOVE pans by the distance since the last event.
   * Both return true so the rest of the gesture keeps arriving; other actions return false.
   */
  public final boolean onTouch (MotionEvent event)
  {
    synchronized (this.holder)
    {
      int x = (int)event.getX();
      int y = (int)event.getY();
        switch (event.getAction()){
          case MotionEvent.ACTION_DOWN:{
            lastTouchX = x;
            lastTouchY = y;
            return true;
          }
          case MotionEvent.ACTION_MOVE:{
            offsetX += x - lastTouchX;
            offsetY += y - lastTouchY;
            // Setting the target to the dragged offset keeps smoothOffset from easing the view
            // back while the finger moves.
            setTarget(offsetX, offsetY);
            lastTouchX = x;
            lastTouchY = y;
            return true;
          }
          case MotionEvent.ACTION_UP:
          default :
            break;
        }
    }
    return false;
  }

  public final void setViewSize (int width, int height)
  {
    synchronized (this.holder)
    {
      this.game.setViewSize(width, height);
    }
  }

  public final GameBoard getGame()
  {
    synchronized (this.holder)
    {
      return this.game;
    }
  }

  public final void moveDown()
  {
    synchronized (this.holder)
    {
      this.game.moveDown();
    }
  }

  public final void moveLeft()
  {
    synchronized (this.holder)
    {
      this.game.moveLeft();
    }
  }

  public final void moveRight()
  {
    synchronized (this.holder)
    {
      this.game.moveRight();
    }
  }

  public final void moveUp()
  {
    synchronized (this.holder)
    {
      this.game.moveUp();
    }
  }

  /**
   * Only mode 0 becomes mode 3, and any other mode is left alone; resumeGame sets mode 0 whatever
   * the mode was.
   */
  public final void pauseGame()
  {
    synchronized (this.holder)
    {
      if (this.game.getMode() == 0)
        this.game.setMode(3);
    }
  }

  public final void resumeGame()
  {
    synchronized (this.holder)
    {
      this.game.setMode(0);
    }
  }

  @Override
  public final void run()
  {
    while (this.running)
    {
      // When lockCanvas returns null, draw is still called with it, and the finally block skips
      // posting.
      Canvas c = this.holder.lockCanvas(null);
      synchronized (this.holder)
      {
        this.game.draw(c);
      }
      try
      {
        // The sleep happens while the canvas is still locked, and the frame is posted afterwards
        // in finally.
        sleep(10L);
      }
      catch (Exception ignored)
      {
      }
      finally
      {
        if (c != null) {
          this.holder.unlockCanvasAndPost(c);
        }
      }
    }
  }
}

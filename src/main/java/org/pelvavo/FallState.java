/*
 * A MoveStrategy whose input handlers all do nothing, so while it is the current state every
 * direction or move call is dropped.
 */
package org.pelvavo;

/**
 * The state put in front while the block rolls, teleports or drops. Input during the animation
 * comes here and is ignored, and its position stays (0,0), so updateBlockPos adds nothing.
 */
public class FallState extends MoveStrategy
{
  public FallState (GameBoard game)
  {
    super(game);
  }

  /**
   * The handlers are final, so subclasses such as IdleState keep this silence and cannot restore
   * input.
   */
  @Override
  public final void onDown()
  {
  }

  @Override
  public final void onLeft()
  {
  }

  @Override
  public final void onRight()
  {
  }

  @Override
  public final void onUp()
  {
  }

  @Override
  public final void onMove(int x, int y)
  {
  }
}

/*
 * Adds no behaviour. It inherits FallState's empty, final handlers, and only its separate type
 * sets it apart.
 */
package org.pelvavo;

/**
 * The state the block reaches when it drops into the exit. GameBoard.changeState then sets mode 2,
 * which records the score and loads the next level; like a fall it ignores input.
 */
public final class IdleState extends FallState
{
  public IdleState (GameBoard game)
  {
    super(game);
  }
}

/*
 * Move state for a block covering cells (x, y) and (x, y+1). Each direction either shifts the
 * block at once or stores an offset with setPosition, then starts a roll into the standing or same
 * state; setAnimation has to follow transition because transition resets animFrame.
 */
package org.pelvavo;

public final class VerticalState extends MoveStrategy {

  public VerticalState(GameBoard game) {
    super(game);
    // restFrame 28 becomes animFrame when this state is entered.
    this.restFrame = 28;
  }

  @Override
  public final void onDown() {
    game.transition(this, game.getVerticalState());
    game.setAnimation(28, 1);
    // No cell move yet: the (1, 0) offset is added only when the roll completes, while frames
    // count up from 28.
    setPosition(1, 0);
  }

  @Override
  public final void onMove(int x, int y) {
    // A negative index or a -1 tile under either cell ends the attempt with mode 1.
    if (x < 0 || y < 0 || ((game.getTile(x, y).type == -1) || (game
        .getTile(x, y + 1).type == -1))) {
      game.setMode(1);
    }
  }

  @Override
  public final void onLeft() {
    game.moveBlock(0, -1);
    game.transition(this, game.getStandingState());
    game.setAnimation(20, -1);
    setPosition(0, 0);
  }

  @Override
  public final void onRight() {
    game.moveBlock(0, 2);
    game.transition(this, game.getStandingState());
    game.setAnimation(27, -1);
    setPosition(0, 0);
  }

  @Override
  public final void onUp() {
    game.moveBlock(-1, 0);
    game.transition(this, game.getVerticalState());
    game.setAnimation(34, -1);
    setPosition(0, 0);
  }
}

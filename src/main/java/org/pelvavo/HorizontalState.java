/*
 * Move state for a block covering cells (x, y) and (x+1, y). Each direction either shifts the
 * block at once or stores an offset with setPosition, then starts a roll into the standing or same
 * state; setAnimation has to follow transition because transition resets animFrame.
 */
package org.pelvavo;

public final class HorizontalState extends MoveStrategy {

  public HorizontalState(GameBoard game) {
    super(game);
    // restFrame 35 becomes animFrame when this state is entered.
    this.restFrame = 35;
  }

  @Override
  public final void onDown() {
    game.moveBlock(2, 0);
    game.transition(this, game.getStandingState());
    game.setAnimation(13, -1);
    setPosition(0, 0);
  }

  @Override
  public final void onMove(int x, int y) {
    // A negative index or a -1 tile under either cell ends the attempt with mode 1.
    if (x < 0 || y < 0 || (game.getTile(x, y).type == -1)
        || (game.getTile(x + 1, y).type == -1)) {
      game.setMode(1);
    }
  }

  @Override
  public final void onLeft() {
    game.moveBlock(0, -1);
    game.transition(this, game.getHorizontalState());
    game.setAnimation(41, -1);
    setPosition(0, 0);
  }

  @Override
  public final void onRight() {
    game.transition(this, game.getHorizontalState());
    // No cell move yet: the (0, 1) offset is added only when the roll completes, while frames
    // count up from 35.
    game.setAnimation(35, 1);
    setPosition(0, 1);
  }

  @Override
  public final void onUp() {
    game.moveBlock(-1, 0);
    game.transition(this, game.getStandingState());
    game.setAnimation(6, -1);
    setPosition(0, 0);
  }

}

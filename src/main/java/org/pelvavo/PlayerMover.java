/*
 * Movement handler for the player block. Each direction does nothing while the player is still
 * bouncing. Otherwise it asks the board for a state transition, starts an animation at a fixed
 * frame and records a grid offset. onMove reacts to the tile at a cell. Negative coordinates and
 * tiles of type -1 or 1 set mode 1, type 2 moves the block to the tile's target, type 3 toggles
 * another tile, and type 5 moves to the idle state.
 */
package org.pelvavo;

public final class PlayerMover extends MoveStrategy
{
  public PlayerMover (GameBoard game)
  {
    super(game);
    this.restFrame = 0;
  }

	@Override
  public final void onDown()
	{
    // Moves are ignored until the player's bounceOffset has settled to exactly 0.
    if (this.game.getPlayer().bounceOffset != 0)
    {
      return;
    }

    this.game.transition(this, this.game.getHorizontalState());
    this.game.setAnimation(0, 1);
    // Down and right record a step of 1 on their axis; up and left record -2.
    setPosition(1, 0);
  }

	@Override
  public final void onLeft()
	{
    if (this.game.getPlayer().bounceOffset != 0)
    {
      return;
    }

    this.game.transition(this, this.game.getVerticalState());
    this.game.setAnimation(21, 1);
    setPosition(0, -2);
  }

	@Override
  public final void onRight()
	{
    if (this.game.getPlayer().bounceOffset != 0)
    {
      return;
    }

    this.game.transition(this, this.game.getVerticalState());
    this.game.setAnimation(14, 1);
    setPosition(0, 1);
  }

	@Override
  public final void onUp()
	{
    if (this.game.getPlayer().bounceOffset != 0)
    {
      return;
    }

    this.game.transition(this, this.game.getHorizontalState());
    this.game.setAnimation(7, 1);
    setPosition(-2, 0);
  }

	@Override
  public final void onMove(int x, int y)
	{
    // A negative coordinate is treated like a border or type 1 tile and sets mode 1.
    if ((x < 0) || (y < 0))
    {
      this.game.setMode(1);
      return;
    }
    switch (this.game.getTile(x, y).type)
    {
    case -1:
    case 1:
      this.game.setMode(1);
      break;
    case 2:
      this.game.transition(this.game.getStandingState(), this.game.getStandingState());
      this.game.setAnimation(49, 1);
      // Offsets relative to the current block, using the tile's stored targetX and targetY. Both
      // are stored with 1 added.
      setPosition(-this.game.getBlockX() + this.game.getTile(x, y).targetX, -this.game.getBlockY() + this.game.getTile(x, y).targetY);
      break;
    case 3:
      // A switch reads its two numbers the other way round from a teleport.
      this.game.toggleTile(this.game.getTile(x, y).targetY, this.game.getTile(x, y).targetX);
      break;
    case 5:
      this.game.transition(this.game.getStandingState(), this.game.getIdleState());
      this.game.setAnimation(44, 1);
    }
  }
}

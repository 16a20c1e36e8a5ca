/*
 * Runs one puzzle level: it holds the tile grid, the block's cell position and a set of move
 * states, and draws everything each frame. Direction input goes to nextState, whose handlers call
 * moveBlock, transition and setAnimation; transition parks the board in fallState and remembers
 * targetState. Each mode-0 draw advances animFrame through animate, and when the roll's frames run
 * out changeState commits the move, counts a step and retargets the camera. The mode field then
 * steers later draws: 1 restarts the level and 2 records the score and loads the next level.
 */
package org.pelvavo;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;

public final class GameBoard {

  private PlayerSprite player;
  private final BoardRenderer boardRenderer;

  private final FadeOverlay fadeOverlay;
  private float scale;

  /**
   * Receives input and onMove checks; it is fallState while a roll animates.
   */
  private MoveStrategy nextState;
  /**
   * State that animate hands to changeState once the roll's frames run out.
   */
  private MoveStrategy targetState;
  /**
   * State the current roll started from; its position offset is added to blockPos when the roll is
   * committed.
   */
  private MoveStrategy currentState;

  /**
   * Cell as (row, column): x indexes the first dimension of tiles and level.grid, y the second.
   */
  private Point blockPos;

  /**
   * 0 plays, 1 restarts the level on the next draw, 2 finishes it and loads the next level on the
   * next draw.
   */
  private int mode;
  private int stepCount;
  /**
   * Lets toggleTile act once per step; -1 never equals a step count, so the first toggle after a
   * reset acts.
   */
  private int lastStepCount;
  /**
   * Frame index into the player's sheet, which has 7 frames per row, so frame / 7 picks the sheet
   * row.
   */
  private int animFrame;
  /**
   * Frames added per draw during a fall; 0 means no roll is animating.
   */
  private int animSpeed;
  private int viewHeight = 320;

  private final IdleState idleState = new IdleState(this);
  private final VerticalState verticalState = new VerticalState(this);
  private final PlayerMover standingState = new PlayerMover(this);
  private final HorizontalState horizontalState = new HorizontalState(this);
  private final FallState fallState = new FallState(this);

  /**
   * Fixed capacity; only the first getRows() by getCols() entries are filled, updated and drawn.
   */
  private final MovingBrick[][] tiles = new MovingBrick[42][42];

  private static String userName;
  /**
   * Highest unlocked level; when it grows it is copied into LevelActivity.unlockedLevel.
   */
  private static int maxLevel;

  private final Context context;
  private Activity activity;
  private int viewWidth = 480;
  private Paint textPaint;

  LevelMap level;

  /**
   * level has to exist before the player and loadTiles, since loadTiles ends in resetLevel, which
   * reads the level's start data and sets the player's bounce offset.
   */
  public GameBoard(Context context, int startLevel, Activity activity) {
    stepCount = 0;
    this.activity = activity;
    userName = LevelActivity.userName;
    maxLevel = LevelActivity.unlockedLevel;
    this.context = context;
    level = new LevelMap(context, startLevel);
    player = new PlayerSprite(this.level);
    fadeOverlay = new FadeOverlay();
    boardRenderer = new BoardRenderer(this);

    loadTiles();

    textPaint = new Paint();
    textPaint.setColor(Color.rgb(123, 176, 212));
    textPaint.setTextSize(26);
    textPaint.setAntiAlias(true);
  }

  /**
   * When both the current and target state are standingState, the block takes standingState's
   * offset and clears it, then starts another fall back into standingState. This path does not
   * count a step.
   */
  private synchronized void changeState(MoveStrategy newState) {
    if (currentState == standingState && targetState == standingState) {
      updateBlockPos();

      standingState.position.x = standingState.position.y = 0;
      transition(fallState, standingState);
      setAnimation(55, -1);

    } else {
      stepCount += 1;

      // Reaching idleState marks the level solved: mode 2 makes the next draw record the score and
      // load the next level.
      if (newState == idleState) {
        setMode(2);

        animFrame = newState.getRestFrame();
      } else {
        setNextState(newState);
        updateBlockPos();
        // The x target uses the same column*36 + row*9 projection as Sprite; e.g. width 480, block
        // at row 2, column 3: 120 - (108 + 18) = -6.
        GameThread.setTarget(viewWidth / 4
            - (blockPos.y * 36 + blockPos.x * 9), 50);
      }
    }
  }

  /**
   * 0 selects the vertical state, 2 the horizontal one, and any other value the standing state.
   */
  private synchronized void enterStartState(int startMode) {
    switch (startMode) {
    case 0:
      enterVerticalState();
      break;
    case 2:
      enterHorizontalState();
      break;
    default:
      enterStandingState();
      break;
    }
  }

  /**
   * Every change of nextState passes through here, so animFrame shows the new state's rest frame
   * until a following setAnimation overrides it.
   */
  private void setNextState(MoveStrategy newState) {
    nextState = newState;
    animFrame = newState.getRestFrame();
  }
  
  private synchronized void resetLevel() {
    // enterStartState has to run first, because the line below copies the nextState it sets into
    // both currentState and targetState.
    enterStartState(level.getStartMode());
    blockPos = level.getBlockStart();

    currentState = targetState = nextState;
    setMode(0);
    animSpeed = 0;
    stepCount = 0;
    // With stepCount 0 and lastStepCount -1 the first toggleTile of the new attempt is allowed.
    lastStepCount = -1;

    for (int i = 0; i < level.getRows(); i++) {
      for (int j = 0; j < level.getCols(); j++) {
        tiles[i][j].randomizeOffset();
      }
    }

    // The player starts with the negated offset of its start tile, and Sprite.settle moves it
    // toward 0 by 6 per drawn frame.
    player.setBounceOffset(-tiles[blockPos.x][blockPos.y].getBounceOffset());

    fadeOverlay.fadeAlpha = 250;

    GameThread.resetOffsets();
    GameThread.setTarget(viewWidth / 4 - (blockPos.y * 36 + blockPos.x * 9),
        viewHeight / 4 - (blockPos.y * -3 + blockPos.x * 15));
  }

  /**
   * Existing MovingBrick objects are reused and only get the new cell; entries outside the new
   * rows and columns keep old data but are not drawn.
   */
  private void loadTiles() {
    for (int i = 0; i < level.getRows(); i++) {
      for (int j = 0; j < level.getCols(); j++) {
        if (tiles[i][j] == null) {
          tiles[i][j] = new MovingBrick(level.getStart(), level.grid[i][j],
              new Point(i, j), level);
        } else {
          tiles[i][j].cell = level.grid[i][j];
        }
      }
    }

    stepCount = 0;
    lastStepCount = -1;
    resetLevel();
  }

  /**
   * Commits a roll by adding the offset the finished state stored with setPosition; it must run
   * before transition replaces currentState.
   */
  private void updateBlockPos() {
    blockPos.x += currentState.position.x;
    blockPos.y += currentState.position.y;
  }

  /**
   * Runs only during a fall with a nonzero speed. It stops one step before animFrame reaches a
   * multiple of 7, e.g. from 13 with speed -1 it stops at 8, then applies targetState.
   */
  private synchronized void animate() {
    if (animSpeed != 0) {
      if (nextState == fallState) {
        animFrame += animSpeed;

        if ((animFrame + animSpeed) % 7 == 0) {
          animSpeed = 0;
          changeState(targetState);
        }
      }
    }
  }

  private synchronized void enterVerticalState() {
    animFrame = verticalState.getRestFrame();
    setNextState(verticalState);
  }

  private synchronized void enterStandingState() {
    animFrame = standingState.getRestFrame();
    setNextState(standingState);
  }

  private synchronized void enterHorizontalState() {
    animFrame = horizontalState.getRestFrame();
    setNextState(horizontalState);
  }

  public final Cursor queryCursor(Uri uri, String selection) {
    return activity.managedQuery(uri, null, selection, null, null);
  }

  public final void resetProgress() {
    maxLevel = 1;
    LevelActivity.unlockedLevel = maxLevel;
    level.load(context, 1);
    loadTiles();
  }

  public final void setMode(int mode) {
    this.mode = mode;
  }

  /**
   * Acts at most once per step. It flips type between -1 and 4 in both the brick's cell and the
   * level grid, and any value other than -1 becomes -1.
   */
  public final void toggleTile(int x, int y) {
    if (lastStepCount != stepCount) {
      lastStepCount = stepCount;
      MovingBrick tile = tiles[x][y];
      Coordinate3 cell = level.grid[x][y];
      if (tile.cell.type == -1) {
        cell.type = tile.cell.type = 4;
      } else {
        cell.type = tile.cell.type = -1;
      }
    }
  }

  public final synchronized void draw(Canvas canvas) {

    canvas.drawBitmap(iBrickIntro.logoBitmap, 0.0F, 0.0F, null);

    // Everything after this, including the step and level text, is scaled by the factor from
    // setViewSize.
    canvas.scale(scale, scale);

    switch (mode) {
    case 1:
      resetLevel();
      break;
    case 2:
      Highscore.recordScore(context, level.getLevel(), stepCount, this);
      int nextLevel = level.getLevel() + 1;

      // After level 15, neither the current level nor the unlocked level is moved to 16.
      if (nextLevel != 16) {
        BloxorzView.currentLevel = nextLevel;
        if (maxLevel < nextLevel) {
          LevelActivity.unlockedLevel = nextLevel;
          maxLevel = nextLevel;
        }
      }

      level.load(context, level.getLevel() + 1);
      loadTiles();

      fadeOverlay.drawFade(canvas);

      resetLevel();
      break;
    case 0:
      // Within a row, columns go right to left; a lower column sits 3 pixels lower on screen, so
      // lower tiles are painted over higher ones.
      for (int i = 0; i < level.getRows(); i++) {
        for (int j = level.getCols() - 1; j >= 0; j--) {
          tiles[i][j].draw(canvas);
        }
      }

      player.draw(canvas, blockPos, animFrame);
      boardRenderer.draw(canvas);

      GameThread.smoothOffset();
      // animate movement
      animate();

      // Board checks are skipped mid-roll and run against the resting state; a cell with a
      // negative index or a -1 tile sets mode 1.
      if (nextState != fallState) {
        nextState.onMove(blockPos.x, blockPos.y);
      }

      fadeOverlay.drawFade(canvas);
      break;
    }

    canvas.drawText(stepCount + " steps", 10, 30, textPaint);
    canvas.drawText("level " + level.getLevel(), viewWidth - 100, 30, textPaint);
  }

  /**
   * Input during the roll goes to fallState's handlers, since nextState is fallState until animate
   * calls changeState(newState).
   */
  public final void transition(MoveStrategy currentState, MoveStrategy newState) {
    this.currentState = currentState;
    setNextState(fallState);
    targetState = newState;
  }

  public final Coordinate3 getTile(int x, int y) {
    return level.grid[x][y];
  }

  public final PlayerSprite getPlayer() {
    return player;
  }

  public final int getMode() {
    return mode;
  }

  /**
   * Scale comes from the longer side over 480; e.g. 800 by 480 gives 800 / 480 ≈ 1.67.
   */
  public final void setViewSize(int width, int height) {
    viewWidth = width;
    viewHeight = height;
    int baseLine = width <= height ? height : width;
    scale = baseLine / 480.0F;
  }

  public final MoveStrategy getNextState() {
    return nextState;
  }

  public final void setAnimation(int frame, int speed) {
    animFrame = frame;
    animSpeed = speed;
  }

  public final MoveStrategy getFallState() {
    return fallState;
  }

  /**
   * Takes effect at once, unlike a setPosition offset, which updateBlockPos adds only when the
   * roll is committed.
   */
  public final void moveBlock(int dx, int dy) {
    blockPos.x += dx;
    blockPos.y += dy;
  }

  public final MoveStrategy getIdleState() {
    return idleState;
  }

  public final MoveStrategy getVerticalState() {
    return verticalState;
  }

  public final MoveStrategy getStandingState() {
    return standingState;
  }

  public final MoveStrategy getHorizontalState() {
    return horizontalState;
  }

  public final int getBlockX() {
    return blockPos.x;
  }

  public final int getBlockY() {
    return blockPos.y;
  }

  public final int getViewHeight() {
    return viewHeight;
  }

  /**
   * Input is routed to nextState, each direction to its own handler.
   */
  public final synchronized void moveDown() {
    nextState.onDown();
  }

  public final synchronized void moveLeft() {
    nextState.onLeft();
  }

  public final synchronized void moveRight() {
    nextState.onRight();
  }

  public final synchronized void moveUp() {
    nextState.onUp();
  }
}

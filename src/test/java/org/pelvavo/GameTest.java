/*
 * Plays whole games through the activity, view and board. Each test builds a Play at a level,
 * feeds it keys, tilt readings or touches, and lets the board draw until the block rests. It then
 * checks the block as "row,column state", plus tiles, scroll offsets, stored scores and menu
 * results. Settings on iBrickIntro and LevelActivity are static and survive between screens, so
 * they are reset before each test.
 */
package org.pelvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import org.robolectric.Robolectric;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Jobs 5 to 8: the game played through BloxorzView, GameThread and GameBoard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanvasSurfaceView.class)
public class GameTest {
  /**
   * Mode 0 is key control, and music stays off so playback only starts in tests that turn it on.
   * The tilt test switches to mode 1 itself.
   */
  @Before
  public void keys() {
    iBrickIntro.controlMode = 0;
    iBrickIntro.musicOn = false;
  }

  @Test
  public void levelPlayedByKeysRecordsTheScoreAndLoadsTheNext() {
    Play play = Play.level(1);
    assertEquals("2,1 S", play.block());
    // Four right rolls from 2,1 standing reach the exit. Level 2 loads and is unlocked, and the
    // default player "user" gets a row with MAXLEVEL 2 and MOVES 5.
    play.keys("rrrr");
    assertEquals(2, play.game.level.getLevel());
    assertEquals(2, LevelActivity.unlockedLevel);
    // LASTUSER = 0 keeps to score rows, leaving out the row with LASTUSER 1 that names the last
    // player.
    Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
        HighScoreDB.CONTENT_URI, null, "LASTUSER = 0", null, null);
    assertTrue(row.moveToFirst());
    assertEquals("user", row.getString(row.getColumnIndex("NAME")));
    assertEquals(2, row.getInt(row.getColumnIndex("MAXLEVEL")));
    assertEquals(5, row.getInt(row.getColumnIndex("MOVES")));
  }

  @Test
  public void tiltRollsTheBlockOnEveryNinthReading() {
    // Tilt mode and the accelerometer are both in place before Play.level builds the game
    // activity.
    iBrickIntro.controlMode = 1;
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    SensorManager sensors =
        (SensorManager) RuntimeEnvironment.getApplication().getSystemService("sensor");
    shadowOf(sensors).addSensor(accelerometer);
    Play play = Play.level(1);
    // The block must still stand at 2,1 before each of the nine readings, so the first eight
    // change nothing and only the ninth rolls it. Each reading carries its own timestamp.
    for (int i = 1; i <= 9; i++) {
      assertEquals("2,1 S", play.block());
      shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
          .setSensor(accelerometer).setTimestamp(i).setValues(new float[] {-3, 0, 0}).build());
      play.settle();
    }
    // The legacy listener gets the readings negated: -3 along x arrives as 3, a roll to the right.
    assertEquals("2,2 V", play.block());
  }

  @Test
  public void tiltPastTwoAndAHalfPicksTheRollAndTheFirstAxisWins() {
    Play play = Play.level(1);
    // Traced pairwise: {3,-3} rolls right to 2,2 V, because the first axis wins over the second.
    // {2.5,-2.5} leaves it there, since 2.5 is not past the threshold. {0,3} rolls up to 1,2 V,
    // {0,-3} rolls back down, and {-3,0} rolls left to stand at 2,1. Called directly, onTilt takes
    // values in the game's sign, and every call here acts at once.
    String[] expected = {"2,2 V", "2,2 V", "1,2 V", "2,2 V", "2,1 S"};
    float[][] readings = {{3, -3}, {2.5f, -2.5f}, {0, 3}, {0, -3}, {-3, 0}};
    for (int i = 0; i < readings.length; i++) {
      play.view.onTilt(readings[i]);
      play.settle();
      assertEquals(expected[i], play.block());
    }
  }

  @Test
  public void everyRollFromEachState() {
    Play play = Play.level(2);
    // Fourteen single rolls on level 2 cover each direction from standing and from both lying
    // states. A V block reports its left cell: standing at 2,3 and rolling right gives 2,4 V, and
    // rolling left stands it at 2,3 again. An H block reports its top cell: from 2,4 H, rolling
    // down stands it at 4,4.
    String[] expected = {"2,1 V", "1,1 V", "1,3 S", "2,3 H", "2,4 H", "4,4 S", "2,4 H", "2,3 H",
        "1,3 S", "1,1 V", "2,1 V", "2,3 S", "2,4 V", "2,3 S"};
    String keys = "durdrdululdrrl";
    assertEquals("1,1 V", play.block());
    for (int i = 0; i < keys.length(); i++) {
      play.keys(keys.substring(i, i + 1));
      assertEquals("after " + keys.substring(0, i + 1), expected[i], play.block());
    }
  }

  @Test
  public void leavingTheBoardOrStandingOnAFragileTileRestartsTheLevel() {
    Play play = Play.level(1);
    // On level 1, "ru" leaves the block at 1,2. Rolling up again leaves the board, and the level
    // restarts at 2,1 standing. On level 11, the second right roll stands the block on a fragile
    // tile, and it restarts at 3,2.
    play.keys("ru");
    assertEquals("1,2 V", play.block());
    play.keys("u");
    assertEquals("2,1 S", play.block());
    play = Play.level(11);
    play.keys("r");
    assertEquals("3,3 V", play.block());
    play.keys("r");
    assertEquals("3,2 S", play.block());
  }

  @Test
  public void switchTogglesItsBridgeOncePerStep() {
    Play play = Play.level(7);
    // The tile at (2,5) starts as type 4. After the block stands on the switch at 2,3, and twenty
    // more frames are drawn, it reads -1. Stepping off and back on with "lr" returns it to 4.
    assertEquals(4, play.game.getTile(2, 5).type);
    play.keys("dr");
    assertEquals("2,3 S", play.block());
    for (int i = 0; i < 20; i++) {
      play.frame();
    }
    assertEquals(-1, play.game.getTile(2, 5).type);
    play.keys("lr");
    assertEquals(4, play.game.getTile(2, 5).type);
  }

  @Test
  public void teleportMovesTheStandingBlock() {
    Play play = Play.level(5);
    // Two left rolls on level 5 reach a teleport, which puts the block at 1,7 standing. settle
    // keeps drawing through the teleport.
    play.keys("ll");
    assertEquals("1,7 S", play.block());
  }

  @Test
  public void everyLevelCanBeFinishedAndTheLastWrapsToTheFirst() {
    // One key string per level, 1 to 15 in order. Each must end in the exit so the next level
    // loads. After level 15 the game returns to level 1, while the unlocked level stays at 15.
    String[] solutions = {"rrrr", "rdrrd", "rdrrdlulurdd", "rrrr", "lldrruldr", "ruldruurrrr",
        "rdlurdrrdr", "rdrdrrrd", "rdrdldru", "druldrrrur", "rddrurrd", "drrrrruurdlu",
        "rrdldrdluru", "urdruldrrrrddruld", "rrdrrdrrulurdldrr"};
    Play play = Play.level(1);
    for (int i = 0; i < 15; i++) {
      assertEquals(i + 1, play.game.level.getLevel());
      play.keys(solutions[i]);
    }
    assertEquals(1, play.game.level.getLevel());
    assertEquals(15, LevelActivity.unlockedLevel);
  }

  @Test
  public void dragScrollsTheViewThenItEasesTowardTheBlock() {
    Play play = Play.level(1);
    // The offsets are static on GameThread. A drag of +30,+50 shifts them by exactly that much.
    // After a roll, fifty frames ease the view back to within 5 pixels of width / 4 - 90 and 50; a
    // 480-pixel-wide display would give an x of 30.
    int x = GameThread.getOffsetX();
    int y = GameThread.getOffsetY();
    play.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
    play.view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 130, 150, 0));
    assertEquals(x + 30, GameThread.getOffsetX());
    assertEquals(y + 50, GameThread.getOffsetY());
    play.keys("r");
    for (int i = 0; i < 50; i++) {
      play.frame();
    }
    int width = play.activity.getWindowManager().getDefaultDisplay().getWidth();
    assertEquals(width / 4 - (2 * 36 + 2 * 9), GameThread.getOffsetX(), 5);
    assertEquals(50, GameThread.getOffsetY(), 5);
  }

  @Test
  public void menuSoundHighScoresAndBackWithPauseAndResults() {
    // Sound on from the menu starts the music, and pausing through the controller sets mode 3 and
    // stops it. Resetting in the high-score screen and returning its result puts the game back on
    // level 1 with only level 1 unlocked. An "option" of "quit" finishes the game and passes
    // "quit" on to its own caller.
    Play play = Play.level(2);
    shadowOf(play.activity).clickMenuItem(R.id.sound);
    assertTrue(iBrickIntro.musicOn);
    assertTrue(iBrickIntro.musicPlayer.isPlaying());
    play.controller.pause();
    assertEquals(3, play.game.getMode());
    assertFalse(iBrickIntro.musicPlayer.isPlaying());
    shadowOf(play.activity).clickMenuItem(R.id.highscore);
    Intent request = shadowOf(play.activity).getNextStartedActivity();
    Highscore scores = Robolectric.buildActivity(Highscore.class, request).setup().get();
    shadowOf(scores).clickMenuItem(R.id.reset);
    shadowOf(play.activity).receiveResult(request, Activity.RESULT_OK, shadowOf(scores).getResultIntent());
    assertEquals(1, play.game.level.getLevel());
    assertEquals(1, LevelActivity.unlockedLevel);
    shadowOf(play.activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("option", "quit"));
    assertTrue(play.activity.isFinishing());
    assertEquals("quit", shadowOf(play.activity).getResultIntent().getStringExtra("option"));
  }

  @Test
  public void menuBackClosesTheGame() {
    // The back menu item alone finishes the game activity.
    Play play = Play.level(1);
    shadowOf(play.activity).clickMenuItem(R.id.back);
    assertTrue(play.activity.isFinishing());
  }
}

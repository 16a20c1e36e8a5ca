/*
 * Checks score keeping by calling Highscore.recordScore directly and reading rows back through the
 * content resolver. It also covers HighScoreDB's handling of its own and foreign URIs, and the
 * volume SoundPlayer gives the ding. Each player's rows are summarised as "LEVEL:MOVES:MAXLEVEL"
 * strings, so one assertion shows every row after a run of finishes.
 */
package org.pelvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/** Jobs 9, 11 and 12: score keeping, the score provider and the ding. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanvasSurfaceView.class)
public class ScoreTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final ContentResolver resolver = context.getContentResolver();

  /** LEVEL:MOVES:MAXLEVEL of each of the player's score rows, in insertion order. */
  private String rows(String name) {
    // LASTUSER = 0 leaves out the last-player row, and ordering by ID keeps insertion order.
    Cursor c = resolver.query(HighScoreDB.CONTENT_URI, null, "LASTUSER = 0 and NAME = ?", new String[] {name}, "ID");
    StringBuilder s = new StringBuilder();
    while (c.moveToNext()) {
      s.append(c.getInt(c.getColumnIndex("LEVEL"))).append(':').append(c.getInt(c.getColumnIndex("MOVES")))
          .append(':').append(c.getInt(c.getColumnIndex("MAXLEVEL"))).append(' ');
    }
    // trim drops the trailing space. A player with no rows gives an empty string.
    return s.toString().trim();
  }

  @Test
  public void recordScoreAddsUnlocksAndKeepsTheBestStepCount() {
    // A game is started only to have a GameBoard to pass to recordScore.
    GameBoard game = Play.level(1).game;
    LevelActivity.userName = "cid";
    // The first finish of level 1 in 9 moves adds 1:9:2, with MAXLEVEL one past the level.
    // Finishing level 2 adds 2:12 and raises MAXLEVEL to 3 on every row of the player. Then 8
    // moves replaces 12, and 10 does not replace 8.
    Highscore.recordScore(context, 1, 9, game);
    assertEquals("1:9:2", rows("cid"));
    Highscore.recordScore(context, 2, 12, game);
    assertEquals("1:9:3 2:12:3", rows("cid"));
    Highscore.recordScore(context, 2, 8, game);
    Highscore.recordScore(context, 2, 10, game);
    assertEquals("1:9:3 2:8:3", rows("cid"));
    // A replay is compared with that level's row, not with the player's first row.
    Highscore.recordScore(context, 3, 15, game);
    Highscore.recordScore(context, 3, 12, game);
    // Level 3 keeps 12 over 15, and level 4 keeps 3 over 5. MAXLEVEL then reads 5 on all four
    // rows.
    Highscore.recordScore(context, 4, 3, game);
    Highscore.recordScore(context, 4, 5, game);
    assertEquals("1:9:5 2:8:5 3:12:5 4:3:5", rows("cid"));
    // Level 15 keeps MAXLEVEL 15; its first finish adds its row and a better replay updates it.
    LevelActivity.userName = "eve";
    // Fifteen finishes at 20 moves each add fifteen rows. MAXLEVEL stops at 15 instead of 16, and
    // 9 moves on level 15 then replaces its 20.
    for (int level = 1; level <= 15; level++) {
      Highscore.recordScore(context, level, 20, game);
    }
    Highscore.recordScore(context, 15, 9, game);
    assertTrue(rows("eve"), rows("eve").endsWith(" 14:20:15 15:9:15"));
  }

  @Test
  public void providerServesItsUriAndRefusesAnyOther() {
    // A row inserted with only NAME and LASTUSER comes back as CONTENT_URI, "/" and an id.
    // Updating by name and querying by MOVES each see that one row. A delete with no selection
    // removes every row, here just that one.
    ContentValues values = new ContentValues();
    values.put("NAME", "dee");
    values.put("LASTUSER", 0);
    Uri row = resolver.insert(HighScoreDB.CONTENT_URI, values);
    assertTrue(row.toString().startsWith(HighScoreDB.CONTENT_URI + "/"));
    values.put("MOVES", 3);
    assertEquals(1, resolver.update(HighScoreDB.CONTENT_URI, values, "NAME = ?", new String[] {"dee"}));
    assertEquals(1, resolver.query(HighScoreDB.CONTENT_URI, null, "MOVES = 3", null, null).getCount());
    assertEquals("vnd.android.cursor.dir/vnd.pelvavo.highscore", resolver.getType(HighScoreDB.CONTENT_URI));
    assertEquals(1, resolver.delete(HighScoreDB.CONTENT_URI, null, null));
    Uri other = Uri.parse("content://org.pelvavo.HighScoreDB/other");
    // Every operation on a path the provider does not serve must throw IllegalArgumentException. A
    // call that returns hits fail(), and its AssertionError is not caught below.
    Runnable[] calls = {
      () -> resolver.query(other, null, null, null, null),
      () -> resolver.insert(other, values),
      () -> resolver.update(other, values, null, null),
      () -> resolver.delete(other, null, null),
      () -> resolver.getType(other),
    };
    for (Runnable call : calls) {
      try {
        call.run();
        fail("accepted " + other);
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  @Test
  public void dingPlaysAtTheMusicVolume() throws Exception {
    AudioManager audio = (AudioManager) context.getSystemService("audio");
    // Half the maximum volume gives a fraction strictly between 0 and 1, so a ding played at a
    // fixed 0 or 1 would fail. With a maximum of 15, integer division sets 7, and 7 / 15 is about
    // 0.467.
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
    float volume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    SoundPlayer player = new SoundPlayer();
    player.init(context);
    player.loadSounds();
    player.playDing();
    // soundPool is private, so reflection fetches it to reach the shadow's recorded playbacks.
    // Renaming that field breaks this test.
    Field pool = SoundPlayer.class.getDeclaredField("soundPool");
    pool.setAccessible(true);
    ShadowSoundPool shadow = shadowOf((SoundPool) pool.get(player));
    assertEquals(1, shadow.getResourcePlaybacks(R.raw.ding).size());
    // Only the left volume is compared, within 0.001.
    assertEquals(volume, shadow.getResourcePlaybacks(R.raw.ding).get(0).leftVolume, 0.001f);
    assertTrue(volume > 0 && volume < 1);
  }
}

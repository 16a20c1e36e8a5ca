/*
 * Covers the screens outside the game: the dashboard's images, buttons and exit, the dialog after
 * a failed asset copy, and the options spinner, checkbox and menus. It also covers level select's
 * unlocking per player and its result handling, and the high-score list and its reset. Score rows
 * are written straight through the content resolver, with LASTUSER 1 marking the row that names
 * the last player. Media is registered before every test because these screens create music
 * players.
 */
package org.pelvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4 and 10: the dashboard, options, level select and high-score screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

  @Before
  public void media() {
    Media.register();
  }

  /**
   * Callers pass lastUser 1 with -1 numbers for the last-player row, and 0 for a score row.
   */
  private void row(String name, int level, int moves, int maxLevel, int lastUser) {
    ContentValues values = new ContentValues();
    values.put("NAME", name);
    values.put("LEVEL", level);
    values.put("MOVES", moves);
    values.put("MAXLEVEL", maxLevel);
    values.put("LASTUSER", lastUser);
    resolver.insert(HighScoreDB.CONTENT_URI, values);
  }

  /**
   * getNextStartedActivity consumes the intent it returns, so each call sees the next start in
   * turn.
   */
  private static Class<?> started(Activity activity) throws ClassNotFoundException {
    return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void dashboardLoadsItsImagesAndItsButtonsOpenTheirScreens() throws Exception {
    iBrickIntro intro = Robolectric.buildActivity(iBrickIntro.class).setup().get();
    // The logo is scaled to exactly the display's width.
    assertEquals(intro.getWindowManager().getDefaultDisplay().getWidth(), iBrickIntro.logoBitmap.getWidth());
    assertNotNull(iBrickIntro.sceneBitmap);
    assertNotNull(iBrickIntro.blockBitmap);
    assertTrue(iBrickIntro.musicPlayer.isLooping());
    int[] buttons = {R.id.start, R.id.options, R.id.ranking, R.id.exit};
    int[] images = {R.drawable.play, R.drawable.options, R.drawable.ranking, R.drawable.exit};
    int[] pressed = {R.drawable.play_1, R.drawable.options_1, R.drawable.ranking_1, R.drawable.exit_1};
    for (int i = 0; i < 4; i++) {
      ImageView button = intro.findViewById(buttons[i]);
      // Touch down shows the pressed drawable and touch up restores the normal one, each checked
      // by the resource id the drawable was created from.
      button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
      assertEquals(pressed[i], shadowOf(button.getDrawable()).getCreatedFromResId());
      button.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
      assertEquals(images[i], shadowOf(button.getDrawable()).getCreatedFromResId());
    }
    Class<?>[] screens = {LevelActivity.class, iBrickOptions.class, Highscore.class};
    // Start, options and ranking each open their screen, cancel the dashboard's toast and leave
    // the dashboard running. Exit then finishes it and clears the static blockBitmap.
    for (int i = 0; i < 3; i++) {
      intro.findViewById(buttons[i]).performClick();
      assertEquals(screens[i], started(intro));
      assertTrue(shadowOf(intro.toast).isCancelled());
      assertFalse(intro.isFinishing());
    }
    intro.findViewById(R.id.exit).performClick();
    assertTrue(intro.isFinishing());
    assertNull(iBrickIntro.blockBitmap);
  }

  @Test
  public void failedAssetCopyShowsTheDialogThatClosesTheIntro() {
    // A directory sits where the scene image would be copied, so writing that file fails and the
    // dialog with no_sd_card_message appears.
    new File(RuntimeEnvironment.getApplication().getCacheDir(), "sd_card_scene.png").mkdirs();
    iBrickIntro intro = Robolectric.buildActivity(iBrickIntro.class).setup().get();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(intro.getString(R.string.no_sd_card_message), shadowOf(dialog).getMessage());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling the main looper lets work posted by the click run before isFinishing is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(intro.isFinishing());
  }

  @Test
  public void optionsSetControlModeAndMusic() throws Exception {
    // Reset because static settings may have been changed by tests that ran earlier.
    iBrickIntro.controlMode = 0;
    iBrickIntro.musicOn = false;
    iBrickOptions options = Robolectric.buildActivity(iBrickOptions.class).setup().get();
    Spinner control = options.findViewById(R.id.control_spn);
    assertEquals("Tilt", control.getItemAtPosition(1));
    // Position 1 is "Tilt" and sets controlMode 1. The selection callback arrives only once the
    // main looper idles.
    control.setSelection(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, iBrickIntro.controlMode);
    CheckBox music = options.findViewById(R.id.music);
    // Each click flips musicOn and shows a toast naming the new setting.
    music.performClick();
    assertTrue(iBrickIntro.musicOn);
    assertEquals("Music On", ShadowToast.getTextOfLatestToast());
    music.performClick();
    assertFalse(iBrickIntro.musicOn);
    assertEquals("Music Off", ShadowToast.getTextOfLatestToast());
    shadowOf(options).clickMenuItem(R.id.highscore);
    assertEquals(Highscore.class, started(options));
    // OK finishes the screen, so a fresh instance is built to test the back menu item.
    options.findViewById(R.id.ok_button).performClick();
    assertTrue(options.isFinishing());
    options = Robolectric.buildActivity(iBrickOptions.class).setup().get();
    shadowOf(options).clickMenuItem(R.id.back);
    assertTrue(options.isFinishing());
  }

  @Test
  public void levelSelectShowsTheLastPlayersLevelsAndStartsTheGame() throws Exception {
    LevelActivity select = Robolectric.buildActivity(LevelActivity.class).setup().get();
    // With no stored rows the player is "user" and only level 1 (id 2) is enabled.
    assertEquals("user", LevelActivity.userName);
    assertTrue(select.findViewById(2).isEnabled());
    assertFalse(select.findViewById(3).isEnabled());
    // Id 16 is level 15's button. It must end within the layout's width and be as wide as level
    // 1's.
    View last = select.findViewById(16);
    assertTrue(last.getRight() <= select.findViewById(R.id.level_layout).getWidth());
    assertEquals(select.findViewById(2).getWidth(), last.getWidth());
    // The marker row and a score row with MAXLEVEL 3 make ann the player on reopening, with levels
    // up to 3 (ids 2 to 4) enabled.
    row("ann", -1, -1, -1, 1);
    row("ann", 2, 9, 3, 0);
    select = Robolectric.buildActivity(LevelActivity.class).setup().get();
    EditText name = select.findViewById(R.id.user_name);
    assertEquals("ann", name.getText().toString());
    assertTrue(select.findViewById(4).isEnabled());
    assertFalse(select.findViewById(5).isEnabled());
    // A typed name takes effect on key up. bob has no rows, so level 2 is locked again.
    name.setText("bob");
    name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B));
    assertFalse(select.findViewById(3).isEnabled());
    // Starting level 1 sets iBrickIntro.level to 1 and launches iBrickTry. It also stores bob as
    // the last player in a single LASTUSER 1 row.
    select.findViewById(2).performClick();
    assertEquals(1, iBrickIntro.level);
    Intent game = shadowOf(select).getNextStartedActivity();
    assertEquals(iBrickTry.class.getName(), game.getComponent().getClassName());
    assertEquals(1, resolver.query(HighScoreDB.CONTENT_URI, null, "LASTUSER = 1 and NAME = 'bob'", null, null).getCount());
    // bob's new row only shows once a result returns: a cancelled game refreshes the buttons and
    // enables level 2. A "quit" result instead finishes level select and passes "quit" to its
    // caller.
    row("bob", 1, 4, 2, 0);
    shadowOf(select).receiveResult(game, Activity.RESULT_CANCELED, new Intent());
    assertTrue(select.findViewById(3).isEnabled());
    shadowOf(select).receiveResult(game, Activity.RESULT_OK, new Intent().putExtra("option", "quit"));
    assertTrue(select.isFinishing());
    assertEquals("quit", shadowOf(select).getResultIntent().getStringExtra("option"));
  }

  @Test
  public void levelSelectMenuAndBackButton() throws Exception {
    // Every menu path finishes the screen, so each later check builds a new activity. Exit also
    // returns option "quit".
    LevelActivity select = Robolectric.buildActivity(LevelActivity.class).setup().get();
    shadowOf(select).clickMenuItem(R.id.highscore);
    assertEquals(Highscore.class, started(select));
    shadowOf(select).clickMenuItem(R.id.exit);
    assertEquals("quit", shadowOf(select).getResultIntent().getStringExtra("option"));
    assertTrue(select.isFinishing());
    select = Robolectric.buildActivity(LevelActivity.class).setup().get();
    shadowOf(select).clickMenuItem(R.id.back);
    assertTrue(select.isFinishing());
    select = Robolectric.buildActivity(LevelActivity.class).setup().get();
    select.findViewById(R.id.back_button).performClick();
    assertTrue(select.isFinishing());
  }

  @Test
  public void highScoresListOneRowPerPlayerAndResetEmptiesThem() {
    // Three players plus ann's marker row. The list holds a header and one line per player, with
    // the highest MAXLEVEL and the summed moves: ann's 10 + 7 gives 17. The 17-letter name shows
    // as its first 13 letters, and each value is padded to 14 characters, as "123" followed by 11
    // spaces.
    row("ann", -1, -1, -1, 1);
    row("ann", 1, 10, 3, 0);
    row("ann", 2, 7, 3, 0);
    row("bob", 1, 4, 2, 0);
    row("abcdefghijklmnopq", 1, 123, 2, 0);
    Highscore scores = Robolectric.buildActivity(Highscore.class).setup().get();
    ListAdapter list = scores.getListAdapter();
    assertEquals(4, list.getCount());
    assertEquals("Name           Level        Total Steps", list.getItem(0));
    assertEquals("abcdefghijklm 2             123           ", list.getItem(1));
    assertEquals("ann           3             17            ", list.getItem(2));
    assertEquals("bob           2             4             ", list.getItem(3));
    // Reset leaves only the header in both the adapter and the list view, and returns "reset" =
    // "true" to the caller. One row remains in the provider.
    shadowOf(scores).clickMenuItem(R.id.reset);
    assertEquals(1, list.getCount());
    assertEquals(1, scores.getListView().getCount());
    assertEquals("true", shadowOf(scores).getResultIntent().getStringExtra("reset"));
    assertEquals(1, resolver.query(HighScoreDB.CONTENT_URI, null, null, null, null).getCount());
    // The back button and the back menu item each finish the screen; the second needs a fresh
    // instance.
    scores.findViewById(R.id.back_button).performClick();
    assertTrue(scores.isFinishing());
    scores = Robolectric.buildActivity(Highscore.class).setup().get();
    shadowOf(scores).clickMenuItem(R.id.back);
    assertTrue(scores.isFinishing());
  }
}

/*
 * Reaches a game the way a user does: dashboard, then level select, then the game activity. The
 * board is then advanced only by explicit draw calls onto the shared test canvas. key and keys
 * send D-pad presses, settle draws until the block rests, and block reports where it lies. Every
 * input helper settles afterwards, so callers always read a resting block.
 */
package org.pelvavo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A game started as the app starts it, with its frames drawn one by one on the test's canvas. */
final class Play {
  final ActivityController<iBrickTry> controller;
  final iBrickTry activity;
  final BloxorzView view;
  final GameBoard game;

  Play(Intent intent) {
    controller = Robolectric.buildActivity(iBrickTry.class, intent).setup();
    activity = controller.get();
    view = activity.view;
    // The host would create the surface; the game thread then runs until the surface goes away.
    view.surfaceCreated(view.getHolder());
    // Ending the surface at once leaves frame() as the only thing advancing the board, so each
    // test step draws a known number of frames.
    view.surfaceDestroyed(view.getHolder());
    game = view.getGameThread().getGame();
    // A test therefore starts with the block at rest.
    settle();
  }

  /** Opens the dashboard, then picks the level on the level select screen. */
  static Play level(int level) {
    // Registered before the dashboard is built, because its setup creates the music player.
    Media.register();
    // Built only for what it loads into static fields and the cache; the reference is discarded.
    Robolectric.buildActivity(iBrickIntro.class).setup();
    LevelActivity select = Robolectric.buildActivity(LevelActivity.class).setup().get();
    // Unlocking up to the wanted level and refreshing enables its button. Level n's button has id
    // n + 1, so level 1 is id 2.
    LevelActivity.unlockedLevel = level;
    select.refreshLevelButtons();
    select.findViewById(level + 1).performClick();
    return new Play(shadowOf(select).getNextStartedActivity());
  }

  void frame() {
    game.draw(CanvasSurfaceView.CANVAS);
  }

  /** Draws until the block rests on the board, ready for the next move. */
  void settle() {
    // At rest means mode 0, a next state other than the fall state, and no bounce left. A block
    // still moving after 3000 frames fails the test.
    for (int i = 0; i < 3000; i++) {
      if (game.getMode() == 0 && game.getNextState() != game.getFallState()
          && game.getPlayer().bounceOffset == 0) {
        return;
      }
      frame();
    }
    assertTrue("the block never came to rest", false);
  }

  void key(int keyCode) {
    view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    settle();
  }

  /** Rolls the block by the letters r, l, u, d, the D-pad's arrows. */
  void keys(String moves) {
    for (char c : moves.toCharArray()) {
      // Any letter other than r, l or u is sent as down.
      key(c == 'r' ? KeyEvent.KEYCODE_DPAD_RIGHT : c == 'l' ? KeyEvent.KEYCODE_DPAD_LEFT
          : c == 'u' ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN);
    }
  }

  /** Row, column and state of the block, e.g. "2,3 S" (S standing, H along rows, V along columns). */
  String block() {
    MoveStrategy s = game.getNextState();
    // Any state that is neither standing nor horizontal prints as V, the fall state included, so
    // this is only meaningful after settle.
    return game.getBlockX() + "," + game.getBlockY() + " "
        + (s == game.getStandingState() ? "S" : s == game.getHorizontalState() ? "H" : "V");
  }
}

/*
 * Game screen. It creates a BloxorzView for iBrickIntro.level, gives it the display size and adds
 * the back button. In control mode 1 it feeds accelerometer tilts to the view through
 * AccelerometerListener, which is registered in onResume and removed in onStop. onPause pauses the
 * game and the music, and onResume restarts the music when musicOn is set. A result from the
 * highscore screen can finish this activity with a quit result or reset the game's progress.
 */
package org.pelvavo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class iBrickTry extends Activity
  implements SensorEventListener
{
  BloxorzView view;
  private SensorManager sensorManager = null;
  /**
   * This listener, not the activity itself, is what onResume registers with the sensor manager.
   */
  private final SensorListener accelerometerListener = new AccelerometerListener(this);
  private double lastX;
  private double lastY;
  /**
   * An axis must change by more than this for a reading to count as a new tilt.
   */
  private double threshold = 3.0D;
  long sampleCount = 0L;

  /**
   * Strictly greater than the threshold: 2.0 to 5.5 differs by 3.5 and counts, while 2.0 to 5.0
   * does not.
   */
  private boolean differs(double previous, double current) {
    return Math.abs(previous - current) > this.threshold;
  }

  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  /**
   * Missing extras throw and are ignored. "quit" passes RESULT_OK with "quit" up to the
   * caller. The reset check still runs afterwards.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    try
    {
      if (data.getExtras().getString("option").compareTo("quit") == 0) {
        Intent result = new Intent();
        Bundle extras = new Bundle();
        extras.putString("option", "quit");
        result.putExtras(extras);
        setResult(RESULT_OK, result);
        finish();
      }
    }
    catch (Exception ignored)
    {
    }
    try
    {
      if (data.getExtras().getString("reset").compareTo("true") == 0)
        this.view.getGameThread().getGame().resetProgress();
    }
    catch (Exception ignored)
    {
    }
}

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.view = new BloxorzView(this, iBrickIntro.level, this);
    setContentView(this.view);
    Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
    BloxorzView.setDisplaySize(display.getWidth(), display.getHeight());
    // In other modes sensorManager stays null, and onResume and onStop then skip the listener.
    if (iBrickIntro.controlMode == 1) {
      this.sensorManager = ((SensorManager)getSystemService(SENSOR_SERVICE));
    }
    try {
      iBrickIntro.musicPlayer.prepare();
    }
    catch (Exception ignored) {
    }
    Toast.makeText(this, getString(R.string.toast_text_in_the_begining_of_level), Toast.LENGTH_SHORT).show();
    // Must come after setContentView, since the button is added on top of the view set there.
    BackButtonBinder.addBackButton(this);
  }

	@Override
  public boolean onCreateOptionsMenu (Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.layout.game_menu, menu);
    return true;
  }

  public boolean onOptionsItemSelected (MenuItem item)
  {
    boolean result = true;

    super.onOptionsItemSelected(item);
    switch (item.getItemId()){
      case R.id.sound:{
        try
        {
          // Toggles the music flag and pauses or starts the player to match; player errors are
          // ignored and the flag keeps its new value.
          if (iBrickIntro.musicOn) {
            iBrickIntro.musicOn = false;
            if (iBrickIntro.musicPlayer.isPlaying()) {
              iBrickIntro.musicPlayer.pause();
            }
          } else {
            iBrickIntro.musicOn = true;
            if (!iBrickIntro.musicPlayer.isPlaying())
              iBrickIntro.musicPlayer.start();
          }
        }
        catch (Exception ignored)
        {
        }
        break;
      }
      case R.id.highscore:{
        Intent highscoreIntent = new Intent();
        highscoreIntent.setClass(this, Highscore.class);
        startActivityForResult(highscoreIntent, 0);
        break;
      }
      case R.id.back:{
        result = true;
        finish();
        break;
      }
      // Unhandled items return false.
      default:{
        result = false;
        break;
      }
    }
    return result;
  }

  protected void onPause()
  {
    super.onPause();
    // The game is paused whenever the activity pauses, whether or not music is on.
    this.view.getGameThread().pauseGame();
    try {
      // Music is paused only while musicOn is set, the same test onResume uses to restart it.
      if (iBrickIntro.musicOn)
        iBrickIntro.musicPlayer.pause();
    }
    catch (Exception ignored)
    {
    }
  }

  protected void onResume()
  {
    super.onResume();
    if (iBrickIntro.musicOn) {
      try {
        iBrickIntro.musicPlayer.start();
      }
      catch (Exception ignored)
      {
      }
    }
    // The listener is removed in onStop rather than onPause, so readings keep arriving while the
    // screen is paused but still visible.
    if (this.sensorManager != null)
      this.sensorManager.registerListener(this.accelerometerListener,
          SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
  }

  public void onSensorChanged(SensorEvent event) {
    Logger.logInfo("on sensor changed type " + event.sensor.getType() + " : " + event.values[0] + ", " + event.values[1]);
    if (this.sampleCount > 7L)
    {
      Logger.logInfo(">>> ACCELEROMETER : " + event.values[0] + ", " + event.values[1]);

      // A stored lastX of exactly 0 counts as changed, so the first tested reading always passes.
      boolean xChanged = 0.0D == this.lastX;
      if (!xChanged) {
        xChanged = differs(this.lastX, event.values[0]);
      }

      // Y is compared only when X did not change.
      boolean yChanged = false;
      if (!xChanged) {
        yChanged = differs(this.lastY, event.values[1]);
      }

      // The stored values update on every tested reading, so each comparison is against the
      // previous tested reading rather than the last one forwarded.
      this.lastX = event.values[0];
      this.lastY = event.values[1];
      // The counter resets only when a tilt is forwarded. After eight skipped readings, every
      // reading is tested until one passes.
      if (xChanged || yChanged)
      {
        this.view.onTilt(event.values);
        this.sampleCount = 0L;
      }
    }
    else
    {
      this.sampleCount++;
    }
  }

  protected void onStop()
  {
    super.onStop();
    if (this.sensorManager != null)
      this.sensorManager.unregisterListener(this.accelerometerListener);
  }
}

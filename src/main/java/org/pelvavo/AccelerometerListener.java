/*
 * Receives accelerometer readings through the older SensorListener callback and passes only one
 * reading in nine to the game view as a tilt, counting skipped readings in the activity's shared
 * sampleCount.
 */
package org.pelvavo;

import android.hardware.SensorListener;

final class AccelerometerListener
  implements SensorListener
{
	private iBrickTry game;

  AccelerometerListener (iBrickTry game)
  { this.game = game;
  }

	@Override
  public final void onAccuracyChanged (int sensor, int accuracy)
	{
  }

	@Override
  public final void onSensorChanged (int sensor, float[] values)
	{
    // The counter lives on the activity and is also advanced and reset by the activity's own
    // onSensorChanged.
    if (this.game.sampleCount > 7L)
    {
      Logger.logInfo(">>> OLD VALUES : " + values[0] + ", " + values[1]);
      this.game.view.onTilt(values);
      this.game.sampleCount = 0L;
    }
    else
    {
      this.game.sampleCount++;
    }
  }
}

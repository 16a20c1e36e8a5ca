/*
 * Plays one sound effect through a SoundPool. init must run first because it creates the pool, the
 * id map and the audio manager. loadSounds then stores the loaded sound under key 1, which
 * playDing looks up.
 */
package org.pelvavo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundPlayer
{
  private SoundPool soundPool;
  private HashMap<Integer, Integer> sounds;
  private Context context;
  private AudioManager audioManager ;

  public final void loadSounds()
  { this.sounds.put(1, this.soundPool.load(this.context, R.raw.ding, 1));
  }

  public final void init (Context context)
  {
    this.context = context;
    // Up to 4 simultaneous streams.
    this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    this.sounds = new HashMap<>();
    this.audioManager = ((AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE));
  }

  public final void playDing()
  {
    // Volume is the music stream's current level as a fraction of its maximum; level 6 of 15 gives
    // 0.4 on both channels.
    float volume = (float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        / this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // Plays at priority 1 with no loop and normal rate.
    this.soundPool.play(this.sounds.get(1), volume, volume, 1, 0, 1.0F);
  }
}

/*
 * Start screen. On creation it copies the scene and block images from assets to the cache
 * directory and decodes them into static bitmaps. It also scales the logo to the display, creates
 * the looping music player and wires the four menu buttons. The static fields carry state the
 * other screens read: the sprite bitmaps, control mode, music flag and player, and the starting
 * level. onDestroy clears the bitmaps again.
 */
package org.pelvavo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class iBrickIntro extends Activity
{
  public static Bitmap logoBitmap;
  public static Bitmap blockBitmap;
  public static Bitmap sceneBitmap;
  /**
   * Defaults to 1, the mode in which iBrickTry uses the accelerometer.
   */
  public static int controlMode = 1;
  public static boolean musicOn = false;
  /**
   * Level that iBrickTry passes to its BloxorzView.
   */
  public static int level = 1;
  public static MediaPlayer musicPlayer;
  private String sceneFile;
  private String blockFile;
  SoundPlayer soundPlayer;
  Toast toast;

  /**
   * Writes the named asset to fileName in the cache directory, reading it into one buffer sized by
   * available(). On any exception it logs the trace, closes whichever streams were opened and
   * shows a dialog.
   */
  private void copyAsset(AssetManager assets, String assetName, String fileName)
  {
    OutputStream out = null;
    InputStream in = null;
    try {
      File file = new File(getCacheDir(), fileName);
      file.createNewFile();
      out = getContentResolver().openOutputStream(Uri.fromFile(file));
      in = assets.open(assetName);
      int size = in.available();
      byte[] buffer = new byte[size];
      in.read(buffer);
      in.close();
      out.write(buffer);
      out.flush();
      out.close();
      System.gc();
    } catch (Exception e) {
      Logger.logError(Log.getStackTraceString(e));
      try {
        // Streams opened before the failure are closed. Closing one twice does nothing.
        if (in != null) in.close();
        if (out != null) out.close();
      } catch (Exception ignored) {
      }
      // The dialog cannot be cancelled, so the user must press its button, which
      // IntroQuitDialogListener handles; a failure to show it is ignored.
      try {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.no_sd_card_message)).setCancelable(false).setPositiveButton("Cancel", new IntroQuitDialogListener(this));
        builder.create().show();
      }
      catch (Exception ignored)
      {
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
		toast = Toast.makeText(this, "downloads.example", Toast.LENGTH_LONG);
		toast.show();
    super.onCreate(savedInstanceState);
    // blockBitmap being set shows that an earlier instance decoded the images, so all three
    // bitmaps are dropped before decoding again.
    if (blockBitmap != null) {
      logoBitmap = null;
      blockBitmap = null;
      sceneBitmap = null;
    }
    // Must precede setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.dashboard);
    Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
    AssetManager assets = getAssets();
    this.sceneFile = "sd_card_scene.png";
    this.blockFile = "sd_card_block.png";
    // Each image is copied before it is decoded from the cache. A failed decode is only logged and
    // leaves that field unassigned.
    copyAsset(assets, "scene.png", this.sceneFile);
    try {
      sceneBitmap = BitmapLoader.decode(BitmapLoader.openCached(this, this.sceneFile));
    } catch (Exception e) {
      Logger.logError(Log.getStackTraceString(e));
    }
    copyAsset(assets, "block.png", this.blockFile);
    try {
      blockBitmap = BitmapLoader.decode(BitmapLoader.openCached(this, this.blockFile));
    }
    catch (Exception e) {
      Logger.logError(Log.getStackTraceString(e));
    }
    Resources resources = getResources();
    logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.briker_logo);
    Logger.logInfo("---------w " + display.getWidth() + " h " + display.getHeight());
    // The logo is stretched to the full display width and height without keeping its aspect ratio.
    logoBitmap = Bitmap.createScaledBitmap(logoBitmap, display.getWidth(), display.getHeight(), true);
    // The player of an earlier launch is released before it is replaced.
    if (musicPlayer != null) {
      musicPlayer.release();
    }
    // MediaPlayer.create returns an already prepared player. Looping stays on for the whole
    // session.
    musicPlayer = MediaPlayer.create(this, R.raw.beat1);
    musicPlayer.setLooping(true);
    ImageView startButton = (ImageView)findViewById(R.id.start);
    startButton.setOnClickListener(new PlayClickListener(this));
    startButton.setOnTouchListener(new PlayTouchListener(this));
    ImageView optionsButton = (ImageView)findViewById(R.id.options);
    optionsButton.setOnClickListener(new OptionsClickListener(this));
    optionsButton.setOnTouchListener(new OptionsTouchListener(this));
    ImageView rankingButton = (ImageView)findViewById(R.id.ranking);
    rankingButton.setOnClickListener(new HighscoreClickListener(this));
    rankingButton.setOnTouchListener(new IntroRankingTouchListener(this));
    ImageView exitButton = (ImageView)findViewById(R.id.exit);
    exitButton.setOnClickListener(new IntroCloseListener(this));
    exitButton.setOnTouchListener(new IntroExitTouchListener(this));
    // The player is created from the base context, and init comes before loadSounds so that the
    // pool and map exist.
    this.soundPlayer = new SoundPlayer();
    this.soundPlayer.init(getBaseContext());
    this.soundPlayer.loadSounds();
  }

  /**
   * Drops the shared bitmaps so the next launch decodes them again. The music player stays in its
   * static field until the next onCreate releases it.
   */
  public void onDestroy()
  {
    super.onDestroy();
    logoBitmap = null;
		sceneBitmap = null;
  	blockBitmap = null;
		System.gc();
		finish();
  }
}

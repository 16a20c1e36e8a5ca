/*
 * Opens an image file by name from the app's cache directory and turns a stream into a Bitmap. A
 * caller opens with openCached, then hands the stream to decode, which takes ownership and closes
 * it.
 */
package org.pelvavo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads back the images that iBrickIntro copied from the assets into the cache directory.
 */
public final class BitmapLoader
{
  /**
   * Opens the file of that name in the cache directory. A missing file throws.
   */
  public static InputStream openCached(Context context, String fileName) throws IOException
  {
    // The name is resolved against getCacheDir(), so a name containing separators reaches into
    // subdirectories of the cache.
    return new FileInputStream(new File(context.getCacheDir(), fileName));
  }

  /**
   * Decodes the whole stream, then closes it.
   */
  public static Bitmap decode(InputStream in) throws IOException
  {
    try {
      return BitmapFactory.decodeStream(in);
    } finally {
      // Closing in finally releases the stream even when decoding throws. A stream BitmapFactory
      // cannot decode returns null instead of throwing.
      in.close();
    }
  }
}

/*
 * Robolectric shadow of SurfaceView that lets drawing code run without a device: every view's
 * holder returns one shared 480 by 320 ARGB canvas from lockCanvas.
 */
package org.pelvavo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** Stands in for the device's surface: its holder hands out a canvas over a bitmap. */
@Implements(SurfaceView.class)
public class CanvasSurfaceView extends ShadowSurfaceView {
  /**
   * Static and shared by all instances, so a test can draw frames onto the same canvas the view's
   * holder hands out.
   */
  static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
  /**
   * Only lockCanvas(Rect) is overridden. Every other holder call falls through to
   * FakeSurfaceHolder.
   */
  private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
    @Override
    public Canvas lockCanvas(Rect dirty) {
      return CANVAS;
    }
  };

  @Implementation
  protected SurfaceHolder getHolder() {
    return holder;
  }
}

/*
 * A Sprite whose per-frame draw does nothing. drawFade paints a full-canvas tint whose alpha moves
 * 10 per call, and the sign of fadeAlpha picks the direction. Positive values fade out toward 0.
 * Negative values fade in and land on 255, which is then drawn solid.
 */
package org.pelvavo;

import android.graphics.Canvas;
import android.graphics.Point;

public final class FadeOverlay extends Sprite {
	int fadeAlpha = 0;
	
	public FadeOverlay() {
		super( new Point( 0, 0 ) );
	}
	
	@Override
    public final void draw( Canvas canvas, Point position, int frame ) {
	    
    }
		
	public final void drawFade( Canvas canvas ) {
		// For example, 30 draws at 30, 20 and 10 and then stops at 0.
		if ( fadeAlpha > 0 && fadeAlpha < 255 ) {
			// Drawing from opaque to transparent.
			canvas.drawARGB( fadeAlpha, 123, 176, 212 );
			fadeAlpha -= 10;
			
			if ( fadeAlpha <= 0 ) {
				fadeAlpha = 0;
			}
		} else if ( fadeAlpha < 0 && fadeAlpha > -255 ) {
			// Drawing from transparent to opaque.
			canvas.drawARGB( -fadeAlpha, 123, 176, 212 );
			fadeAlpha -= 10;
			
			// For example, -245 draws at 245 and becomes -255, which is stored as 255, so later
			// calls draw solid.
			if ( fadeAlpha <= -255 ) {
				fadeAlpha = 255;
			}
		} else if ( fadeAlpha == 255 || fadeAlpha == -255 ) {
			// Drawing solid background color.
			canvas.drawARGB( 255, 123, 176, 212 );
		}
	}
}

/*
 * A drawable that writes one short text in bold red, 22 px, anti-aliased, with a black shadow of
 * radius 6. GalleryAdapter uses it for the cell number and, with empty text, as a blank layer.
 */
package com.solleza.apps.viewer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LabelDrawable extends Drawable {
    final PhotoGalleryDialog gallery;
    private final Paint paint;
    private final String text;

    public LabelDrawable(PhotoGalleryDialog owner, String text) {
        gallery = owner;
        this.text = text;
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(22.0f);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(6.0f, 0.0f, 0.0f, Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void draw(Canvas canvas) {
        // The left end of the text and its baseline sit at the canvas origin; the drawable's
        // bounds are not read.
        canvas.drawText(text, 0.0f, 0.0f, paint);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the glyph and shadow pixels are painted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter go to the shared paint, so they apply to the next draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}

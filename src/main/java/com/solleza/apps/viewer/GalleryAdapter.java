/*
 * Supplies the cells of a gallery from an array of FileEntry, each one a vertical box with a
 * title, a thumbnail and a size line. Thumbnail size is taken from the display once, at
 * construction. For each cell the image comes from the entry's file with badge and label layers on
 * top. Failing that it comes from a bundled resource, or else from a placeholder, in which case
 * MPGLGE is asked to make the thumbnail.
 */
package com.solleza.apps.viewer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;

import java.io.File;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    /**
     * One cell per element; getCount returns its length, so it must not be null while the adapter
     * is attached.
     */
    FileEntry[] items;
    final PhotoGalleryDialog gallery;
    int backgroundResId;
    ThumbnailCache thumbCache;
    int thumbHeight;
    int thumbWidth;

    public GalleryAdapter(PhotoGalleryDialog owner, Context context, FileEntry[] items) {
        gallery = owner;
        this.context = context;
        this.items = items;
        thumbCache = new ThumbnailCache(gallery);
        WindowManager windows = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windows.getDefaultDisplay();
        int d_width = display.getWidth();
        int d_height = display.getHeight();
        // Three cells plus a 10% margin fill the screen width, so a 1080×1920 display gives
        // 1080·0.9/3 = 324 by 1920/3 = 640.
        thumbWidth = (int) ((d_width * 0.9d) / 3.0d);
        thumbHeight = d_height / 3;
        TypedArray attributes = context.obtainStyledAttributes(StyleableIds.HelloGallery);
        // Index 0 of the styleable array becomes every cell's background, or 0 if unset; the
        // TypedArray is recycled at once because it must not be kept.
        backgroundResId = attributes.getResourceId(0, 0);
        attributes.recycle();
        gallery.log("Dimensioni: " + d_width + "," + d_height);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the FileEntry, so callers index items themselves.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ImageView image;
            if (convertView == null) {
                image = new ImageView(context);
            } else {
                image = (ImageView) convertView;
            }
            boolean found = false;
            FileEntry entry = items[position];
            // Flag bits select the overlay badge drawn in the top-right corner
            boolean notDownloaded = (entry.flags & 256) == 0;
            boolean notPrepared = (entry.flags & 4) == 0;
            boolean isCached = (entry.flags & 2) != 0;
            // An empty path, or a path whose file no longer exists, goes straight to the resource
            // fallback below.
            if (entry.path.length() > 0) {
                File f = new File(entry.path);
                if (f.exists()) {
                    try {
                        Drawable thumb = Drawable.createFromPath(entry.path);
                        Drawable[] layers = new Drawable[4];
                        layers[0] = thumb;
                        // At most one corner badge is shown. Priority order is cached, then not
                        // downloaded, then not prepared.
                        if (isCached) {
                            layers[1] = gallery.icons[0];
                        } else if (notDownloaded) {
                            layers[1] = gallery.icons[1];
                        } else if (notPrepared) {
                            layers[1] = gallery.icons[2];
                        }
                        layers[2] = new LabelDrawable(gallery, "" + (position + 1));
                        if (entry.isTagged()) {
                            layers[3] = gallery.icons[3];
                        } else {
                            layers[3] = new LabelDrawable(gallery, "");
                        }
                        LayerDrawable ld = new LayerDrawable(layers);
                        // In a 324×640 cell the badge is inset 226 from the left and 320 from the
                        // bottom, so it fills the top-right area, 30% wide and half high.
                        ld.setLayerInset(1, (int) (thumbWidth * 0.7d), 0, 0, (int) (thumbHeight * 0.5d));
                        // The position number starts 10% down (64 px in that cell); layer 3 fills
                        // the lower-left 30% by 50% area, with the tag icon or an empty label.
                        ld.setLayerInset(2, 0, (int) (thumbHeight * 0.1d), 0, 0);
                        ld.setLayerInset(3, 0, (int) (thumbHeight * 0.5d), (int) (thumbWidth * 0.7d), 0);
                        image.setImageDrawable(ld);
                        found = true;
                        image.setClickable(false);
                    } catch (Exception e) {
                        // A failure while building the layers is reported without rethrowing;
                        // found stays false, so the resource or placeholder is used instead.
                        gallery.reportError("Error", e, false);
                    }
                }
            }
            if (!found && entry.thumbResId > 0) {
                image.setImageResource((int) entry.thumbResId);
                found = true;
            }
            if (!found) {
                image.setImageResource(DrawableIds.image_not_available);
                // The request carries this entry's id and is sent again each time such a cell is
                // built.
                MPGLGE.sendMessage(MPGLGE.param("MSG", "GALLERY.MAKETHUMB") + MPGLGE.param("ID", "" + items[position].id));
            }
            image.setLayoutParams(new Gallery.LayoutParams(thumbWidth, thumbHeight));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setBackgroundResource(backgroundResId);
            TextView sizeText = new TextView(context);
            TextView titleText = new TextView(context);
            titleText.setText(entry.title);
            titleText.setGravity(Gravity.CENTER);
            // If width, height and sizeKb are integral, the divisions truncate before the float
            // conversion: 2592×1944 shows 5.0, not 5.04.
            float mpx = (entry.width * entry.height) / 1000000L;
            float mbytes = entry.sizeKb / 1024L;
            sizeText.setText(mpx + " MPixel - " + mbytes + " MBytes");
            sizeText.setGravity(Gravity.CENTER);
            sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            // Order in the box is title, image, then size text.
            LinearLayout ll_box = new LinearLayout(context);
            ll_box.setOrientation(LinearLayout.VERTICAL);
            ll_box.addView(titleText);
            ll_box.addView(image);
            ll_box.addView(sizeText);
            return ll_box;
        } catch (Exception e2) {
            // Any other failure is reported, and null is returned in place of a cell.
            gallery.reportError("getView", e2, false);
            return null;
        }
    }
}

/*
 * Replacement for the maker's halib library (not available): loads images as drawables, from the
 * app's resources or from a file on the device.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtil {

    /**
     * @param purgeable decode so the system may reclaim the pixels
     * @param filter    draw the bitmap with filtering when it is scaled
     */
    public static Drawable loadDrawable(Context context, Resources res, int resId, boolean purgeable, boolean filter) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = purgeable;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return toDrawable(res, bitmap, filter);
    }

    /**
     * Loads an image file. Returns null when the file is missing or can't be decoded.
     *
     * @param sampleSize 1 for full size, 2 for half, ...
     */
    public static Drawable loadDrawable(Context context, String path, boolean purgeable, boolean dither, int sampleSize, boolean filter) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = purgeable;
        options.inDither = dither;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
        return toDrawable(context.getResources(), bitmap, filter);
    }

    private static Drawable toDrawable(Resources res, Bitmap bitmap, boolean filter) {
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
        drawable.setFilterBitmap(filter);
        return drawable;
    }
}

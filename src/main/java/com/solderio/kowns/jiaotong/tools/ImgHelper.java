/*
 * Wraps a Bitmap in a BitmapDrawable built with the context's resources, so the drawable uses the
 * screen density.
 */
package com.solderio.kowns.jiaotong.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImgHelper {
    public static Drawable getDrawbleFormBitmap(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}

/*
 * Loads a Bitmap from the assets folder by path. An empty path or any IOException gives null
 * instead of an exception.
 */
package com.solderio.kowns.jiaotong.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从 assets 读取图片；路径为空或文件不存在时返回 null（调用方用 "" 清空一帧）
 */
public class ImageFromAssets {
    public static Bitmap getImageFromAssets(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        // try-with-resources closes the asset stream after decoding. decodeStream itself returns
        // null for data it cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}

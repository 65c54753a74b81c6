/*
 * Shows a toast through the application context. A null context is ignored, and the short overload
 * uses LENGTH_SHORT.
 */
package com.solderio.kowns.jiaotong;

import android.content.Context;
import android.widget.Toast;

public class TToast {
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        // The application context is used so that the toast holds no reference to an Activity that
        // may be finishing.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}

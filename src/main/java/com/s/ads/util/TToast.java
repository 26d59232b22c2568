package com.s.ads.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the ad code.
 */
public class TToast {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

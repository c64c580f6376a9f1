/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.pg.calendar.utils;

import android.content.Context;

public class DeviceSize {

    /**
     * The screen's width in pixels.
     */
    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

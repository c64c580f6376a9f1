/*
 * Stand-in for React Native (com.facebook.react), which hosts this app's modules and views: the
 * parts of its Java bridge that this code calls, without the native bridge or the JS app.
 */
package com.facebook.react;

import android.app.Activity;

/**
 * A plain Activity: the real one shows the JS component that getMainComponentName() names, and
 * that JS is not here.
 */
public abstract class ReactActivity extends Activity {
    protected String getMainComponentName() {
        return null;
    }
}

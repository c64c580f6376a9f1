/*
 * Stand-in for React Native (com.facebook.react), which hosts this app's modules and views: the
 * parts of its Java bridge that this code calls, without the native bridge or the JS app.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Keeps the activity the host resumes it with, and the JS side's event listener.
 */
public class ReactContext extends ContextWrapper {
    private Activity currentActivity;
    private DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter;
    private LayoutInflater inflater;

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * Views inflated through this context get this context, so they reach the React side.
     */
    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The JS side listens to the events that native code emits through RCTDeviceEventEmitter.
     */
    public void setEventEmitter(DeviceEventManagerModule.RCTDeviceEventEmitter emitter) {
        eventEmitter = emitter;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(eventEmitter);
    }
}

/*
 * Stand-in for React Native (com.facebook.react), which hosts this app's modules and views: the
 * parts of its Java bridge that this code calls, without the native bridge or the JS app.
 */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    /**
     * The JS side's event listener: emit hands it the event.
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}

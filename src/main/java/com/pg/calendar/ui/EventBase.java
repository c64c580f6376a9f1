/*
 * Abstract FrameLayout base for calendar event views: each constructor calls the subclass's
 * initView to build its content, and onReceiveEvent turns a tapped EventModel into a CalendarEvent
 * for the JavaScript side, sent through the device event emitter with eventType visitClick and the
 * event's id.
 */
package com.pg.calendar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pg.calendar.model.EventModel;

public abstract class EventBase extends FrameLayout {

    public EventBase(Context context) {
        super(context);
        initView();
    }

    public EventBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EventBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public EventBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Runs inside the superclass constructor, before the subclass's own field initializers, so
     * implementations can't rely on fields they declare.
     */
    public abstract void initView();

    public void onReceiveEvent(EventModel event){
        WritableMap params = Arguments.createMap();
        params.putString("eventType", "visitClick");
        params.putString("id", event.getId());
        // The cast requires the view's Context to be a ReactContext; any other Context throws
        // ClassCastException.
        sendEvent((ReactContext)getContext(), "CalendarEvent", params);
    }

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

}

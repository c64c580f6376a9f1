/*
 * One host per activity. The constructor takes the packages from MainApplication and installs the
 * event emitter, which fills calendarEvents whenever calendar code emits. module and mountCalendar
 * both search those packages. calendarManager stays null until mountCalendar runs, so direct use
 * of it must come after mounting.
 */
package com.pg;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.pg.calendar.CalendarViewManager;
import com.pg.calendar.ui.CalendarView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Plays the React Native JS side, for the start and the tests: builds the React context on an
 * activity from MainApplication's packages, stores what JS stores, mounts NativeCalendar with its
 * props and keeps each "CalendarEvent" that reaches JS.
 */
public class ReactHost {
    public final ReactApplicationContext reactContext;
    /**
     * Holds only "CalendarEvent" payloads, in arrival order. It is never cleared.
     */
    public final List<ReadableMap> calendarEvents = new ArrayList<>();
    /**
     * Null until mountCalendar finds a manager named NativeCalendar.
     */
    public CalendarViewManager calendarManager;
    private final Activity activity;
    private final List<ReactPackage> packages;

    public ReactHost(Activity activity) {
        this.activity = activity;
        packages = ((MainApplication) activity.getApplication()).getPackages();
        reactContext = new ReactApplicationContext(activity);
        // Resumes the context on the activity, so code that asks the context for its current
        // activity gets this one.
        reactContext.onHostResume(activity);
        reactContext.setEventEmitter((eventName, data) -> {
            // Events with any other name are dropped.
            if ("CalendarEvent".equals(eventName)) {
                // The data of a CalendarEvent is taken to be a ReadableMap.
                calendarEvents.add((ReadableMap) data);
            }
        });
    }

    public NativeModule module(String name) {
        for (ReactPackage reactPackage : packages) {
            // The app's inline package builds new modules on every call, so two lookups of the
            // same name return separate instances.
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                if (module.getName().equals(name)) {
                    return module;
                }
            }
        }
        // Reached only when no package offers a module with that name.
        throw new IllegalArgumentException("No native module " + name);
    }

    /**
     * The calendar's texts, stored where JS keeps them.
     */
    public void storeCalendarStrings(String json) {
        // commit, unlike apply, writes before it returns, so a calendar mounted next can read the
        // texts.
        activity.getSharedPreferences("wit_player_shared_preferences", Context.MODE_PRIVATE)
                .edit().putString("calendarStrings", json).commit();
    }

    /**
     * Mounts <NativeCalendar startDate currentEvents/> as the activity's content; a null prop is
     * not set.
     */
    public CalendarView mountCalendar(String startDate, ReadableArray currentEvents) {
        for (ReactPackage reactPackage : packages) {
            for (ViewManager viewManager : reactPackage.createViewManagers(reactContext)) {
                if (viewManager.getName().equals("NativeCalendar")) {
                    // There is no break, so if several managers share the name, the last one found
                    // is used.
                    calendarManager = (CalendarViewManager) viewManager;
                }
            }
        }
        // The view gets a themed context that wraps the React context with the activity.
        CalendarView calendar = calendarManager.createView(new ThemedReactContext(reactContext, activity));
        // The view is placed in the activity before any prop is set.
        activity.setContentView(calendar);
        if (startDate != null) {
            calendarManager.setStartDate(calendar, startDate);
        }
        if (currentEvents != null) {
            calendarManager.setCurrentEvents(calendar, currentEvents);
        }
        return calendar;
    }

    /**
     * JS objects of strings, as the bridge hands them to native code.
     */
    public static ReadableArray toMaps(JSONArray objects) throws JSONException {
        List<WritableMap> maps = new ArrayList<>();
        // Every value is put with putString, so each map holds only string entries, whatever the
        // JSON value was.
        for (int i = 0; i < objects.length(); i++) {
            JSONObject object = objects.getJSONObject(i);
            WritableMap map = Arguments.createMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.putString(key, object.getString(key));
            }
            maps.add(map);
        }
        // Converts the maps into the ReadableArray type that the props setter takes.
        return Arguments.fromList(maps);
    }
}

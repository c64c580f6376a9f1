package com.pg;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.pg.autotime.AutoTimeManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: runs the app under Robolectric, its Android host here. MainApplication comes from the
 * manifest, then MainActivity starts with the deeplink given (none by default); then this plays
 * the JS side: it reads the auto-time settings, stores the calendar's texts, mounts NativeCalendar
 * with the props of an events file (src/start/events.json by default) and prints each
 * "CalendarEvent" that reaches JS. It asserts nothing and is not a test.
 * Arguments, in any order: a deeplink URI (retailx://...) and an events JSON file.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        for (String arg : args) {
            System.setProperty(arg.contains("://") ? "start.deeplink" : "start.events", arg);
        }
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The calendar's current-time timers would keep the process alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String deeplink = System.getProperty("start.deeplink");
        Intent intent = deeplink == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("MainActivity started" + (deeplink == null ? "" : " with " + deeplink));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("It asks for " + next.getComponent().getClassName());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }

        ReactHost host = new ReactHost(activity);
        ((AutoTimeManager) host.module("AutoTimeManager")).getAutoTimeSettings(new Promise() {
            @Override
            public void resolve(Object value) {
                System.out.println("AutoTimeManager.getAutoTimeSettings: " + value);
            }

            @Override
            public void reject(Throwable throwable) {
                System.out.println("AutoTimeManager.getAutoTimeSettings failed: " + throwable);
            }
        });
        host.storeCalendarStrings(new String(Files.readAllBytes(Paths.get("src/start/calendarStrings.json"))));
        String eventsFile = System.getProperty("start.events", "src/start/events.json");
        JSONObject props = new JSONObject(new String(Files.readAllBytes(Paths.get(eventsFile))));
        host.mountCalendar(props.getString("startDate"), ReactHost.toMaps(props.getJSONArray("currentEvents")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("NativeCalendar mounted with " + eventsFile);
        host.calendarEvents.forEach(event -> System.out.println("CalendarEvent: " + event));
    }
}

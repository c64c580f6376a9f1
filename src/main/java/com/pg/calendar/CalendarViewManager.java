/*
 * Bridges the JavaScript NativeCalendar component to CalendarView. React creates the view here and
 * then pushes two props: startDate, a timestamp string parsed with DATE_FORMAT, and currentEvents,
 * an array of maps turned into EventModel objects. Setting the start date re-applies any events
 * the view already holds, so they are laid out against the new date. New events are applied after
 * a 100 ms delay.
 */
package com.pg.calendar;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.ui.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarViewManager extends SimpleViewManager<CalendarView> {


    public static final String CALENDAR_CLASS = "NativeCalendar";
    /**
     * The Z letter expects a numeric offset at the end of the value, such as +0100.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Holds the most recently created view; each createViewInstance call overwrites it.
     */
    public CalendarView calendar;

    /**
     * Create the native calendar view and keep a reference to it
     */
    @Override
    protected CalendarView createViewInstance(@NonNull ThemedReactContext reactContext) {
        calendar = new CalendarView(reactContext);
        return calendar;
    }

    /**
     * Map the "startDate" prop to the setStartDate method
     */
    @ReactProp(name = "startDate")
    public void setStartDate(CalendarView view, String startDate) {
        Log.i("CALENDAR_RETAILX", "set date  =  " + startDate);
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        try {
            // On a parse failure the stack trace is printed, the previous start date stays, and
            // the events are still re-applied.
            view.setStartDate(df.parse(startDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (view.currentEvents != null) {
            view.setCurrentEvents(view.currentEvents);
        }
    }

    @ReactProp(name = "currentEvents")
    public void setCurrentEvents(CalendarView view, @NonNull ReadableArray currentEventsArray) {
        Log.i("CALENDAR_RETAILX", "set currentEventsArray  =  " + currentEventsArray);
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        List<EventModel> events = new ArrayList<>();
        // An entry whose startDate or endDate fails to parse is dropped; the remaining entries
        // keep their order.
        for (int i = 0; i < currentEventsArray.size(); i++) {
            try {
                ReadableMap responseMap = currentEventsArray.getMap(i);
                Date startDate = df.parse(responseMap.getString("startDate"));
                Date endDate = df.parse(responseMap.getString("endDate"));
                EventModel eventModel = new EventModel();
                eventModel.setStartDate(startDate);
                eventModel.setEndDate(endDate);
                eventModel.setNameStore(responseMap.getString("nameStore"));
                eventModel.setId(responseMap.getString("id"));
                eventModel.setAddressStore(responseMap.getString("addressStore"));
                eventModel.setBannerName(responseMap.getString("bannerName"));
                eventModel.setLastVisited(responseMap.getString("lastVisited"));
                eventModel.setColor(responseMap.getString("color"));
                events.add(eventModel);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Apply the events slightly later so the view is ready for them
        new Handler().postDelayed(() -> {
            view.setCurrentEvents(events);
        }, 100);
    }


    /**
     * Return the View name
     */
    @NonNull
    @Override
    public String getName() {
        return CALENDAR_CLASS;
    }

}

/*
 * Builds two sample events for the current day once, when the class loads, and keeps them in the
 * public static eventsDate list.
 */
package com.pg.calendar;

import com.pg.calendar.model.EventModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TestEventsGenerator {
    public static List<EventModel> eventsDate = createTestEvents();

    private static List<EventModel> createTestEvents() {
        List<EventModel> mEventsDate = new ArrayList<>();
        EventModel eventModel = new EventModel();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // HOUR is the 12-hour field, so together with AM_PM it gives 10:00 AM; seconds and
        // milliseconds keep their current values.
        calendar.set(Calendar.HOUR, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        eventModel.setStartDate(new Date(calendar.getTimeInMillis()));
        // A fresh Calendar is taken for each time, so no field carries over from the previous one.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR, 11);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, Calendar.AM);
        eventModel.setEndDate(new Date(calendar.getTimeInMillis()));
        mEventsDate.add(eventModel);
        eventModel = new EventModel();
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The second event runs from 2:00 PM to 5:45 PM; only its dates are set, with no other
        // EventModel field.
        calendar.set(Calendar.HOUR, 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        eventModel.setStartDate(new Date(calendar.getTimeInMillis()));
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR, 5);
        calendar.set(Calendar.MINUTE, 45);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        eventModel.setEndDate(new Date(calendar.getTimeInMillis()));
        mEventsDate.add(eventModel);
        return mEventsDate;
    }
}

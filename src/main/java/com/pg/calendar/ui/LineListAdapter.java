/*
 * List adapter for the half-hour rows of a day page: the constructor builds the slot times from
 * the given day, each row is a fresh item_list_line view, and tapping a row sends that slot's time
 * to the JavaScript side as a CalendarEvent with eventType dateClick.
 */
package com.pg.calendar.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LineListAdapter extends ArrayAdapter<Date> {
    private static int DATE_NUMBER = 48;

    private final Context context;
    private final List<Date> dateList;

    public LineListAdapter(Context context, Date initialTime) {
        // The row count comes from this 48-slot array, so positions 0 to 47 are shown; the Dates
        // used on tap come from dateList, not from this array.
        super(context, -1, new Date[DATE_NUMBER]);
        this.context = context;
        dateList = getDates(initialTime);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_list_line, parent, false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the slot by row position when tapped; position 3, for example, gives
                // 01:30 of the day.
                Date date = dateList.get(position);
                onReceiveEvent(date);
            }
        });

        return itemView;
    }

    public void onReceiveEvent(Date date){
        // Z writes the numeric zone offset, such as +0100, after the local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        String dateString = sdf.format(date);
        WritableMap params = Arguments.createMap();
        params.putString("eventType", "dateClick");
        params.putString("date", dateString);
        // getContext returns the Context given to the constructor, which must be a ReactContext
        // for this cast.
        sendEvent((ReactContext)getContext(), "CalendarEvent", params);
    }

    private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Clears the time to midnight, then adds 30 minutes 48 times, giving 49 entries from 00:00
     * through 00:00 of the next day.
     */
    private List<Date> getDates(Date initialDate){
        List<Date> dateList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initialDate.getTime());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        dateList.add(new Date(calendar.getTimeInMillis()));

        for(int i=0; i<DATE_NUMBER;i++){
            calendar.add(Calendar.MINUTE, 30);
            dateList.add(new Date(calendar.getTimeInMillis()));
        }
        return dateList;
    }
}

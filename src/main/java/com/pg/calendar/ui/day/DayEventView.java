/*
 * Event block placed inside a day page. Its layout is inflated from the EventBase constructor,
 * setEvent fills it from an EventModel, and a tap forwards the last event set to onReceiveEvent.
 * The time range follows the device's 12- or 24-hour setting. Longer events show more detail: the
 * address from 60 minutes, and banner and last-visit info from 150.
 */
package com.pg.calendar.ui.day;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.pg.R;
import com.pg.calendar.Strings;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.ui.EventBase;
import com.pg.calendar.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DayEventView extends EventBase {

    private EventModel event;

    public DayEventView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.layout_day_event, this);
        // The listener is set before any event exists, so setEvent must run before the view can be
        // tapped, or onReceiveEvent gets null.
        onClickEvent();
    }

    public void setEvent(EventModel event){
        this.event = event;
        TextView  titleText = findViewById(R.id.dateText);
        TextView  nameText = findViewById(R.id.nameText);
        LinearLayout statusIndicator = findViewById(R.id.statusIndicator);

        // An empty color keeps the layout's background; a non-empty string that Color.parseColor
        // can't read throws IllegalArgumentException.
        if(!event.getColor().isEmpty())
            statusIndicator.setBackgroundColor(Color.parseColor(event.getColor()));

        SimpleDateFormat sdf;
        if(DateFormat.is24HourFormat(getContext()))
            sdf = new SimpleDateFormat("HH:mm", Locale.ROOT);
        else
            sdf = new SimpleDateFormat("hh:mm aa", Locale.ROOT);

        String title = sdf.format(event.getStartDate()) + " - " + sdf.format(event.getEndDate());
        titleText.setText(title);
        nameText.setText(event.getNameStore());


        // Example: 09:00 to 10:30 gives 90 minutes, which shows the address but not the store
        // info.
        long duration = DateUtils.getDateDiff(event.getStartDate(), event.getEndDate(), TimeUnit.MINUTES);

        if(duration>=60){
            if(!event.getAddressStore().isEmpty()){
                TextView  addressText = findViewById(R.id.addressText);
                addressText.setText(event.getAddressStore());
            }
        }

        if(duration>=150){
            // The header label is set by either branch, so it appears when the event has a banner
            // name, a last-visit value or both.
            TextView label = findViewById(R.id.storeInfoLabel);
            if(!event.getBannerName().isEmpty()){
                TextView bannerNameLabel = findViewById(R.id.bannerNameLabel);
                TextView bannerNameText = findViewById(R.id.bannerNameText);

                // Strings lookups need the Context to be a ReactContext.
                label.setText(Strings.getString("storeInfo", (ReactContext) getContext()).toUpperCase());
                bannerNameLabel.setText(Strings.getString("storeBanner", (ReactContext) getContext()));
                bannerNameText.setText(event.getBannerName());
            }

            if(!event.getLastVisited().isEmpty()){
                TextView lastVisitedLabel = findViewById(R.id.lastVisitedLabel);
                TextView lastVisitedText = findViewById(R.id.lastVisitedText);

                label.setText(Strings.getString("storeInfo", (ReactContext) getContext()).toUpperCase());
                lastVisitedLabel.setText(Strings.getString("storeLastVisited", (ReactContext) getContext()));
                lastVisitedText.setText(event.getLastVisited());
            }
        }
    }

    private void onClickEvent(){
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onReceiveEvent(event);
        }
        });
    }
}

/*
 * Fills one event block in the week view with its color bar, its start and end times, the store
 * name and, for events of at least an hour, the store address. The click listener is attached in
 * initView and reads the event field only when tapped, so a tap before setEvent passes null to
 * onReceiveEvent.
 */
package com.pg.calendar.ui.week;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pg.R;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.ui.EventBase;
import com.pg.calendar.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WeekEventView extends EventBase {

  private EventModel event;

  public WeekEventView(Context context) {
    super(context);
  }

  @Override
  public void initView() {
    inflate(getContext(), R.layout.layout_week_event, this);
    onClickEvent();
  }

  public void setEvent(EventModel event) {

    this.event = event;
    
    TextView dateText = findViewById(R.id.dateText);
    TextView nameText = findViewById(R.id.nameText);

    LinearLayout statusIndicator = findViewById(R.id.statusIndicator);

    if (!event.getColor().isEmpty()) {
      statusIndicator.setBackgroundColor(Color.parseColor(event.getColor()));
    }

    // Times follow the device's 12- or 24-hour setting, while Locale.ROOT keeps digits and the
    // AM/PM marker independent of the user's locale.
    SimpleDateFormat dateFormat =
        DateFormat.is24HourFormat(getContext())
            ? new SimpleDateFormat("HH:mm", Locale.ROOT)
            : new SimpleDateFormat("hh:mm aa", Locale.ROOT);

    String dateTxt =
        dateFormat.format(event.getStartDate()) + " - " + dateFormat.format(event.getEndDate());
    dateText.setText(dateTxt);
    nameText.setText(event.getNameStore());

    long diff = DateUtils.getDateDiff(event.getStartDate(), event.getEndDate(), TimeUnit.MINUTES);

    // The address is written only when the event lasts 60 minutes or more and the address is not
    // empty; otherwise the layout's default text stays.
    if (diff >= 60) {
      if (!event.getAddressStore().isEmpty()) {
        TextView addressText = findViewById(R.id.addressText);
        addressText.setText(event.getAddressStore());
      }
    }
  }

  private void onClickEvent() {
    this.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            onReceiveEvent(event);
          }
        });
  }
}

/*
 * Builds the small marker shown for one event inside a month day cell: it inflates its layout on
 * init and, when the event has a non-empty color string, paints the status indicator with that
 * color.
 */
package com.pg.calendar.ui.month;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.pg.R;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.ui.EventBase;

public class EventMonthView extends EventBase {
  public EventMonthView(Context context) {
    super(context);
  }

  @Override
  public void initView() {
    inflate(getContext(), R.layout.layout_month_event, this);
  }

  public void setEvent(EventModel event) {
    if (!event.getColor().isEmpty()) {
      FrameLayout statusIndicator = findViewById(R.id.statusIndicator);
      statusIndicator.setBackgroundColor(Color.parseColor(event.getColor()));
    }
  }
}

/*
 * Binds each date of a week to a column that lays its events out on a vertical hour scale. Every
 * bind clears the column and fills its background line list for that day. Then, for each event
 * touching the day, it clips the event to the day's bounds and adds a WeekEventView whose top
 * margin and height come from the clipped start time and duration. Events are supplied through
 * setEvents and read on the next bind.
 */
package com.pg.calendar.ui.week;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pg.R;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.ui.LineListAdapter;
import com.pg.calendar.utils.DateUtils;
import com.pg.calendar.utils.DeviceSize;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekDayEventsAdapter extends RecyclerView.Adapter<WeekDayEventsAdapter.MyViewHolder> {

  public List<Date> weekDayDates;
  public List<EventModel> currentEvents;
  /**
   * Column of the cell currently being bound; onBindViewHolder sets it before addEventView adds to
   * it, so addEvent and addEventView act on the last bound cell.
   */
  private RelativeLayout eventsLayout;

  public static class MyViewHolder extends RecyclerView.ViewHolder {

    public MyViewHolder(View view) {
      super(view);
    }
  }

  public WeekDayEventsAdapter(List<Date> weekDayDates) {
    this.weekDayDates = weekDayDates;
  }

  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    ConstraintLayout dayLayout =
        (ConstraintLayout)
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_week_day_events, parent, false);

    MyViewHolder vh = new MyViewHolder(dayLayout);

    // On tablets each column takes a seventh of the screen width so that seven days fill the row.
    if (parent.getContext().getResources().getBoolean(R.bool.isTablet)) {
      ViewGroup.LayoutParams params = vh.itemView.getLayoutParams();
      params.width = DeviceSize.getWidthScreen(parent.getContext()) / 7;
    }

    return vh;
  }

  public void onBindViewHolder(final MyViewHolder holder, int position) {
    final Date date = weekDayDates.get(position);
    ConstraintLayout dayItem = (ConstraintLayout) holder.itemView;

    if (DateUtils.isSameDay(date, new Date())) {
      dayItem.setBackgroundColor(dayItem.getContext().getColor(R.color.current_day_background));
    } else {
      dayItem.setBackgroundColor(dayItem.getContext().getColor(R.color.calendarBackground));
    }

    eventsLayout = dayItem.findViewById(R.id.eventLayout);
    eventsLayout.removeAllViews();

    Date startDay = DateUtils.getInitialDayDate(date);
    Date endDay = DateUtils.getFinalDayDate(startDay);

    // The line list is set up before the null check, so columns show their lines even when there
    // are no events.
    initLineList(startDay, dayItem);

    if (currentEvents == null) {
      return;
    }

    for (EventModel event : currentEvents) {
      if (DateUtils.isDateInInterval(startDay, endDay, event.getStartDate())
          || DateUtils.isDateInInterval(startDay, endDay, event.getEndDate())
          || DateUtils.isDateInInterval(event.getStartDate(), event.getEndDate(), startDay)) {
        addEvent(event, dayItem, startDay, endDay);
      }
    }
  }

  private void initLineList(Date day, ConstraintLayout dayItem) {
    LineListAdapter adapter = new LineListAdapter(dayItem.getContext(), day);
    ListView list = dayItem.findViewById(R.id.lineView);
    list.setAdapter(adapter);
    list.setEnabled(false);
  }

  /**
   * The drawn start is the event's own start only if it falls on this day, otherwise the day's
   * start; the end is chosen the same way. For example, an event from 22:00 the day before to
   * 02:00 this day is drawn from the day start to 02:00.
   */
  public void addEvent(EventModel event, ConstraintLayout dayItem, Date start, Date end) {
    Date eventEnd = event.getEndDate();
    Date eventStart = event.getStartDate();

    Date initCalendar = start;
    Date finalCalendar = end;

    if (DateUtils.isSameDay(initCalendar, eventStart)) {
      initCalendar = eventStart;
    }

    if (DateUtils.isSameDay(finalCalendar, eventEnd)) {
      finalCalendar = eventEnd;
    }

    addEventView(event, initCalendar, finalCalendar, dayItem);
  }

  public void addEventView(
      EventModel event, Date startDate, Date endDate, ConstraintLayout dayItem) {

    Calendar cEvent = Calendar.getInstance();
    cEvent.setTimeInMillis(startDate.getTime());

    int hour = cEvent.get(Calendar.HOUR_OF_DAY);
    int minutes = cEvent.get(Calendar.MINUTE);

    // Duration of the clipped span in whole minutes.
    long diff = (endDate.getTime() - startDate.getTime()) / 1000 / 60;

    // Pixels for one hour of the scale, twice the hour_height dimension.
    float height = dayItem.getContext().getResources().getDimension(R.dimen.hour_height) * 2;

    WeekEventView eventView = new WeekEventView(dayItem.getContext());

    // The view is added first so that its layout params are the RelativeLayout params the cast
    // below expects.
    eventsLayout.addView(eventView);

    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) eventView.getLayoutParams();
    params.width =ViewGroup.LayoutParams.MATCH_PARENT;
    // Example: with hour_height at 30px, an hour is 60px, so an event from 9:30 to 11:00 gets diff
    // 90, a height of 90px and a top margin of 9 * 60 + 30 = 570px.
    params.height = (int) ((height * diff) / 60);

    int myHeight = (int) (hour * height + (height * minutes) / 60);
    params.topMargin = myHeight;
    eventView.setLayoutParams(params);

    eventView.setEvent(event);
  }

  /**
   * A null list is ignored and the previous events are kept.
   */
  public void setEvents(List<EventModel> events) {
    if (events == null) {
      return;
    }

    currentEvents = events;
  }

  @Override
  public int getItemCount() {
    return weekDayDates.size();
  }
}

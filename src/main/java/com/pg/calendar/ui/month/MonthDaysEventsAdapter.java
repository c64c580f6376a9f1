/*
 * Binds each date of a month grid to a day cell that shows the day number, up to four event
 * markers, a "+ n" overflow count, a week label on Mondays, and colors for today and for days
 * outside the shown month. The dates are fixed at construction, while the event list and the
 * active month arrive later through setEvents and setActiveMonth. Neither setter notifies the
 * adapter, so new values appear only on the next bind. Tapping a cell hands its date to the
 * listener.
 */
package com.pg.calendar.ui.month;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.pg.R;
import com.pg.calendar.Strings;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthDaysEventsAdapter extends RecyclerView.Adapter<MonthDaysEventsAdapter.MyViewHolder> {

  private List<EventModel> eventList;
  private List<Date> monthDayDates;
  private final OnDayClickListener onDayClicked;

  /**
   * Today's day, month and year are captured once in the constructor and are not refreshed while
   * the adapter lives.
   */
  private int currentMonth = 0;
  private int currentYear = 0;
  private int currentDay = 0;

  /**
   * Zero-based Calendar.MONTH of the month on display; it defaults to 0, so until setActiveMonth
   * is called only January days get the active text color.
   */
  private int activeMonth = 0;
  /**
   * State codes passed to setState to pick the day number's text color.
   */
  public static final int DISABLE = 1;
  public static final int ACTIVE_MONTH = 2;

  public MonthDaysEventsAdapter(List<Date> dayDateList, OnDayClickListener onDayClicked) {
    this.monthDayDates = dayDateList;
    this.onDayClicked = onDayClicked;
    Calendar today = Calendar.getInstance();
    currentDay = today.get(Calendar.DAY_OF_MONTH);
    currentMonth = today.get(Calendar.MONTH);
    currentYear = today.get(Calendar.YEAR);
  }

  public MonthDaysEventsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ConstraintLayout dayLayout =
        (ConstraintLayout)
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_month_day_item, parent, false);

    MonthDaysEventsAdapter.MyViewHolder vh = new MonthDaysEventsAdapter.MyViewHolder(dayLayout);
    return vh;
  }

  public void onBindViewHolder(final MonthDaysEventsAdapter.MyViewHolder holder, int position) {
    final Date date = monthDayDates.get(position);
    ConstraintLayout dayItem = (ConstraintLayout) holder.itemView;
    LinearLayout eventsLayout = dayItem.findViewById(R.id.eventLayout);
    // Cells are recycled, so the previous date's markers, overflow count and week label text are
    // cleared before rebinding.
    eventsLayout.removeAllViews();
    TextView dayText = dayItem.findViewById(R.id.dayDate);
    TextView eventsText = dayItem.findViewById(R.id.moreEvents);
    eventsText.setText("");

    TextView weekText = dayItem.findViewById(R.id.weekNumber);
    weekText.setText("");

    FrameLayout currentDayBackground = dayItem.findViewById(R.id.currentDayLayout);

    if (DateUtils.isSameDay(date, new Date())) {
      dayItem.setBackgroundColor(dayItem.getContext().getColor(R.color.current_day_background));
    } else {
      dayItem.setBackgroundColor(dayItem.getContext().getColor(R.color.calendarBackground));
    }

    Calendar cDate = Calendar.getInstance();
    cDate.setTime(date);

    final int myDay = cDate.get(Calendar.DAY_OF_MONTH);
    final int myMonth = cDate.get(Calendar.MONTH);
    final int myYear = cDate.get(Calendar.YEAR);

    // Unlike the isSameDay check above, this compares with the date captured at construction
    // rather than with the live clock.
    if (currentMonth == myMonth && currentDay == myDay && currentYear == myYear) {
      currentDayBackground.setBackgroundColor(
          ContextCompat.getColor(dayItem.getContext(), R.color.currentDayBackground));
    } else {
      currentDayBackground.setBackground(null);
    }

    // The day's interval runs from the start of the cell's date to the end returned by
    // getFinalDayDate, and each event is tested against it.
    Date startDay = DateUtils.getInitialDayDate(date);
    Date endDay = DateUtils.getFinalDayDate(startDay);

    int i = 0;
    if (eventList != null && eventList.size() > 0) {
      for (EventModel event : eventList) {
        // An event is listed when its start or its end falls inside the cell's day interval, or
        // when it runs across the day's start.
        if (DateUtils.isDateInInterval(startDay, endDay, event.getStartDate())
            || DateUtils.isDateInInterval(startDay, endDay, event.getEndDate())
            || DateUtils.isDateInInterval(event.getStartDate(), event.getEndDate(), startDay)) {
          // i counts matching events, and indices 0 to 3 get a marker, so at most four are drawn.
          // From the fifth match on, the text is overwritten with i - 3: with six matches the last
          // pass (i = 5) leaves "+ 2", one for each undrawn event.
          if (i <= 3) {
            eventsLayout.addView(getEventView(event, dayItem));
          } else {
            int rest = (i - 3);
            eventsText.setText("+ " + rest);
          }
          i++;
        }
      }
    }

    dayText.setText(String.valueOf(date.getDate()));

    Calendar cDiffWeek = Calendar.getInstance();
    cDiffWeek.setTime(date);

    // Only Monday cells get a label: the upper-cased first letter of the localized "generalWeek"
    // string, a space, then the week of the year. The cast requires the cell's context to be a
    // ReactContext.
    if (cDiffWeek.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
      String week = Strings.getString("generalWeek", (ReactContext) dayItem.getContext());
      week = week.substring(0, 1).toUpperCase() + " " + String.valueOf(cDiffWeek.get(Calendar.WEEK_OF_YEAR));
      weekText.setText(week);
      weekText.setVisibility(View.VISIBLE);
    }

    // Only the month number is compared, not the year.
    if (cDiffWeek.get(Calendar.MONTH) == activeMonth) {
      setState(MonthDaysEventsAdapter.ACTIVE_MONTH, dayText, dayItem);
    } else {
      setState(MonthDaysEventsAdapter.DISABLE, dayText, dayItem);
    }

    dayItem.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onDayClicked.onItemClick(date);
          }
        });
  }

  /**
   * Any state other than the two constants falls back to the disabled color set by the initial
   * value.
   */
  public void setState(int state, TextView dayText, ConstraintLayout dayItem) {
    int color = R.color.monthDayTextDisable;

    switch (state) {
      case DISABLE:
        color = R.color.monthDayTextDisable;
        break;
      case ACTIVE_MONTH:
        color = R.color.monthDayText;
        break;
    }

    dayText.setTextColor(ContextCompat.getColor(dayItem.getContext(), color));
  }

  public View getEventView(EventModel event, ConstraintLayout dayItem) {
    EventMonthView eventView = new EventMonthView(dayItem.getContext());
    eventView.setEvent(event);
    return eventView;
  }

  /**
   * A null list is ignored and the previous events are kept.
   */
  public void setEvents(List<EventModel> events) {
    if (events == null) {
      return;
    }
    this.eventList = events;
  }

  /**
   * Stores the month without redrawing, so callers must refresh the adapter themselves.
   */
  public void setActiveMonth(int month) {
    if (month == activeMonth) {
      return;
    }

    activeMonth = month;
  }

  public int getItemCount() {
    return monthDayDates.size();
  }

  public static class MyViewHolder extends RecyclerView.ViewHolder {

    public MyViewHolder(View view) {
      super(view);
    }
  }

  /**
   * Receives the date of the tapped day cell.
   */
  public interface OnDayClickListener {
    void onItemClick(Date date);
  }
}

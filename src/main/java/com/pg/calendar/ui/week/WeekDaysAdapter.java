/*
 * Renders the header row of a week view, one text cell per date, showing the weekday formatted
 * with DateUtils.WEEK_DAY_DATE followed by the day of the month. Today's cell gets the current-day
 * background. On tablets each cell is sized to a seventh of the screen width, the same sizing
 * WeekDayEventsAdapter gives its event columns.
 */
package com.pg.calendar.ui.week;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pg.R;
import com.pg.calendar.utils.DateUtils;
import com.pg.calendar.utils.DeviceSize;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekDaysAdapter extends RecyclerView.Adapter<WeekDaysAdapter.ViewHolder> {

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public ViewHolder(View v) {
      super(v);
      textView = v.findViewById(R.id.dayText);
    }

    public TextView getTextView() {
      return textView;
    }
  }

  private List<Date> localDataSet;

  public WeekDaysAdapter(List<Date> dataSet) {
    localDataSet = dataSet;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

    View v =
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_week_day, viewGroup, false);

    ViewHolder vh = new ViewHolder(v);

    if (viewGroup.getContext().getResources().getBoolean(R.bool.isTablet)) {
      ViewGroup.LayoutParams params = vh.itemView.getLayoutParams();
      params.width = DeviceSize.getWidthScreen(viewGroup.getContext()) / 7;
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, final int position) {
    Date date = localDataSet.get(position);
    TextView mTextView = viewHolder.getTextView();
    mTextView.setText(getWeekHeader(date));

    // Both branches set a color because holders are recycled; without the else, a reused cell
    // would keep today's highlight.
    if (DateUtils.isSameDay(date, new Date())) {
      mTextView.setBackgroundColor(mTextView.getContext().getColor(R.color.current_day_background));
    } else {
      mTextView.setBackgroundColor(mTextView.getContext().getColor(R.color.calendarBackground));
    }
  }

  @Override
  public int getItemCount() {
    return localDataSet.size();
  }

  private String getWeekHeader(Date date) {
    Calendar cDate = Calendar.getInstance();
    cDate.setTime(date);

    // For a date whose day of month is 5, this gives the formatted weekday, a space, then "5".
    return DateUtils.dateFormat(cDate.getTime(), DateUtils.WEEK_DAY_DATE) + " " + cDate.get(Calendar.DAY_OF_MONTH);
  }
}

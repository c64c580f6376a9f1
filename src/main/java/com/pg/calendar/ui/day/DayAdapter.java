/*
 * Adapter for the horizontal day slider. It starts with thirteen consecutive days around the given
 * date and binds each to a DayView that draws the day's overlapping events from currentEvents. On
 * today's page it also shows the current-time line and hands that line's offset to
 * Callback.scrollToPosition. As scrolling nears either edge, addItem grows the list by one day and
 * posts the insert notification to the UI thread.
 */
package com.pg.calendar.ui.day;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.UiThreadUtil;
import com.pg.R;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.MyViewHolder> {

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout currentTimeIndicator;

        public MyViewHolder(View itemView) {
            super(itemView);
            currentTimeIndicator = itemView.findViewById(R.id.currentTimeLine);
        }
    }

    private Callback callback;
    public List<Date> daysList;
    public List<EventModel> currentEvents;
    private RelativeLayout eventsContainer;

    public interface Callback {
        void scrollToPosition(float position);
    }

    public DayAdapter(Date date, Callback callback) {
        daysList = loadDaysList(date);
        this.callback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires item_day's root view to be a DayView.
        DayView v = (DayView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_day, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Date date = daysList.get(position);
        ((DayView)holder.itemView).setDate(date);
        updateCurrentEvents(holder, date);

        if(!DateUtils.isCurrentDate(date)) {
            holder.currentTimeIndicator.setVisibility(View.GONE);
        }
        else {
            float y = ((DayView) holder.itemView).refreshCurrentTime();
            // Fires on each bind of today's page, so rebinding it scrolls again.
            callback.scrollToPosition(y);
            holder.currentTimeIndicator.setVisibility(View.VISIBLE);
        }
    }

    // Adds a day at the end or the start when the user scrolls near either edge
    public void addItem(int position) {
        // With 13 days, position 9 appends a day after the last and position 3 prepends one before
        // the first; positions 5 to 8 add nothing, and each call adds at most one day.
        if (position > daysList.size() - 5) {
            daysList.add(incrementDateByOne(daysList.get(daysList.size() - 1)));
            updateInserted(daysList.size() - 1);
        }
        else if (position < 5) {
            // Prepending shifts every existing day one position to the right.
            daysList.add(0, decrementDateByOne(daysList.get(0)));
            updateInserted(0);
        }
    }

    private void updateCurrentEvents(MyViewHolder holder, Date date){
        if(currentEvents==null)
            return;

        // Holds only the container of the page bound most recently.
        eventsContainer = ((DayView)holder.itemView).findViewById(R.id.eventLayout);
        eventsContainer.removeAllViews();

        Date dateIni = DateUtils.getInitialDayDate(date);
        Date dateEnd = DateUtils.getFinalDayDate(dateIni);

        // An event is drawn only if its start or its end falls inside this day's interval, or it
        // runs across the day's start.
        for(EventModel event: currentEvents){
            if(!DateUtils.isDateInInterval(dateIni, dateEnd, event.getStartDate()) &&
                    !DateUtils.isDateInInterval(dateIni, dateEnd, event.getEndDate()) &&
                    !DateUtils.isDateInInterval(event.getStartDate(), event.getEndDate(), dateIni))
                continue;
            DayView dayView = ((DayView)holder.itemView);
            dayView.addEvent(event, eventsContainer, dateIni, dateEnd);
        }
    }

    public void setEvents(List<EventModel> events){
        // A null list is ignored and the previous events are kept; nothing is notified here, so
        // pages already bound show their old events until they are bound again.
        if(events==null)
            return;
        currentEvents = events;
    }

    @Override
    public int getItemCount() {
        return daysList.size();
    }

    private void updateInserted(final int position) {
        // The notification is posted through UiThreadUtil so it runs on the UI thread whichever
        // thread calls addItem.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyItemInserted(position);
            }
        });
    }

    /**
     * Example: for date D the first round prepends D-1 and appends D+1, and after six rounds the
     * list holds D-6 to D+6, with D at index 6.
     */
    private List<Date> loadDaysList(Date date) {
        List<Date> days = new ArrayList<>();
        days.add(date);
        for (int i=0; i<6; i++) {
            days.add(0,decrementDateByOne(days.get(0)));
            days.add(incrementDateByOne(days.get(days.size()-1)));
        }
        return days;
    }

    /**
     * Calendar.add on DATE keeps the time of day, so every day carries the time of the starting
     * date.
     */
    private Date incrementDateByOne(Date date) {
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE,1);
        return c.getTime();
    }

    private Date decrementDateByOne(Date date) {
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE,-1);
        return c.getTime();
    }
}

/*
 * One day's page in the slider: a 24-hour grid with hour labels in the device's 12- or 24-hour
 * style, a tappable half-hour row list built by setDate, an events layout that DayAdapter fills
 * through addEvent, and a current-time line moved by a Timer. The time line and the event blocks
 * share one scale: twice the hour_height dimension per hour, and a sixtieth of that per minute.
 * The timer starts through refreshCurrentTime, or on attach when the date is today, and stops on
 * detach.
 */
package com.pg.calendar.ui.day;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.react.bridge.UiThreadUtil;
import com.pg.R;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.ui.LineListAdapter;
import com.pg.calendar.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class DayView extends LinearLayout {
    private Date date;
    private Timer timer;

    public DayView(Context context) {
        super(context);
        initView(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = inflate(getContext(), R.layout.layout_day_view, this);
        // Twenty-three labels for hours 1 to 23; index i-1 holds hour i, and midnight has no
        // label.
        TextView[] hoursViews = new TextView[]{
                rootView.findViewById(R.id.text1am),
                rootView.findViewById(R.id.text2am),
                rootView.findViewById(R.id.text3am),
                rootView.findViewById(R.id.text4am),
                rootView.findViewById(R.id.text5am),
                rootView.findViewById(R.id.text6am),
                rootView.findViewById(R.id.text7am),
                rootView.findViewById(R.id.text8am),
                rootView.findViewById(R.id.text9am),
                rootView.findViewById(R.id.text10am),
                rootView.findViewById(R.id.text11am),
                rootView.findViewById(R.id.text12pm),
                rootView.findViewById(R.id.text13pm),
                rootView.findViewById(R.id.text14pm),
                rootView.findViewById(R.id.text15pm),
                rootView.findViewById(R.id.text16pm),
                rootView.findViewById(R.id.text17pm),
                rootView.findViewById(R.id.text18pm),
                rootView.findViewById(R.id.text19pm),
                rootView.findViewById(R.id.text20pm),
                rootView.findViewById(R.id.text21pm),
                rootView.findViewById(R.id.text22pm),
                rootView.findViewById(R.id.text23pm)
        };

        configureHours(context, hoursViews);
    }

    private void configureHours(Context context, TextView[] views) {
        boolean is24f = DateFormat.is24HourFormat(context);

        if (is24f) {
            for (int i=1; i<24; i++) {
                views[i - 1].setText(String.valueOf(i));
            }
        } else {
            // Only the hour field is set, and the "hh aa" pattern reads just the hour and AM/PM,
            // so hour 13 shows as 01 PM.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("hh aa", Locale.ROOT);

            for (int i=1; i<24; i++) {
                cal.set(Calendar.HOUR_OF_DAY, i);
                views[i - 1].setText(sdf.format(cal.getTime()));
            }
        }
    }

    private void initLineList() {
        // A new adapter is built on each setDate, so the rows follow the latest date.
        LineListAdapter adapter = new LineListAdapter(getContext(), date);
        ListView listView = findViewById(R.id.lineView);
        listView.setAdapter(adapter);
    }

    /**
     * Schedules a refresh every 60 s that animates the line over 200 ms, then places it at once
     * and returns its offset. Each call starts a new Timer and cancels the one before.
     */
    public float refreshCurrentTime(){
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentTime(200);
                    }
                });
            }
        };
        // Timer tasks run on the timer's own thread, so the move is posted to the UI thread; the
        // first repeat comes 60 s after this call.
        timer.schedule(timerTask, 60000, 60000);

        return getCurrentTime(0);
    }

    private float getCurrentTime(int duration) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // getDimension returns pixels. Example: with hour_height 30 px, one hour is 60 px and one
        // minute 1 px, so 14:30 gives 870 px, minus half of a 10 px circle, 865.
        float hourHeight = getContext().getResources().getDimension(R.dimen.hour_height) * 2;
        float minuteHeight = hourHeight/60f;

        float position = ( (hour*hourHeight) + (minute*minuteHeight) );
        float circleMargin =  getContext().getResources().getDimension(R.dimen.circle_indicator_size) / 2f;

        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.currentTimeLine), "translationY", position-circleMargin);
        anim.setDuration(duration);
        anim.start();

        return position-circleMargin;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A timer already started by DayAdapter's bind is kept; otherwise one starts here for
        // today's page.
        if (timer == null && DateUtils.isCurrentDate(date)) {
            refreshCurrentTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            // Nulling the field lets onAttachedToWindow start a new timer when the view comes
            // back.
            timer = null;
        }
    }

    public void addEvent(EventModel event, RelativeLayout container, Date dateBase, Date dateFinal) {
        // A start on another day is clamped to dateBase and an end to dateFinal, so a block
        // crossing midnight is cut to this day.
        Date endTransform = event.getEndDate();
        Date startTransform = event.getStartDate();

        if(!DateUtils.isSameDay(dateBase, startTransform))
            startTransform = dateBase;

        if(!DateUtils.isSameDay(dateFinal, endTransform))
            endTransform = dateFinal;

        addEventView(event, startTransform, endTransform, container);
    }

    public void addEventView(EventModel event, Date startDate, Date endDate, RelativeLayout container){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate.getTime());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Integer division drops leftover seconds, so a span of 29 min 59 s counts as 29 minutes.
        long seconds = (endDate.getTime()-startDate.getTime()) / 1000;
        long minutes = seconds/60;

        float hourHeight = getContext().getResources().getDimension(R.dimen.hour_height) * 2;
        float minuteHeight = hourHeight/60f;

        // The top offset uses only the start's hour and minute, so its seconds are ignored.
        float transition = ( (hour*hourHeight) + (minute*minuteHeight) );
        int height;
        // Blocks shorter than 30 minutes still get a 30-minute height. Example: 09:15 to 09:35 at
        // 1 px per minute gives a top margin of 555 and a height of 30.
        if(minutes<30)
            height = (int) (30* minuteHeight);
        else
            height =(int) (minutes*minuteHeight);

        DayEventView view = new DayEventView(getContext());

        // The view is added first because the container then gives it RelativeLayout.LayoutParams;
        // before that, getLayoutParams would return null and the cast and edits would fail.
        container.addView(view);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = height;
        lp.topMargin = (int) transition;
        view.setLayoutParams(lp);
        view.setEvent(event);
    }

    public void clearEvents(){
        RelativeLayout eventsView = findViewById(R.id.eventLayout);
        eventsView.removeAllViews();
    }

    public void setDate(Date date) {
        this.date = date;
        initLineList();
    }
}

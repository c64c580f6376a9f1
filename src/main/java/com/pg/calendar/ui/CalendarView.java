/*
 * Android view that shows a calendar for a React Native app in three modes: a sliding day list, a
 * week grid and a month grid. Each mode is built from a date list made by adding days to
 * selectedDate. The toolbar, today, back and next buttons rebuild the list of the active mode and
 * swap which container is visible. The scroll listeners write the first visible date back into
 * selectedDate and the toolbar text. setCurrentEvents pushes one shared event list into all three
 * adapters, and a minute timer moves the current-time line in the week grid.
 */
package com.pg.calendar.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pg.R;
import com.pg.calendar.Strings;
import com.pg.calendar.model.EventModel;
import com.pg.calendar.syncedRecycler.FixedGridLayoutManager;
import com.pg.calendar.syncedRecycler.SyncedRecyclerView;
import com.pg.calendar.ui.day.DayAdapter;
import com.pg.calendar.ui.day.SliderLayoutManager;
import com.pg.calendar.ui.month.MonthDaysEventsAdapter;
import com.pg.calendar.ui.week.HoursColumnAdapter;
import com.pg.calendar.ui.week.WeekDayEventsAdapter;
import com.pg.calendar.ui.week.WeekDaysAdapter;
import com.pg.calendar.utils.LayoutWrapContentUpdater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import static com.pg.calendar.ui.CalendarToolbarButtonsView.DAY_VIEW;
import static com.pg.calendar.ui.CalendarToolbarButtonsView.MONTH_VIEW;
import static com.pg.calendar.ui.CalendarToolbarButtonsView.WEEK_VIEW;
import static com.pg.calendar.utils.DateUtils.DAY_DATE;
import static com.pg.calendar.utils.DateUtils.TOOLBAR_DATE;
import static com.pg.calendar.utils.DateUtils.WEEK_DAY_DATE;
import static com.pg.calendar.utils.DateUtils.dateFormat;

/**
 * Hosts the day, week and month calendars and switches between them by the toolbar id kept in
 * currentView. The context is cast to ReactContext for strings and events, so the view
 * must be created with one.
 */
public class CalendarView extends ConstraintLayout implements SliderLayoutManager.OnItemSelectedListener, DayAdapter.Callback {
    /**
     * Anchor that getWeekDaysHeader and getMonthDays build from. The week and month scroll
     * listeners overwrite it with the date now at the top or left, so back/next offsets apply to
     * what is on screen, not to today.
     */
    private Date selectedDate = new Date();
    /**
     * DAY_VIEW, WEEK_VIEW or MONTH_VIEW: the same ids the toolbar buttons report.
     */
    private int currentView = DAY_VIEW;
    /**
     * Last first-visible position of the week events grid. The scroll listener compares against it
     * so repeated onScrolled calls at the same position do no work.
     */
    private int currentWeekPosition = 0;
    private int currentMonthPosition = 0;
    /**
     * Last first-visible cell index of the month grid, compared against in the month scroll
     * listener.
     */
    private int currentMonthWeekPosition = 0;

    /**
     * LIMIT_WEEK_DAYS consecutive days starting at selectedDate plus currentWeekOffset. The week
     * grid's first visible position is used directly as an index into it.
     */
    private List<Date> weekDayDates;
    /**
     * LIMIT_MONTH_DAYS consecutive days starting on a Monday. Grid cell positions index into it,
     * seven to a row.
     */
    private List<Date> monthDayDates;

    private ConstraintLayout monthViews;
    private ConstraintLayout calendarByDay;

    private TextView dateTextView;
    private TextView dayTextView;
    private TextView weekTextView;

    private ConstraintLayout weekViews;
    private NestedScrollView scrollView;
    //Week
    private SyncedRecyclerView weekDaysList;
    private SyncedRecyclerView weekEventsList;
    private WeekDaysAdapter weekDaysAdapter;
    private WeekDayEventsAdapter weekDayEventsAdapter;
    private SyncedRecyclerView hoursBarList;

//Month
    private RecyclerView monthDaysList;
    private MonthDaysEventsAdapter monthDaysEventsAdapter;

    //Week
    private int currentWeekOffset;

    //DayPicker
    private Date currentDate;
    private DayAdapter dayAdapter;
    private RecyclerView dayRecyclerView;
    private CalendarToolbarButtonsView toolbarButtons;
    public List<EventModel> currentEvents;
    private LinearLayout toolbarContainer;

    //Month
    private int currentMonthOffset;
    /**
     * Null while the view is detached; onAttachedToWindow uses that null to decide whether to
     * start a new timer.
     */
    private Timer refreshTime;
    /**
     * Kept so setWeekAdapter can remove the previous listener before adding a new one; otherwise
     * each rebuild would stack another listener on weekEventsList.
     */
    private RecyclerView.OnScrollListener weekScrollListener;
    /**
     * Length of the week date list, so the week grid can scroll about three months ahead of its
     * first day.
     */
    private final int LIMIT_WEEK_DAYS = 90;
    /**
     * Length of the month date list: about a year of days, shown as 7-day rows.
     */
    private final int LIMIT_MONTH_DAYS = 365;


    /**
     * Every constructor ends in initView, so all child views and adapters exist once construction
     * returns; setCurrentEvents relies on that.
     */
    public CalendarView(Context context) {
        super(context);
        initView();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    //region init
    private void initView () {
        // Attaches layout_calendar to this view; every findViewById below depends on it.
        inflate(getContext(), R.layout.layout_calendar, this);
        dateTextView = findViewById(R.id.dateText);
        dayTextView = findViewById(R.id.dayText);
        weekTextView = findViewById(R.id.weekText);
        weekViews = findViewById(R.id.weekViews);
        monthViews = findViewById(R.id.monthViews);
        toolbarContainer = findViewById(R.id.toolbarContainer);
        scrollView = findViewById(R.id.scrollViewDayTime);
        // Runs after dateTextView and toolbarContainer are found, because building the adapters
        // already writes the toolbar date text.
        initRecyclerViews();
        initButton();
        // Only the day container stays visible, matching the initial currentView of DAY_VIEW.
        weekViews.setVisibility(INVISIBLE);
        monthViews.setVisibility(INVISIBLE);
    }


    private void initRecyclerViews () {
        // Today at construction time. It is never refreshed afterwards, and the today button and
        // setCurrentEvents return the day view to it.
        currentDate = new Date();
        dayAdapter = new DayAdapter(currentDate, this);

        dayRecyclerView = findViewById(R.id.dayCalendarRecyclerView);
        dayRecyclerView.setLayoutManager(new SliderLayoutManager(getContext(), this));
        // onItemSelected reads daysList at this index, so the DayAdapter built from currentDate
        // has to contain a Date equal to it.
        dayRecyclerView.scrollToPosition(dayAdapter.daysList.indexOf(currentDate));
        // Called before the adapter is attached, to fill the date, day and week texts. currentView
        // is still DAY_VIEW here, and initView has already found dateTextView.
        onItemSelected(dayAdapter.daysList.indexOf(currentDate));

        dayRecyclerView.setAdapter(dayAdapter);

        initWeekView ();

        initMonthView ();
    }

    private void setMonthAdapter () {
        monthDaysList.removeAllViews();
        // Offset is in months relative to selectedDate: 0 for today or a mode switch, -1 for back,
        // 1 for next.
        monthDayDates = getMonthDays(currentMonthOffset);
        monthDaysEventsAdapter = new MonthDaysEventsAdapter(monthDayDates,
                new MonthDaysEventsAdapter.OnDayClickListener() {
                    @Override
                    public void onItemClick(Date date) {
                        onMonthDateSelected(date);
                    }
                });
        Calendar calendarActiveMonthCheck = Calendar.getInstance();
        // Position 8 is in the grid's second row (cells 7 to 13). The first row can start in the
        // previous month, so a later cell decides which month is highlighted.
        calendarActiveMonthCheck.setTime(monthDayDates.get(8));
        monthDaysEventsAdapter.setActiveMonth(calendarActiveMonthCheck.get(Calendar.MONTH));

        // selectedDate becomes the 1st of the shown month, so the next back or next press moves
        // one whole month from it.
        calendarActiveMonthCheck.set(Calendar.DATE, 1);
        setCurrentDateText(dateFormat(calendarActiveMonthCheck.getTime(), TOOLBAR_DATE));
        selectedDate = calendarActiveMonthCheck.getTime();

        // Seven columns give one row per Monday-first week, matching the header from
        // setMonthDaysHeader.
        monthDaysList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        monthDaysList.setAdapter(monthDaysEventsAdapter);
        monthDaysEventsAdapter.setEvents(currentEvents);
        monthDaysEventsAdapter.notifyDataSetChanged();
        monthDaysList.scrollBy(1, 1);
        currentMonthPosition = 0;
        // Drops the listener from an earlier call, so only the listener bound to the current
        // monthDayDates reacts to scrolling.
        monthDaysList.clearOnScrollListeners();
        monthDaysList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Works only on a real position (not -1) that differs from the last one handled.
                int firstVisibleItem = ((GridLayoutManager) monthDaysList.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItem >= 0  && firstVisibleItem != currentMonthWeekPosition) {
                    Date dateMonth = monthDayDates.get(firstVisibleItem);
                    Calendar calendarWeek = Calendar.getInstance();
                    calendarWeek.setTime(dateMonth);
                    // The month is taken from one week after the first visible cell, moved to the
                    // Sunday of that week under the default locale's week rules. Scrolling into a
                    // new month therefore switches the text only when that later day crosses the
                    // month boundary.
                    calendarWeek.add(Calendar.WEEK_OF_YEAR, 1);
                    calendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    Date newDate = calendarWeek.getTime();
                    // The toolbar text and the month highlight change only when the formatted
                    // TOOLBAR_DATE text would change.
                    if (!dateFormat(selectedDate, TOOLBAR_DATE).equals(dateFormat(newDate, TOOLBAR_DATE))) {

                        if (firstVisibleItem > currentMonthWeekPosition) {
                            currentMonthPosition++;
                        } else {
                            currentMonthPosition--;
                        }
                        setCurrentDateText(dateFormat(newDate, TOOLBAR_DATE));
                        monthDaysEventsAdapter.setActiveMonth(calendarWeek.get(Calendar.MONTH));
                        monthDaysEventsAdapter.notifyDataSetChanged();
                    }

                    // Stored even when the text is unchanged, so back/next count from the scrolled
                    // position.
                    selectedDate = newDate;
                    currentMonthWeekPosition = firstVisibleItem;
                }

            }
        });
    }

    private void setWeekAdapter() {
        weekDaysList.removeAllViews();
        weekEventsList.removeAllViews();
        // Example: selectedDate Wednesday the 10th and next pressed (offset 7) gives a list that
        // starts Wednesday the 17th and runs 90 days. selectedDate is then reset to that first
        // day, so each press moves 7 more days.
        weekDayDates = getWeekDaysHeader(currentWeekOffset);
        setCurrentDateText(dateFormat(weekDayDates.get(0), TOOLBAR_DATE));
        selectedDate = weekDayDates.get(0);
        weekDaysAdapter = new WeekDaysAdapter(weekDayDates);
        weekDayEventsAdapter = new WeekDayEventsAdapter(weekDayDates);
        FixedGridLayoutManager layoutManager = new FixedGridLayoutManager();
        layoutManager.setTotalColumnCount(120);
        weekEventsList.setLayoutManager(layoutManager);
        weekEventsList.setAdapter(weekDayEventsAdapter);
        weekDaysList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        weekDaysList.setAdapter(weekDaysAdapter);
        weekDayEventsAdapter.setEvents(currentEvents);
        weekDayEventsAdapter.notifyDataSetChanged();
        weekDaysAdapter.notifyDataSetChanged();
        weekEventsList.scrollBy(0, 1);
        weekDaysList.scrollBy(0, 1);
        currentWeekPosition = 0;
        // Removes the listener made by the previous call (null on the first call) before creating
        // the new one.
        weekEventsList.removeOnScrollListener(weekScrollListener);
        weekScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                FixedGridLayoutManager layoutManager = (FixedGridLayoutManager) weekEventsList.getLayoutManager();
                // A changed first position is used as an index into weekDayDates, both for the
                // toolbar text and for selectedDate.
                if (layoutManager.getFirstVisiblePosition() != currentWeekPosition) {
                    currentWeekPosition = layoutManager.getFirstVisiblePosition();
                    if (!dateFormat(selectedDate, TOOLBAR_DATE).equals(dateFormat(weekDayDates.get(currentWeekPosition), TOOLBAR_DATE))) {
                        setCurrentDateText(dateFormat(weekDayDates.get(currentWeekPosition), TOOLBAR_DATE));
                    }
                    selectedDate = weekDayDates.get(currentWeekPosition);
                }
            }
        };
        weekEventsList.addOnScrollListener(weekScrollListener);
        // Restarts the minute timer and scrolls the week view to the current time each time the
        // week list is rebuilt.
        refreshCurrentTime();
    }

    /**
     * Builds 24 hour labels for the week hours column: "1" to "24" in 24-hour mode, otherwise "hh
     * aa" text in Locale.ROOT.
     */
    private String[] prepareHoursDay() {
        String[] values = new String[24];
        if (DateFormat.is24HourFormat(getContext())) {
            // Slot i-1 holds hour i, so the first label is for hour 1, not 0.
            for (int i = 1; i < values.length + 1; i++) {
                values[i-1] = String.valueOf(i);
            }
        } else {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dt = new SimpleDateFormat("hh aa", Locale.ROOT);
            for (int i = 1; i < values.length + 1; i++) {
                // Example: i = 13 formats as "01 PM". i = 24 rolls the lenient Calendar to
                // midnight of the next day and formats as "12 AM".
                cal.set(Calendar.HOUR_OF_DAY, i);
                values[i -1] = dt.format(cal.getTime());
            }
        }
        return values;
    }

    private void initWeekView() {
        weekDaysList = findViewById(R.id.week_days_list);
        weekEventsList = findViewById(R.id.week_events_list);
        hoursBarList = findViewById(R.id.week_hours_list);
        currentWeekOffset = 0;
        // Builds the week date list and adapters from selectedDate before the hours column is
        // attached.
        setWeekAdapter();
        HoursColumnAdapter timesBarAdapter = new HoursColumnAdapter(prepareHoursDay());
        hoursBarList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        hoursBarList.setAdapter(timesBarAdapter);

    }

    private void initMonthView () {
        monthDaysList = findViewById(R.id.monthRecyclerView);
        // The weekday header is filled once; it does not depend on the month shown.
        setMonthDaysHeader();
        currentMonthOffset = 0;
        setMonthAdapter();
    }

    private void initButton(){
        //        Button Today
        TextView todayButton = findViewById(R.id.todayButton);
        // Strings.getString needs the ReactContext, as do the other localized texts and sendEvent
        // below.
        todayButton.setText(Strings.capitalize(Strings.getString("generalToday", (ReactContext) getContext())));
//        Button back and next
        ImageButton backButton = findViewById(R.id.backButton);
        ImageButton nextButton = findViewById(R.id.nextButton);
        calendarByDay = findViewById(R.id.calendarByDay);
        TextView calendarTitle = findViewById(R.id.toolbarText);
        calendarTitle.setText(Strings.getString("sideBarVisitPlan", (ReactContext) getContext()));
        toolbarButtons = findViewById(R.id.toolbarButtons);
        toolbarButtons.setButtonChangeListener(new CalendarToolbarButtonsView.ButtonChangeListener() {
            @Override
            public void onButtonClick(int id) {
                // Stored before the switch because setDayViewData ends in onItemSelected, which
                // fills the day texts only when currentView is already DAY_VIEW.
                currentView = id;
                switch (id) {
                    case DAY_VIEW:
                        setDayViewData (currentDate);
                        monthViews.setVisibility(INVISIBLE);
                        weekViews.setVisibility(INVISIBLE);
                        calendarByDay.setVisibility(VISIBLE);
                        break;
                    case WEEK_VIEW:
                        // Week and month modes restart from today with no offset. Day mode is
                        // rebuilt around currentDate instead.
                        selectedDate = new Date();
                        currentWeekOffset = 0;
                        setWeekAdapter();
                        monthViews.setVisibility(INVISIBLE);
                        calendarByDay.setVisibility(INVISIBLE);
                        weekViews.setVisibility(VISIBLE);
                        break;
                    case MONTH_VIEW:
                        selectedDate = new Date();
                        currentMonthOffset = 0;
                        setMonthAdapter();
                        monthViews.setVisibility(VISIBLE);
                        calendarByDay.setVisibility(INVISIBLE);
                        weekViews.setVisibility(INVISIBLE);
                        break;
                    default:
                        break;

                }
            }
        });
        todayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (currentView) {
                    case DAY_VIEW:
                        // indexOf uses Date.equals, so a match needs the same millisecond value.
                        // When the current adapter holds currentDate it is scrolled to smoothly;
                        // otherwise a new adapter is built around it.
                        if (dayAdapter.daysList.indexOf(currentDate) >= 0) {
                            dayRecyclerView.smoothScrollToPosition(dayAdapter.daysList.indexOf(currentDate));
                        } else {
                            setDayViewData (currentDate);
                        }
                        break;
                    case WEEK_VIEW:
                        // Today in week or month mode rebuilds the list from now with offset 0.
                        selectedDate = new Date();
                        currentWeekOffset = 0;
                        setWeekAdapter();
                        break;
                    case MONTH_VIEW:
                        selectedDate = new Date();
                        currentMonthOffset = 0;
                        setMonthAdapter();
                        break;
                    default:
                        break;

                }

            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (currentView) {
                    case DAY_VIEW:
                        // Day mode moves the slider by the device screen width in pixels, not by
                        // this view's width.
                        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                        dayRecyclerView.smoothScrollBy(-width, 0);
                        break;
                    case WEEK_VIEW:
                        // Offset is applied to selectedDate, which is the left-most visible day
                        // after scrolling, so the new list starts 7 days before it.
                        currentWeekOffset = -7;
                        setWeekAdapter();
                        break;
                    case MONTH_VIEW:
                        // One month back from selectedDate; getMonthDays then resets to the Monday
                        // of that month's first week.
                        currentMonthOffset = -1;
                        setMonthAdapter();
                        break;
                    default:
                        break;

                }

            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (currentView) {
                    case DAY_VIEW:
                        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
                        dayRecyclerView.smoothScrollBy(width, 0);
                        break;
                    case WEEK_VIEW:
                        // Seven days forward from selectedDate, mirroring the back button.
                        currentWeekOffset = 7;
                        setWeekAdapter();
                        break;
                    case MONTH_VIEW:
                        currentMonthOffset = 1;
                        setMonthAdapter();
                        break;
                    default:
                        break;

                }

            }
        });
        TextView newVisitButton = findViewById(R.id.newVisitButton);
        newVisitButton.setText(Strings.getString("visitPlanNewVisit", (ReactContext) getContext()));
        findViewById(R.id.newVisitButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WritableMap params = Arguments.createMap();
                // JavaScript receives a "CalendarEvent" device event whose map has eventType
                // "newVisit".
                params.putString("eventType", "newVisit");
                sendEvent((ReactContext) getContext(), "CalendarEvent", params);
            }
        });

    }

    //endregion

    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        // Emits through React Native's RCTDeviceEventEmitter JS module, where JavaScript listeners
        // subscribed to eventName receive params.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
    //region MonthDay

    private void setDayViewData (Date date) {
        setNewDayAdapter(date);
        dayRecyclerView.scrollBy(0, 0);
    }

    private void setNewDayAdapter (Date date) {
        // A fresh DayAdapter is built around date. date must be in its daysList, or index is -1
        // and onItemSelected fails on daysList.get in day mode.
        dayAdapter = new DayAdapter(date, this);
        dayRecyclerView.setAdapter(dayAdapter);
        int index = dayAdapter.daysList.indexOf(date);
        dayRecyclerView.scrollToPosition(index);
        // The new adapter starts without events, so the shared list is applied again.
        dayAdapter.setEvents(currentEvents);
        dayAdapter.notifyDataSetChanged();
        // Updates the day, week number and toolbar texts for the new position when the day mode is
        // active.
        onItemSelected(index);
    }

    /**
     * Public entry to rebuild the day slider around a given date; it does not change currentView
     * or the visible container.
     */
    public void setStartDate(Date date) {
        setNewDayAdapter(date);
    }
    //endregion

    //region Data
    public void setCurrentEvents(List<EventModel> events) {
        // Kept in the field so adapters rebuilt later by setWeekAdapter, setMonthAdapter or
        // setNewDayAdapter get the same events.
        this.currentEvents = events;
//        Day
        dayAdapter.setEvents(this.currentEvents);
        dayAdapter.notifyDataSetChanged();
        dayRecyclerView.scrollBy(0, 1);
//       week
        weekDayEventsAdapter.setEvents(this.currentEvents);
        weekDayEventsAdapter.notifyDataSetChanged();
        // Pairs the week lists through bindTo in both directions: the day headers with the events
        // grid, and the hours column with the events grid.
        weekEventsList.bindTo(weekDaysList, 2);
        weekDaysList.bindTo(weekEventsList, 2);
        weekEventsList.bindTo(hoursBarList, 1);
        hoursBarList.bindTo(weekEventsList, 1);
        weekEventsList.scrollBy(1, 1);
        weekDaysList.scrollBy(1, 1);
//        month
        monthDaysEventsAdapter.setEvents(this.currentEvents);
        monthDaysEventsAdapter.notifyDataSetChanged();
        monthDaysList.scrollBy(1, 1);
        // After loading events, the day slider returns to currentDate, by scrolling if the adapter
        // contains it or by rebuilding otherwise.
        if (dayAdapter.daysList.indexOf(currentDate) >= 0) {
            dayRecyclerView.smoothScrollToPosition(dayAdapter.daysList.indexOf(currentDate));
        } else {
            setDayViewData (currentDate);
        }
    }

    //endregion
    //region DayCallBack
    @Override
    public void onItemSelected(int position) {
        // Skips the update until the header views are found. initRecyclerViews calls this only
        // after initView has found them.
        if (dateTextView != null) {
            switch (currentView) {
                case DAY_VIEW:
                    // position must be a valid index into the current dayAdapter's daysList.
                    Date newDate = dayAdapter.daysList.get(position);
                    selectedDate = newDate;
                    setCurrentDateText(dateFormat(newDate, TOOLBAR_DATE));
                    dayTextView.setText(dateFormat(newDate, DAY_DATE));
                    Calendar calendarWeek = Calendar.getInstance();
                    calendarWeek.setTime(newDate);
                    // Week numbers count Monday-first. The week label is the first character of
                    // the localized generalWeek string, upper-cased, then a space and the number.
                    calendarWeek.setFirstDayOfWeek(Calendar.MONDAY);
                    int weekOfYear = calendarWeek.get(Calendar.WEEK_OF_YEAR);
                    weekTextView.setText(Strings.getString("generalWeek", (ReactContext) getContext()).substring(0,1).toUpperCase() + " " + String.valueOf(weekOfYear));
                    break;
                case WEEK_VIEW:
                    // In week mode only the toolbar text and week events refresh. Month mode does
                    // nothing here.
                    setCurrentDateText(dateFormat(selectedDate, TOOLBAR_DATE));
                    weekDayEventsAdapter.setEvents(currentEvents);
                    weekDayEventsAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    @Override
    public void scrollToPosition(float y) {
        // Posted so the scroll runs after the pending layout. y is scaled by the same 0.75 factor
        // that refreshCurrentTime uses for the week view.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, (int) (y * 0.75));
            }
        });
        }

    //endregion


    //region MothDay
    private void onMonthDateSelected(Date date) {
        // A tapped month cell switches the toolbar highlight, the mode and the visible container
        // to day view. currentView is set before setDayViewData so onItemSelected fills the day
        // texts.
        toolbarButtons.changeButton(DAY_VIEW);
        currentView = DAY_VIEW;
        setDayViewData(date);
        monthViews.setVisibility(INVISIBLE);
        weekViews.setVisibility(INVISIBLE);
        calendarByDay.setVisibility(VISIBLE);
    }
    //endregion

    // region week
    private List<Date> getWeekDaysHeader(int offset) {
        // Example: selectedDate the 10th with offset -7 gives the 3rd, 4th, 5th and so on, 90 days
        // in all. Only whole days are added, so the time of day of selectedDate is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        List<Date> weekDaysList = new ArrayList<>();
        for (int i = 0; i < LIMIT_WEEK_DAYS; i++) {
            weekDaysList.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return weekDaysList;
    }
    //endregion

    //region Month

    private List<Date> getMonthDays(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        // The month is shifted first and week 1 is set after it, so the start is the Monday of the
        // target month's first Monday-first week. That Monday can fall in the previous month.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.add(Calendar.MONTH, offset);
        calendar.set(Calendar.WEEK_OF_MONTH, 1);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        List<Date> monthDaysList = new ArrayList<>();
        for (int i = 0; i < LIMIT_MONTH_DAYS; i++) {
            monthDaysList.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return monthDaysList;

    }
    //endregion

    //region currentTime

    public void refreshCurrentTime () {
        // The TimerTask runs on the Timer's own thread, so the line update is posted to the UI
        // thread. The first tick comes 60,000 ms after scheduling, so the line is also placed
        // directly below. The timer of an earlier call is cancelled first.
        int refreshPeriod = 1000 * 60; //1 minute
        // Cancels the timer from an earlier call, so only one minute timer runs per view.
        if (refreshTime != null) {
            refreshTime.cancel();
        }
        refreshTime = new Timer();
        // First run after one period and then every minute; each run posts getCurrentTime to the
        // UI thread.
        refreshTime.schedule(new TimerTask() {
            @Override
            public void run() {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentTime(200);
                    }
                });
            }
        }, refreshPeriod, refreshPeriod);

        // Places the line now and scrolls the week scroll view to 0.75 of its offset once the
        // pending layout has run.
        float position  = getCurrentTime(0);
        NestedScrollView scrollView = findViewById(R.id.scrollViewWeek);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, (int) (position * 0.75));
            }
        });

    }

    /**
     * Offset is hour times twice the hour_height dimension plus the minutes in proportion.
     * Example: a 30 px dimension gives 60 px per hour and 1 px per minute, so 14:30 is 14 * 60 +
     * 30 = 870 px. The line is translated to it with zero duration, and the value is returned.
     */
    private float getCurrentTime(int duration) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        float heightPerHour = getContext().getResources().getDimension(R.dimen.hour_height) * 2;
        float heightPerMinute = heightPerHour / 60f;
        float heightPerCurrentTime = hour * heightPerHour + ((float) (minute) * heightPerMinute);
        ObjectAnimator.ofFloat(findViewById(R.id.currentWeekTimeLine), "translationY", heightPerCurrentTime).setDuration(0).start();
        return heightPerCurrentTime;

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A timer already exists after construction, because setWeekAdapter started one, so only a
        // re-attach after detaching schedules a new one.
        if (refreshTime == null) {
            refreshCurrentTime();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread and clears the field, so the next attach starts a fresh timer.
        refreshTime.cancel();
        refreshTime = null;
    }

    //endregion

    //region HeaderTools

    private void setCurrentDateText(String text) {
        dateTextView.setText(text);
        // Runs after each toolbar text change; every mode writes the header date through here.
        LayoutWrapContentUpdater.wrapContentAgain(toolbarContainer);
    }

    private void setMonthDaysHeader (){
        Calendar calendar = Calendar.getInstance();
        // Moves to the Monday of the current week. The seven header cells then get Monday to
        // Sunday in order, matching the Monday-first month grid.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        TextView[] monthDaysList = { findViewById(R.id.dayText1),
                findViewById(R.id.dayText2),
                findViewById(R.id.dayText3),
                findViewById(R.id.dayText4),
                findViewById(R.id.dayText5),
                findViewById(R.id.dayText6),
                findViewById(R.id.dayText7)
        };
        for (TextView textView : monthDaysList) {
            textView.setText(dateFormat(calendar.getTime(), WEEK_DAY_DATE));
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
    }

    //endregion
}

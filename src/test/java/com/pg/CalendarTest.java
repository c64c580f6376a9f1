/*
 * Drives the calendar end to end under Robolectric on a 411 by 891 dp screen. Before each test it
 * starts MainActivity and stores the JS texts from src/start/calendarStrings.json. Each test then
 * mounts NativeCalendar through ReactHost with visits built by visit, clicks toolbar buttons and
 * idles the main looper. It checks texts, visibility, counts of event views found by walking the
 * view tree, and the CalendarEvent maps that ReactHost collects. Dates come from the current
 * clock, so each expected text is computed from the same clock rather than written out.
 */
package com.pg;

import static com.pg.calendar.utils.DateUtils.dateFormat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.pg.calendar.CalendarViewManager;
import com.pg.calendar.TestEventsGenerator;
import com.pg.calendar.ui.CalendarView;
import com.pg.calendar.ui.day.DayEventView;
import com.pg.calendar.ui.day.DayView;
import com.pg.calendar.ui.month.EventMonthView;
import com.pg.calendar.ui.month.MonthDaysEventsAdapter;
import com.pg.calendar.ui.week.WeekEventView;
import com.pg.calendar.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The calendar as JS mounts it: NativeCalendar on the app's MainActivity, its props and events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CalendarTest {
    /**
     * Same pattern and default locale as the manager uses, so the strings sent as props and the
     * strings compared against emitted dates match its format.
     */
    private final SimpleDateFormat propFormat =
            new SimpleDateFormat(CalendarViewManager.DATE_FORMAT, Locale.getDefault());
    private ReactHost host;
    private CalendarView calendar;

    @Before
    public void startApp() throws Exception {
        // @Before runs before every test, so each test gets a fresh activity, host and stored
        // texts.
        host = new ReactHost(MainActivityTest.start(null));
        host.storeCalendarStrings(new String(Files.readAllBytes(Paths.get("src/start/calendarStrings.json"))));
    }

    private void mount(String startDate, WritableMap... events) {
        // With no visits the currentEvents prop is passed as null, and ReactHost then leaves it
        // unset.
        calendar = host.mountCalendar(startDate, events.length == 0 ? null : Arguments.fromList(Arrays.asList(events)));
        idle();
    }

    private static void idle() {
        // Advances the looper's clock by one second and runs the main-thread tasks that fall due,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        calendar.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(calendar, id);
    }

    private int visibility(int id) {
        return calendar.findViewById(id).getVisibility();
    }

    /**
     * Depth-first and pre-order, with the root itself included when it matches.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Today at hour:minute:00.000 in the default time zone.
     */
    private static Date todayAt(int hour, int minute) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, hour);
        today.set(Calendar.MINUTE, minute);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    /**
     * Calendar.add carries into the month and year: January 30 plus 3 days gives February 2.
     */
    private static Date plusDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    private WritableMap visit(String id, Date start, int minutes) {
        WritableMap visit = Arguments.createMap();
        visit.putString("id", id);
        visit.putString("startDate", propFormat.format(start));
        // A long multiplier, so the minutes-to-milliseconds product is not limited to int range.
        // An int product would overflow above 35791 minutes.
        visit.putString("endDate", propFormat.format(new Date(start.getTime() + minutes * 60_000L)));
        visit.putString("nameStore", "Store " + id);
        visit.putString("addressStore", "1 Main Street");
        visit.putString("bannerName", "FreshCo");
        visit.putString("lastVisited", "2026-11-30");
        visit.putString("color", "#43A047");
        return visit;
    }

    private ReadableMap lastEvent() {
        // Throws IndexOutOfBoundsException if no CalendarEvent has arrived yet.
        return host.calendarEvents.get(host.calendarEvents.size() - 1);
    }

    private DayView shownDay() {
        RecyclerView days = calendar.findViewById(R.id.dayCalendarRecyclerView);
        // The pager's first attached child is taken as the day on screen.
        return (DayView) days.getChildAt(0);
    }

    @Test
    public void opensOnTheDayViewAtTodayWithTheJsTexts() {
        mount(null);
        Date now = new Date();
        Calendar week = Calendar.getInstance();
        // The expected week number is counted with weeks that start on Monday.
        week.setFirstDayOfWeek(Calendar.MONDAY);
        assertEquals("Visit plan", text(R.id.toolbarText));
        assertEquals(dateFormat(now, "MMMM yyyy"), text(R.id.dateText));
        assertEquals(dateFormat(now, "E dd"), text(R.id.dayText));
        assertEquals("W " + week.get(Calendar.WEEK_OF_YEAR), text(R.id.weekText));
        // These labels come from the stored calendarStrings.json.
        assertEquals(Arrays.asList("Day", "Week", "Month", "Today", "New visit"), Arrays.asList(text(R.id.dayButton),
                text(R.id.weekButton), text(R.id.monthButton), text(R.id.todayButton), text(R.id.newVisitButton)));
        assertEquals(View.VISIBLE, visibility(R.id.calendarByDay));
        assertEquals(View.INVISIBLE, visibility(R.id.weekViews));
        assertEquals(View.INVISIBLE, visibility(R.id.monthViews));
    }

    @Test
    public void startDateMovesTheDayViewAndABadStringLeavesIt() {
        Date start = plusDays(todayAt(10, 0), 40);
        mount(propFormat.format(start));
        assertEquals(dateFormat(start, "E dd"), text(R.id.dayText));
        assertEquals(dateFormat(start, "MMMM yyyy"), text(R.id.dateText));

        // A string that does not parse in DATE_FORMAT must leave the shown day unchanged.
        host.calendarManager.setStartDate(calendar, "next Tuesday");
        idle();
        assertEquals(dateFormat(start, "E dd"), text(R.id.dayText));
    }

    @Test
    public void eventsAreDrawnInEveryViewAndAnEntryWithABadDateIsSkipped() {
        WritableMap badDate = visit("c", todayAt(15, 0), 60);
        // Only the start date is unreadable. Visit c must be dropped, so each view counts two
        // blocks.
        badDate.putString("startDate", "tomorrow");
        mount(null, visit("a", todayAt(9, 0), 60), visit("b", todayAt(13, 0), 60), badDate);
        assertEquals(2, find(calendar.findViewById(R.id.dayCalendarRecyclerView), DayEventView.class).size());
        click(R.id.weekButton);
        assertEquals(2, find(calendar.findViewById(R.id.week_events_list), WeekEventView.class).size());
        click(R.id.monthButton);
        assertEquals(2, find(calendar.findViewById(R.id.monthRecyclerView), EventMonthView.class).size());
    }

    @Test
    public void dayViewShowsHoursAndEventDetailsAndSendsTaps() {
        // A 150-minute visit, 10:00 to 12:30, and a 45-minute one. The shorter one is expected to
        // show an empty address and an empty store-info label.
        mount(null, visit("long", todayAt(10, 0), 150), visit("short", todayAt(14, 0), 45));
        DayView day = shownDay();
        assertEquals("10 AM", text(day, R.id.text10am));
        assertEquals(View.VISIBLE, day.findViewById(R.id.currentTimeLine).getVisibility());

        List<DayEventView> blocks = find(day, DayEventView.class);
        DayEventView longVisit = blocks.get(0);
        assertEquals("10:00 AM - 12:30 PM", text(longVisit, R.id.dateText));
        assertEquals("Store long", text(longVisit, R.id.nameText));
        assertEquals("1 Main Street", text(longVisit, R.id.addressText));
        assertEquals("STORE INFO", text(longVisit, R.id.storeInfoLabel));
        assertEquals("FreshCo", text(longVisit, R.id.bannerNameText));
        assertEquals("2026-11-30", text(longVisit, R.id.lastVisitedText));
        DayEventView shortVisit = blocks.get(1);
        assertEquals("", text(shortVisit, R.id.addressText));
        assertEquals("", text(shortVisit, R.id.storeInfoLabel));

        longVisit.performClick();
        assertEquals("visitClick", lastEvent().getString("eventType"));
        assertEquals("long", lastEvent().getString("id"));

        ((ListView) day.findViewById(R.id.lineView)).getChildAt(21).performClick();
        assertEquals("dateClick", lastEvent().getString("eventType"));
        assertEquals(propFormat.format(todayAt(10, 30)), lastEvent().getString("date"));
    }

    @Test
    public void dayPagerStepsByADayGrowsNearItsEndAndReturnsToToday() {
        mount(null);
        RecyclerView days = calendar.findViewById(R.id.dayCalendarRecyclerView);
        for (int i = 0; i < 3; i++) {
            click(R.id.nextButton);
        }
        assertEquals(dateFormat(plusDays(new Date(), 3), "E dd"), text(R.id.dayText));
        // The current-time line must be hidden on any day other than today.
        assertEquals(View.GONE, shownDay().findViewById(R.id.currentTimeLine).getVisibility());
        assertEquals(14, days.getAdapter().getItemCount());
        click(R.id.backButton);
        assertEquals(dateFormat(plusDays(new Date(), 2), "E dd"), text(R.id.dayText));
        click(R.id.todayButton);
        assertEquals(dateFormat(new Date(), "E dd"), text(R.id.dayText));
    }

    @Test
    public void weekViewShowsNinetyDaysThatFollowTheGridAndStepsByAWeek() {
        WritableMap visit = visit("a", todayAt(9, 0), 60);
        mount(null, visit);
        host.calendarManager.setCurrentEvents(calendar, Arguments.fromList(Arrays.asList(visit)));
        click(R.id.weekButton);
        RecyclerView header = calendar.findViewById(R.id.week_days_list);
        RecyclerView grid = calendar.findViewById(R.id.week_events_list);
        Calendar today = Calendar.getInstance();
        assertEquals(90, grid.getAdapter().getItemCount());
        // The header shows the day of month unpadded, unlike the "E dd" toolbar text.
        assertEquals(dateFormat(today.getTime(), "E") + " " + today.get(Calendar.DAY_OF_MONTH),
                ((TextView) header.getChildAt(0)).getText().toString());

        // Days until the 1st of next month: in a 31-day month on the 20th, 31 - 20 + 1 = 12.
        int daysToNextMonth = today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH) + 1;
        // Scrolls the grid by that many day columns. The header must follow to the same first
        // position, and the toolbar must show the new month.
        grid.scrollBy(daysToNextMonth * grid.getChildAt(0).getWidth(), 0);
        idle();
        assertEquals(daysToNextMonth, ((LinearLayoutManager) header.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(dateFormat(plusDays(new Date(), daysToNextMonth), "MMMM yyyy"), text(R.id.dateText));

        click(R.id.todayButton);
        click(R.id.nextButton);
        Date nextWeek = plusDays(new Date(), 7);
        assertEquals(dateFormat(nextWeek, "E") + " " + dateFormat(nextWeek, "d"),
                ((TextView) header.getChildAt(0)).getText().toString());
        click(R.id.backButton);
        assertEquals(dateFormat(new Date(), "MMMM yyyy"), text(R.id.dateText));
        // An hour in the grid is twice hour_height, as in HoursColumnAdapter.
        float hourHeight = calendar.getResources().getDimension(R.dimen.hour_height) * 2;
        float now = today.get(Calendar.HOUR_OF_DAY) * hourHeight + today.get(Calendar.MINUTE) * hourHeight / 60;
        // Example: with a 60 px hour at 14:30 the line is expected at 14*60 + 30*60/60 = 870 px.
        // The tolerance hourHeight/30 is two minutes of grid.
        assertEquals(now, calendar.findViewById(R.id.currentWeekTimeLine).getTranslationY(), hourHeight / 30);
    }

    /**
     * Matches the day number and its colour, so a day of this month is told apart from the same
     * number of a neighbouring month. The parent's parent is taken as the cell.
     */
    private View monthCell(RecyclerView month, String day, int color) {
        for (TextView date : find(month, TextView.class)) {
            if (date.getId() == R.id.dayDate && date.getText().toString().equals(day)
                    && date.getCurrentTextColor() == calendar.getContext().getColor(color)) {
                return (View) date.getParent().getParent();
            }
        }
        return null;
    }

    @Test
    public void monthGridShowsMondayFirstWeeksAndAtMostFourEventsAndOpensADay() {
        WritableMap[] visits = new WritableMap[6];
        for (int i = 0; i < visits.length; i++) {
            // Six 30-minute visits today, one each hour from 8:00.
            visits[i] = visit("v" + i, todayAt(8 + i, 0), 30);
        }
        mount(null, visits);
        click(R.id.monthButton);
        RecyclerView month = calendar.findViewById(R.id.monthRecyclerView);
        assertEquals("Mon", text(R.id.dayText1));
        assertTrue(text(month.getChildAt(0), R.id.weekNumber).startsWith("W "));
        assertEquals("", text(month.getChildAt(1), R.id.weekNumber));

        Calendar today = Calendar.getInstance();
        View todayCell = monthCell(month, String.valueOf(today.get(Calendar.DAY_OF_MONTH)), R.color.monthDayText);
        assertEquals(4, find(todayCell, EventMonthView.class).size());
        // Four visits are drawn and the other two are counted in the "+ 2" label.
        assertEquals("+ 2", text(todayCell, R.id.moreEvents));
        assertEquals(calendar.getContext().getColor(R.color.current_day_background),
                ((ColorDrawable) todayCell.getBackground()).getColor());
        // A day 1 in the disabled colour belongs to a neighbouring month shown in the grid.
        assertNotNull(monthCell(month, "1", R.color.monthDayTextDisable));
        // The cell is taken for the same weekday a week on, as the grid does when it scrolls.
        MonthDaysEventsAdapter.MyViewHolder holder = (MonthDaysEventsAdapter.MyViewHolder) month.getChildViewHolder(todayCell);
        ((MonthDaysEventsAdapter) month.getAdapter()).onBindViewHolder(holder, holder.getAdapterPosition() + 7);
        // Rebinding must clear the "+ 2" text and today's background left over from the earlier
        // bind.
        assertEquals("", text(todayCell, R.id.moreEvents));
        assertEquals(calendar.getContext().getColor(R.color.calendarBackground),
                ((ColorDrawable) todayCell.getBackground()).getColor());

        click(R.id.nextButton);
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.add(Calendar.MONTH, 1);
        assertEquals(dateFormat(nextMonth.getTime(), "MMMM yyyy"), text(R.id.dateText));
        click(R.id.backButton);
        assertEquals(dateFormat(today.getTime(), "MMMM yyyy"), text(R.id.dateText));

        // Day 1 of this month, in the enabled colour. Tapping it must open the day view on that
        // date.
        monthCell(month, "1", R.color.monthDayText).performClick();
        idle();
        today.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(View.VISIBLE, visibility(R.id.calendarByDay));
        assertEquals(View.INVISIBLE, visibility(R.id.monthViews));
        assertEquals(dateFormat(today.getTime(), "E dd"), text(R.id.dayText));
        assertNotNull(calendar.findViewById(R.id.dayButton).getBackground());
    }

    @Test
    public void anEventOverSeveralDaysIsShownOnTheDaysBetween() {
        // Starts yesterday at 20:00 and lasts 36 hours, so it ends today at 08:00.
        mount(null, visit("s", plusDays(todayAt(20, 0), -1), 36 * 60));
        assertEquals(1, find(shownDay(), DayEventView.class).size());
        click(R.id.weekButton);
        RecyclerView grid = calendar.findViewById(R.id.week_events_list);
        // Position 0 of the week grid is today's column.
        assertEquals(1, find(grid.getLayoutManager().findViewByPosition(0), WeekEventView.class).size());
        click(R.id.monthButton);
        View todayCell = monthCell(calendar.findViewById(R.id.monthRecyclerView),
                String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), R.color.monthDayText);
        assertEquals(1, find(todayCell, EventMonthView.class).size());

        // getInitialDayDate must drop the time of day: 10:00:30.5 becomes today at 00:00:00.000.
        assertEquals(todayAt(0, 0), DateUtils.getInitialDayDate(new Date(todayAt(10, 0).getTime() + 30_500)));
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts the live
        // timers.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.isAlive() && thread.getName().startsWith("Timer-")).count();
    }

    private static boolean timerThreadsFallTo(long most) throws InterruptedException {
        // Polls every 50 ms, for at most 40 times or about 2 seconds, while the timers shut down.
        for (int i = 0; i < 40 && timerThreads() > most; i++) {
            Thread.sleep(50);
        }
        return timerThreads() <= most;
    }

    @Test
    public void currentTimeTimersDoNotPileUpAndStopWithTheCalendar() throws Exception {
        long before = timerThreads();
        mount(null, visit("a", todayAt(9, 0), 60));
        // Visits each view and step, any of which may start a current-time timer.
        for (int id : new int[] {R.id.weekButton, R.id.nextButton, R.id.backButton, R.id.todayButton, R.id.dayButton}) {
            click(id);
        }
        calendar.setCurrentEvents(TestEventsGenerator.eventsDate);
        idle();
        // After all that switching, at most two timers more than before the mount may be left
        // running.
        assertTrue(timerThreadsFallTo(before + 2));
        ((ViewGroup) calendar.getParent()).removeView(calendar);
        // Detaching the calendar must stop all of its timers.
        assertTrue(timerThreadsFallTo(before));
    }

    @Test
    public void toolbarButtonsSwitchViewsAndTellJs() {
        mount(null);
        // Each row pairs a toolbar button id with the id of the container it shows.
        int[][] buttons = {{R.id.weekButton, R.id.weekViews}, {R.id.monthButton, R.id.monthViews},
                {R.id.dayButton, R.id.calendarByDay}};
        String[] names = {"week", "month", "day"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i][0]);
            assertEquals(names[i], lastEvent().getString("activeView"));
            assertEquals("activeView", lastEvent().getString("eventType"));
            for (int[] other : buttons) {
                // Rows are compared by identity, so exactly one row is the chosen one.
                boolean chosen = other == buttons[i];
                assertEquals(chosen ? View.VISIBLE : View.INVISIBLE, visibility(other[1]));
                // A selected button is the one with a background.
                assertEquals(chosen, calendar.findViewById(other[0]).getBackground() != null);
            }
        }
        click(R.id.newVisitButton);
        assertEquals("newVisit", lastEvent().getString("eventType"));
        // A newVisit event carries no activeView entry.
        assertNull(lastEvent().getString("activeView"));
    }

    @Test
    public void sampleEventsOfTheGeneratorShowToday() {
        mount(null);
        calendar.setCurrentEvents(TestEventsGenerator.eventsDate);
        idle();
        List<DayEventView> blocks = find(shownDay(), DayEventView.class);
        // The generator's sample events are expected to give two blocks on today's day view.
        assertEquals(2, blocks.size());
        assertEquals("10:00 AM - 11:00 AM", text(blocks.get(0), R.id.dateText));
        // Hours are shown on a 12-hour clock and zero-padded.
        assertEquals("02:00 PM - 05:45 PM", text(blocks.get(1), R.id.dateText));
    }
}

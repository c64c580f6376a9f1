/*
 * A three-button toolbar for picking the day, week or month calendar view. It inflates its own
 * layout and labels each button with a capitalized localized string read through the React
 * context. On a tap it highlights that button, dims the other two, passes a view constant to the
 * registered listener and emits a "CalendarEvent" to JavaScript. The host context must be a
 * ReactContext, since the code casts getContext() to it both when labelling and when sending
 * events.
 */
package com.pg.calendar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pg.R;
import com.pg.calendar.Strings;

public class CalendarToolbarButtonsView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Integer view codes handed to the listener; changeButton reacts only to DAY_VIEW.
     */
    public static final int DAY_VIEW = 1;
    public static final int WEEK_VIEW = 2;
    public static final int MONTH_VIEW = 3;
    /**
     * Lowercase names sent as the "activeView" value in the JavaScript event, kept apart from the
     * integer codes.
     */
    private static final String DAY = "day";
    private static final String WEEK = "week";
    private static final String MONTH = "month";
    private TextView dayButton;
    private TextView weekButton;
    private TextView monthButton;

    interface ButtonChangeListener {
        void onButtonClick(int id);
    }

    /**
     * onClick calls this without a null check, so it must be set before any button is tapped or
     * the tap throws a NullPointerException.
     */
    private ButtonChangeListener buttonChangeListener;

    public CalendarToolbarButtonsView(Context context) {
        super(context);
        initView();
    }

    public CalendarToolbarButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarToolbarButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CalendarToolbarButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int styleRes) {
        super(context, attrs, defStyleAttr, styleRes);
        initView();
    }

    public void setButtonChangeListener(ButtonChangeListener buttonChangeListener) {
        this.buttonChangeListener = buttonChangeListener;
    }

    private void initView() {
        // Attaches the layout's children to this view; the findViewById lookups below depend on
        // this running first.
        inflate(getContext(), R.layout.layout_toolbar_buttons, this);
        dayButton = findViewById(R.id.dayButton);
        dayButton.setText(Strings.capitalize(Strings.getString("generalDay", (ReactContext) getContext())));
        weekButton = findViewById(R.id.weekButton);
        weekButton.setText(Strings.capitalize(Strings.getString("generalWeek", (ReactContext) getContext())));
        monthButton = findViewById(R.id.monthButton);
        monthButton.setText(Strings.capitalize(Strings.getString("generalMonth", (ReactContext) getContext())));
        initClickListener();
    }

  private void initClickListener() {
    dayButton.setOnClickListener(this);
    weekButton.setOnClickListener(this);
    monthButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
        // The tapped view is styled as enabled first and each case then disables the other two, so
        // exactly one button looks active after a click.
        enableButton((TextView)view);
        switch (view.getId()) {
            case R.id.dayButton:
                // The listener is notified before the restyling and before the JavaScript event is
                // sent.
                buttonChangeListener.onButtonClick(DAY_VIEW);
                disableButton(weekButton);
                disableButton(monthButton);
                sendActiveViewChangeEvent(DAY);
                break;
            case R.id.weekButton:
                buttonChangeListener.onButtonClick(WEEK_VIEW);
                disableButton(dayButton);
                disableButton(monthButton);
                sendActiveViewChangeEvent(WEEK);
                break;
            case R.id.monthButton:
                buttonChangeListener.onButtonClick(MONTH_VIEW);
                disableButton(weekButton);
                disableButton(dayButton);
                sendActiveViewChangeEvent(MONTH);
                break;
        }
    }

  // Only the day view can be selected programmatically
  public void changeButton(int button){
    // Any other value, for example WEEK_VIEW (2), leaves all styling unchanged, and this path
    // never notifies the listener or JavaScript.
    if (button==DAY_VIEW){
      enableButton(dayButton);
      disableButton(weekButton);
      disableButton(monthButton);
    }
  }

    private void enableButton(TextView button) {
        button.setTextAppearance(getContext(), R.style.ButtonEnableText);
        button.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_button));
    }

    private void disableButton(TextView button) {
        button.setTextAppearance(getContext(), R.style.ButtonDisableText);
        // Clearing the background leaves the drawable set in enableButton only on the active
        // button.
        button.setBackground(null);
    }

    private void sendActiveViewChangeEvent(String view) {
        // Tapping week, for example, emits {"eventType":"activeView","activeView":"week"} under
        // the name "CalendarEvent".
        WritableMap payload = Arguments.createMap();
        payload.putString("eventType","activeView");
        payload.putString("activeView", view);
        sendEvent((ReactContext) getContext(), "CalendarEvent", payload);
      }

      private void sendEvent (ReactContext reactContext, String eventName,
                              WritableMap params) {
        // Goes through React Native's device event emitter, so JavaScript code subscribed to
        // eventName receives params.
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
      }

}

/*
 * Shows a full-width popup with a 24-hour TimePicker whose minute wheel is replaced by six
 * alternating "00"/"30" labels. It also has cancel and confirm buttons. initTime turns the hour
 * and the minute index into an "HH:mm" string, and confirm re-reads the picker and passes that
 * string to the listener's onComplete. A release above the inner panel dismisses the popup.
 * Framework ids and reflection on private NumberPicker fields are used to restyle the wheels.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TimePopupWindow extends PopupWindow implements View.OnClickListener{
	/**
	 * Kept for resolving the colour used on the wheel text.
	 */
	private Context context;
	private View mPopView;
	private TimePicker timePicker;
	private TextView leftBtn;
	private TextView rightBtn;
	private OnPopupRightBtnClickListener mListener;
	/**
	 * Set to true by the constructor, so initTime reads minute values as wheel indexes.
	 */
	private Boolean isShowInterval = false;
	//设置以30分钟为间隔可以起到禁用其他分钟按键的效果
	String[] minuts = new String[] {"00","30","00","30",	"00","30"};
	/**
	 * Updated when the picker changes and read from the picker again when the right button is pressed.
	 */
	private String time = "";

	public TimePopupWindow(Context context) {
		super(context);
		this.context = context;
		init(context);
		setPopupWindow();
		// Must run after init, because it rewrites the minute wheel that init inflated.
		setTimePickerInterval();
	}
    //分钟选择器以30分钟为间隔显示
	public void setTimePickerInterval() {
		isShowInterval = true;
		setNumberPickerTextSize(timePicker);
	}
	private void init(final Context context) {
		mPopView = LayoutInflater.from(context).inflate(R.layout.time_popup_window_vlayout, null);
		leftBtn = mPopView.findViewById(R.id.time_pop_left_btn);
		rightBtn = mPopView.findViewById(R.id.time_pop_right_btn);
		timePicker = mPopView.findViewById(R.id.time_pop_tp);
		timePicker.setIs24HourView(true);
		// Keeps the wheels' inner text fields from gaining focus.
		timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		set_timepicker_text_colour(timePicker);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);

		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
				// Rebuilds the time string and reapplies the wheel colours after every change.
				initTime(hourOfDay,minute,context);
				set_timepicker_text_colour(timePicker);
			}
		});
	}
	/**
	 * Example: hour 7 with index 3 gives "07:30", and index 4 gives "07:00". Without interval
	 * mode, minute 5 gives "07:05".
	 */
	private void initTime(int hourOfDay, int minute, Context context) {
		String hour = String.valueOf(hourOfDay);
		if(hourOfDay <10)
			hour = "0" + hourOfDay;
		String minuteStr = "";
		if(isShowInterval){
			if(minute%2 == 1 )
				minuteStr = "30";
			else
				minuteStr = "0";
		}
		else{
			minuteStr = String.valueOf(minute);
		}
		// Parsing the string back lets "0" and other single-digit minutes be zero-padded in one
		// place.
		int minuteInt = Integer.valueOf(minuteStr).intValue();

		if(minuteInt <10)
			minuteStr = "0" + minuteInt;
		time = hour + ":" + minuteStr;

	}
	public void setTime(String hour, String minute){
		if(timePicker != null) {
			// The hour must be numeric, or parseInt throws. The minute "30" selects index 1, and
			// any other value selects index 0.
			timePicker.setCurrentHour(Integer.parseInt(hour));
			if (minute.equals("30"))
				timePicker.setCurrentMinute(1);
			else
				timePicker.setCurrentMinute(0);
		}
	}
	
	private void setPopupWindow(){
		setContentView(mPopView);	
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);	
		setAnimationStyle(R.style.mypopwindow_anim_style);
		// The background is opaque white.
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		setBackgroundDrawable(dw);

		mPopView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP above the top of the inner panel dismisses the popup. Returning
				// true consumes every touch on the root view.
				int height = mPopView.findViewById(R.id.time_pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()== MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				return true;
			}
		});
	}
	
	public void setOnPopupRightBtnClickListener(OnPopupRightBtnClickListener listener) {
		mListener = listener;
	}

	public interface OnPopupRightBtnClickListener {
		void onComplete(String time);
		void onCancel();
	}

	@Override
	public void onClick(View v) {
		// Presses that ClickUtil reports as fast double clicks are dropped.
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
		if(mListener != null) {
			if (R.id.time_pop_left_btn == v.getId()) {
				mListener.onCancel();
			} else if (R.id.time_pop_right_btn == v.getId()) {
				// Re-reads the picker so confirming without any change still yields a formatted
				// time instead of the initial empty string.
				initTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), context);
				mListener.onComplete(time);
			}
		}
	}

	/**
	 * Searches depth first and descends only into LinearLayouts. It returns as soon as one subtree
	 * yields pickers, so pickers in later siblings are not collected. The result is never null.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<>();

		if (viewGroup != null) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				}
				else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPicker((ViewGroup) child);
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}

	private void setNumberPickerTextSize(ViewGroup viewGroup) {
		List<NumberPicker> npList = findNumberPicker(viewGroup);
		if(npList != null){
			for(NumberPicker item : npList){
				// Finds the minute wheel by the text of its toString, then limits it to indexes
				// 0–5 shown with the minuts labels.
				if(item.toString().contains("id/minute")){
					item.setMinValue(0);
					item.setMaxValue(minuts.length-1);
					item.setDisplayedValues(minuts);
				}
			}
		}
	}

	private void set_timepicker_text_colour(TimePicker time_Picker) {
		Resources system = Resources.getSystem();
		// Looks up the framework's internal ids by name, so this depends on the platform's
		// TimePicker layout.
		int hourNumberPickerId = system.getIdentifier("hour", "id", "android");
		int minuteNumberPickerId = system.getIdentifier("minute", "id", "android");
		int amPmNumberPickerId = system.getIdentifier("amPm", "id", "android");

		NumberPicker hour_numberPicker = time_Picker.findViewById(hourNumberPickerId);
		NumberPicker minute_numberPicker = time_Picker.findViewById(minuteNumberPickerId);
		NumberPicker amPm_numberPicker = time_Picker.findViewById(amPmNumberPickerId);

		// 冒号
		int colonTextViewId = system.getIdentifier("divider", "id", "android");
		TextView colon_textView = time_Picker.findViewById(colonTextViewId);
		// The colon is drawn white, while the wheel numbers are drawn black below.
		colon_textView.setTextColor(Color.WHITE);

		set_numberpicker_text_colour(hour_numberPicker);
		set_numberpicker_text_colour(minute_numberPicker);
		set_numberpicker_text_colour(amPm_numberPicker);
	}

	private void set_numberpicker_text_colour(NumberPicker number_picker) {
		final int count = number_picker.getChildCount();

		try{

			// getDeclaredField searches only the runtime class itself. If the field is absent, the
			// exception is printed and the remaining styling still runs.
			Field selectorWheelPaintField = number_picker.getClass().getDeclaredField("mSelectionDivider");
			selectorWheelPaintField.setAccessible(true);
			// Sets a grey divider drawable and a 1 px divider height.
			selectorWheelPaintField.set(number_picker, new ColorDrawable(Color.parseColor("#6e6e6e")));

			Field mSelectionDivider = number_picker.getClass().getDeclaredField("mSelectionDividerHeight");
			mSelectionDivider.setAccessible(true);
			mSelectionDivider.set(number_picker,1);
			number_picker.invalidate();
		}catch(Exception e){
			e.printStackTrace();
		}

		int resid = android.R.color.black;
		int color = context.getResources().getColor(resid);
		for(int i = 0; i < count; i++){
			final View child = number_picker.getChildAt(i);
			try{
				// The wheel paint colour is set before the child is cast. So a child that is not
				// an EditText still recolours the paint, and its ClassCastException is only
				// logged.
				Field selectorWheelPaintField = number_picker.getClass().getDeclaredField("mSelectorWheelPaint");
				selectorWheelPaintField.setAccessible(true);
				((Paint)selectorWheelPaintField.get(number_picker)).setColor(color);
				((EditText)child).setTextColor(color);// 修改颜色
				number_picker.invalidate();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}

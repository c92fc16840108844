/*
 * Shows a bottom dialog with year, month, day, hour and minute wheels bounded by a minimum and a
 * maximum date, and on confirm reports the chosen time in milliseconds to a Callback. The Calendar
 * in current holds the selection. Picking a wheel sets its field in current and starts a cascade
 * that rebuilds each lower wheel's list, clamps current into the new range and reselects it, with
 * each level posted after a delay. The hour and minute wheels are locked to one entry when their
 * bit in selectMask is cleared. Clicks pass through SingleClickAspect before handleClick runs.
 */
package com.daldaren.basicres.utils.custompicker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("WrongConstant")
public class CustomDatePicker implements PickerView.OnSelectListener, View.OnClickListener {
    /**
     * Bits of selectMask: 1 makes the hour wheel selectable and 2 the minute wheel.
     */
    public static final int FLAG_HOUR = 1;
    public static final int FLAG_MINUTE = 2;
    public static final int MAX_MONTH = 12;
    public static final int MAX_HOUR = 23;
    public static final int MAX_MINUTE = 59;
    /**
     * Gap in milliseconds between cascade levels when the cascade comes from scrolling; applyTime
     * without scroll uses 0 instead.
     */
    public static final long DELAY_MS = 100;

    // AspectJ 织入 onClick 所用的连接点
    public static JoinPoint.StaticPart clickJoinPoint = null;

    public Context context;

    public Dialog dialog;
    public PickerView yearPicker;
    public PickerView monthPicker;
    public PickerView dayPicker;
    public PickerView hourPicker;
    public PickerView minutePicker;

    public TextView hourUnit;
    public TextView minuteUnit;

    /**
     * Backing lists for the wheels, holding the labels shown: years in plain digits, the other
     * fields padded to two digits.
     */
    public List<String> yearList = new ArrayList<>();
    public List<String> monthList = new ArrayList<>();
    public List<String> dayList = new ArrayList<>();
    public List<String> hourList = new ArrayList<>();
    public List<String> minuteList = new ArrayList<>();

    /**
     * minDate and maxDate bound every choice; current is the live selection that the wheels edit
     * and that confirm reports.
     */
    public Calendar minDate, maxDate, current;
    /**
     * Fields of minDate and maxDate are split out once, with months made 1-based (Calendar.MONTH +
     * 1), so the range checks compare plain numbers.
     */
    public int startYear, startMonth, startDay, startHour, startMinute;
    public int endYear, endMonth, endDay, endHour, endMinute;

    /**
     * isReady needs this flag together with a non-null dialog, and every public show, apply and
     * set method checks isReady first.
     */
    public boolean valid;
    /**
     * Picks the pattern applyDate parses with: date and time when true, date only when false.
     */
    public boolean showTime;

    /**
     * Pads to two digits, so 5 becomes "05"; onSelect turns the label back into a number with
     * Integer.parseInt.
     */
    public DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /*0b00000011*/
    public int selectMask = 3;

    /**
     * Receives current in milliseconds when confirm is clicked.
     */
    public Callback callback;

    static {
        // Builds the static join point once, when the class loads, before any click can need it.
        initClickJoinPoint();
    }

    public interface Callback {
        void onDateSelected(long timestamp);
    }

    public static void initClickJoinPoint() {
        Factory factory = new Factory("CustomDatePicker.java", CustomDatePicker.class);
        // Describes onClick(View) as a method-execution join point; Factory.makeJP pairs it with
        // each click's target and argument.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.utils.custompicker.CustomDatePicker",
                        "android.view.View", "v", "", "void"), 151);
    }

    /**
     * Parses both bounds with the date-and-time pattern. A minimum that fails to parse becomes 0
     * and leaves the picker invalid.
     */
    public CustomDatePicker(Context context, Callback callback, String minDate, String maxDate) {
        this(context, callback,
                DateFormatUtils.parseMillis(minDate, true),
                DateFormatUtils.parseMillis(maxDate, true));
    }

    public CustomDatePicker(Context context, Callback callback, long minDateMillis, long maxDateMillis) {
        // A null context or callback, or a minimum of zero or less, leaves valid false with no
        // dialog or calendars. maxDate is not checked here.
        if (context == null || callback == null || minDateMillis <= 0) {
            valid = false;
            return;
        }

        this.context = context;
        this.callback = callback;

        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(minDateMillis);

        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(maxDateMillis);

        // initPickerRanges overwrites this with minDate right after.
        current = Calendar.getInstance();

        // The dialog and its wheels must exist before initPickerRanges fills them.
        initDialog();
        initPickerRanges();

        valid = true;
    }

    /**
     * Inflates the bottom-anchored, full-width dialog and binds both buttons and all five wheels
     * to this object as listener.
     */
    private void initDialog() {
        dialog = new Dialog(context, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        // The confirm text colour comes from the current skin.
        confirm.setTextColor(SkinManager.getInstance().getColor(R.color.color_txt_primary));
        confirm.setOnClickListener(this);

        hourUnit = dialog.findViewById(R.id.tv_hour_unit);
        minuteUnit = dialog.findViewById(R.id.tv_minute_unit);

        yearPicker = dialog.findViewById(R.id.dpv_year);
        yearPicker.setOnSelectListener(this);

        monthPicker = dialog.findViewById(R.id.dpv_month);
        monthPicker.setOnSelectListener(this);

        dayPicker = dialog.findViewById(R.id.dpv_day);
        dayPicker.setOnSelectListener(this);

        hourPicker = dialog.findViewById(R.id.dpv_hour);
        hourPicker.setOnSelectListener(this);

        minutePicker = dialog.findViewById(R.id.dpv_minute);
        minutePicker.setOnSelectListener(this);
    }

    private void initPickerRanges() {
        // The wheels start on the minimum date, so selecting index 0 of every list in initLists
        // matches current.
        current.setTimeInMillis(minDate.getTimeInMillis());

        // The year range runs from the minimum year through the maximum year. For a minimum year Y
        // and a maximum year Z, the range is Y through Z.
        startYear = minDate.get(Calendar.YEAR);
        startMonth = minDate.get(Calendar.MONTH) + 1;
        startDay = minDate.get(Calendar.DAY_OF_MONTH);
        startHour = minDate.get(Calendar.HOUR_OF_DAY);
        startMinute = minDate.get(Calendar.MINUTE);

        endYear = maxDate.get(Calendar.YEAR);
        endMonth = maxDate.get(Calendar.MONTH) + 1;
        endDay = maxDate.get(Calendar.DAY_OF_MONTH);
        endHour = maxDate.get(Calendar.HOUR_OF_DAY);
        endMinute = maxDate.get(Calendar.MINUTE);

        // Each flag needs the one before it to be false. The if-else chain below acts on the
        // highest true flag, and that flag picks the end bounds for the first lists.
        boolean yearChanged = startYear != endYear;
        boolean monthChanged = !yearChanged && startMonth != endMonth;
        boolean dayChanged = !monthChanged && startDay != endDay;
        boolean hourChanged = !dayChanged && startHour != endHour;
        boolean minuteChanged = !hourChanged && startMinute != endMinute;

        // For bounds 2024-03-10 08:00 and 2024-06-02 18:30 the years match and the months differ,
        // giving months 03..06, days 10..31 (March's length), hours 08..23 and minutes 00..59. If
        // the bounds agree down to the minute, no branch runs and initLists is not called.
        if (yearChanged) {
            // 若年份有变动，则月份显示1~12
            initLists(MAX_MONTH, minDate.getActualMaximum(Calendar.DAY_OF_MONTH), MAX_HOUR, MAX_MINUTE);
        } else if (monthChanged) {
            // 若月份有变动，则第一个月显示开始月份，最后一个月显示结束月份
            initLists(endMonth, minDate.getActualMaximum(Calendar.DAY_OF_MONTH), MAX_HOUR, MAX_MINUTE);
        } else if (dayChanged) {
            // 若日有变动，则第一天显示开始天，最后一天显示结束天
            initLists(endMonth, endDay, MAX_HOUR, MAX_MINUTE);
        } else if (hourChanged) {
            // 若小时有变动，则第一个小时显示开始小时，最后一个小时显示结束小时
            initLists(endMonth, endDay, endHour, MAX_MINUTE);
        } else if (minuteChanged) {
            // 若分钟有变动，则第一个分钟显示开始分钟，最后一个分钟显示结束分钟
            initLists(endMonth, endDay, endHour, endMinute);
        }
    }

    // 初始化日期列表
    private void initLists(int endMonth, int endDay, int endHour, int endMinute) {
        // 初始化年份列表
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(String.valueOf(i));
        }

        // 初始化月份列表
        for (int i = startMonth; i <= endMonth; i++) {
            monthList.add(twoDigitFormat.format(i));
        }

        // 初始化天列表
        for (int i = startDay; i <= endDay; i++) {
            dayList.add(twoDigitFormat.format(i));
        }

        // With the hour bit cleared, the hour wheel holds only the start hour; minutes follow the
        // same rule below.
        if ((selectMask & FLAG_HOUR) != FLAG_HOUR) {
            hourList.add(twoDigitFormat.format(startHour));
        } else {
            // 初始化小时列表
            for (int i = startHour; i <= endHour; i++) {
                hourList.add(twoDigitFormat.format(i));
            }
        }

        if ((selectMask & FLAG_MINUTE) != FLAG_MINUTE) {
            minuteList.add(twoDigitFormat.format(startMinute));
        } else {
            // 初始化分钟列表
            for (int i = startMinute; i <= endMinute; i++) {
                minuteList.add(twoDigitFormat.format(i));
            }
        }

        yearPicker.setDataList(yearList);
        yearPicker.setSelected(0);

        monthPicker.setDataList(monthList);
        monthPicker.setSelected(0);

        dayPicker.setDataList(dayList);
        dayPicker.setSelected(0);

        hourPicker.setDataList(hourList);
        hourPicker.setSelected(0);

        minutePicker.setDataList(minuteList);
        minutePicker.setSelected(0);

        // Runs after every list is filled so the scroll locks reflect the final sizes.
        updateScrollable();
    }

    @Override
    public void onSelect(View view, String selected) {
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }

        int value;
        try {
            // Labels are numbers such as "2024" or "05"; a label that does not parse is ignored.
            value = Integer.parseInt(selected);
        } catch (Throwable ignored) {
            return;
        }

        int id = view.getId();
        // Each wheel sets its own field in current and then refreshes only the wheels below it, so
        // a year change rebuilds months, days, hours and minutes in turn.
        if (id == R.id.dpv_year) {
            current.set(Calendar.YEAR, value);
            updateMonths(true, DELAY_MS);
        } else if (id == R.id.dpv_month) {
            // The label minus the current month gives the shift. From 2024-01-31, label 02 adds
            // one month and lands on 2024-02-29, where setting MONTH would roll over into March.
            int currentMonth = current.get(Calendar.MONTH) + 1;

            // 用 add 而非 set，使日期不超出新月份的天数
            current.add(Calendar.MONTH, value - currentMonth);

            updateDays(true, DELAY_MS);
        } else if (id == R.id.dpv_day) {
            current.set(Calendar.DAY_OF_MONTH, value);
            updateHours(true, DELAY_MS);
        } else if (id == R.id.dpv_hour) {
            // Minutes are rebuilt at once, without a delay.
            current.set(Calendar.HOUR_OF_DAY, value);
            updateMinutes(true);
        } else if (id == R.id.dpv_minute) {
            // Minute is the last wheel, so nothing else is refreshed.
            current.set(Calendar.MINUTE, value);
        }
    }

    /**
     * Rebuilds the minute list for the hour now in current, then refreshes the scroll locks of
     * every wheel; each cascade ends here.
     */
    private void updateMinutes(boolean scroll) {
        if ((selectMask & FLAG_MINUTE) == FLAG_MINUTE) {
            int selectedYear = current.get(Calendar.YEAR);
            int selectedMonth = current.get(Calendar.MONTH) + 1;
            int selectedDay = current.get(Calendar.DAY_OF_MONTH);
            int selectedHour = current.get(Calendar.HOUR_OF_DAY);

            // Defaults to 00..59 and is narrowed by the branches below. For bounds 2024-03-10
            // 08:15 and 2024-03-12 17:40, hour 08 on March 10 gives 15..59, hour 17 on March 12
            // gives 00..40, and every other hour gives 00..59.
            int startMinute = 0;
            int endMinute = MAX_MINUTE;

            if (startYear == endYear && startMonth == endMonth &&
                    startDay == endDay && startHour == endHour) {
                // 若年份、月、日、小时，均相同，则只显示时间段以内的分钟数
                startMinute = this.startMinute;
                endMinute = this.endMinute;
            } else if (selectedYear == startYear && selectedMonth == this.startMonth &&
                    selectedDay == this.startDay && selectedHour == this.startHour) {
                // 若年份、月份、日、小时，与开始时间的年份、月、日以及小时相等，则显示开始分钟数开始，到59
                startMinute = this.startMinute;
            } else if (selectedYear == endYear && selectedMonth == this.endMonth &&
                    selectedDay == this.endDay && selectedHour == this.endHour) {
                // 若年份、月、日、小时与结束时间的年份、月、日以及小时相等，则显示0开始，到结束分钟数
                endMinute = this.endMinute;
            }

            minuteList.clear();
            for (int i = startMinute; i <= endMinute; i++) {
                minuteList.add(twoDigitFormat.format(i));
            }
            minutePicker.setDataList(minuteList);

            // Clamps the kept minute into the new range and selects it by offset: minute 10
            // against 15..59 becomes 15 at index 0.
            int minute = clamp(current.get(Calendar.MINUTE), startMinute, endMinute);
            current.set(Calendar.MINUTE, minute);
            minutePicker.setSelected(minute - startMinute);

            if (scroll) {
                minutePicker.performSelect();
            }
        }
        // Runs even when the minute bit is cleared, so the locks still follow the list sizes.
        updateScrollable();
    }

    /**
     * Rebuilds the hour list for the day now in current and then posts updateMinutes after delay.
     * With the hour bit cleared, only the post happens.
     */
    private void updateHours(boolean scroll, long delay) {
        if ((selectMask & FLAG_HOUR) == FLAG_HOUR) {
            int selectedYear = current.get(Calendar.YEAR);
            int selectedMonth = current.get(Calendar.MONTH) + 1;
            int selectedDay = current.get(Calendar.DAY_OF_MONTH);

            // For bounds 2024-03-10 08:15 and 2024-03-12 17:40, March 10 gives 08..23, March 12
            // gives 00..17 and March 11 gives 00..23.
            int startHour = 0;
            int endHour = MAX_HOUR;

            if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
                // 如果年份、月份、日相同，则小时显示最小最大开始结束时间对应的小时数
                startHour = this.startHour;
                endHour = this.endHour;
            } else if (selectedYear == startYear && selectedMonth == startMonth && selectedDay == startDay) {
                // 如果年份、月份、日与开始时间对应的年份、月份、日相同，则小时从最小时间对应的小时数开始，最大到返回24小时制的最大数
                startHour = this.startHour;
            } else if (selectedYear == endYear && selectedMonth == endMonth && selectedDay == endDay) {
                // 如果年份、月份、日与结束时间对应的年份、月份、日相同，则小时从0开始，最大值为结束时间对应的小时数
                endHour = this.endHour;
            }

            hourList.clear();
            for (int i = startHour; i <= endHour; i++) {
                hourList.add(twoDigitFormat.format(i));
            }
            hourPicker.setDataList(hourList);

            // Hour 05 on March 10 clamps to 08 and is selected at index 0; writing it back keeps
            // current inside the bounds before minutes are rebuilt.
            int hour = clamp(current.get(Calendar.HOUR_OF_DAY), startHour, endHour);
            current.set(Calendar.HOUR_OF_DAY, hour);
            hourPicker.setSelected(hour - startHour);

            if (scroll) {
                hourPicker.performSelect();
            }
        }
        // Posted rather than called, so the minute step runs later even when delay is 0, and it
        // reuses this step's scroll flag.
        hourPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateMinutes(scroll);
            }
        }, delay);
    }

    /**
     * Update days with month changes
     */
    private void updateDays(boolean scroll, long delay) {
        // The default end is the real length of the month now in current, so February 2024 ends at
        // 29; the branches below narrow the range at the bounds.
        int selectedYear = current.get(Calendar.YEAR);
        int selectedMonth = current.get(Calendar.MONTH) + 1;

        int startDay = 1;
        int endDay = current.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (startYear == endYear && startMonth == endMonth) {
            // 若开始与结束的年月相同，日设置为开始与结束天
            startDay = this.startDay;
            endDay = this.endDay;
        } else if (selectedYear == startYear && selectedMonth == startMonth) {
            // 选择开始年月时，日设置为开始天到本月最大天数
            startDay = this.startDay;
        } else if (selectedYear == endYear && selectedMonth == endMonth) {
            // In the end year and month, days stop at the end day.
            endDay = this.endDay;
        }

        dayList.clear();
        for (int i = startDay; i <= endDay; i++) {
            dayList.add(twoDigitFormat.format(i));
        }
        dayPicker.setDataList(dayList);

        // 如果day在开始结束天内，则返回选择的时间
        // 如果day小于最小值，则显示最小值
        // 如果day大于最大值，则显示最大天
        int day = clamp(current.get(Calendar.DAY_OF_MONTH), startDay, endDay);
        // Writing the clamped day back keeps current inside the bounds before the hours are
        // rebuilt from it.
        current.set(Calendar.DAY_OF_MONTH, day);
        dayPicker.setSelected(day - startDay);

        if (scroll) {
            dayPicker.performSelect();
        }
        // The hour step runs after delay and carries the same scroll flag and delay down the
        // cascade.
        dayPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHours(scroll, delay);
            }
        }, delay);
    }

    /**
     * First level of the cascade: rebuilds the months for the year in current, clamps and
     * reselects the month, then posts updateDays.
     */
    private void updateMonths(boolean scroll, long delay) {
        int selectedYear = current.get(Calendar.YEAR);
        // For bounds in 2023-05 and 2025-03, year 2023 shows 05..12, year 2025 shows 01..03 and
        // year 2024 shows 01..12.
        int startMonth = 1;
        int endMonth = MAX_MONTH;
        if (startYear == endYear) {
            // 如果开始年与结束年相同
            startMonth = this.startMonth;
            endMonth = this.endMonth;
        } else if (selectedYear == startYear) {
            // 滑动到开始
            startMonth = this.startMonth;
        } else if (selectedYear == endYear) {
            endMonth = this.endMonth;
        }

        monthList.clear();
        for (int i = startMonth; i <= endMonth; i++) {
            monthList.add(twoDigitFormat.format(i));
        }
        monthPicker.setDataList(monthList);

        // Month 11 carried into 2025 clamps to 03 and is selected at index 2.
        int month = clamp(current.get(Calendar.MONTH) + 1, startMonth, endMonth);
        current.set(Calendar.MONTH, month - 1);
        monthPicker.setSelected(month - startMonth);
        if (scroll) {
            monthPicker.performSelect();
        }
        monthPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDays(scroll, delay);
            }
        }, delay);
    }

    /**
     * Limits value to min..max inclusive; for example, clamp(5, 8, 23) returns 8.
     */
    private int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * False after a rejected constructor or after dismiss has cleared dialog.
     */
    private boolean isReady() {
        return valid && dialog != null;
    }

    /**
     * Sets the wheels without scroll and shows the dialog. Day, hour and minute lists finish
     * updating in posted runs after show returns.
     */
    public void showAtMillis(long timestamp) {
        if (!isReady()) {
            return;
        }

        if (applyTime(timestamp, false)) {
            dialog.show();
        }
    }

    /**
     * Pulls the timestamp to the nearer bound, sets current and rebuilds the year wheel, then
     * starts the month cascade.
     */
    public boolean applyTime(long timestamp, boolean scroll) {
        if (!isReady()) {
            return false;
        }

        // With bounds 2023-05-10 and 2025-03-20, a timestamp in 2026 becomes the maximum and
        // selects year index 2025 - 2023 = 2.
        if (timestamp < minDate.getTimeInMillis()) {
            timestamp = minDate.getTimeInMillis();
        } else if (timestamp > maxDate.getTimeInMillis()) {
            timestamp = maxDate.getTimeInMillis();
        }

        current.setTimeInMillis(timestamp);

        yearList.clear();
        for (int i = startYear; i <= endYear; i++) {
            yearList.add(String.valueOf(i));
        }
        yearPicker.setDataList(yearList);
        yearPicker.setSelected(current.get(Calendar.YEAR) - startYear);

        long delay = scroll ? DELAY_MS : 0;
        updateMonths(scroll, delay);
        return true;
    }

    public void showAtDate(String date) {
        if (isReady() && !TextUtils.isEmpty(date)) {
            if (applyDate(date, false)) {
                dialog.show();
            }
        }
    }

    /**
     * Parses with the pattern chosen by showTime. A string that fails to parse becomes 0, which
     * applyTime raises to the minimum date.
     */
    public boolean applyDate(String date, boolean scroll) {
        if (isReady() && !TextUtils.isEmpty(date)) {
            return applyTime(DateFormatUtils.parseMillis(date, showTime), scroll);
        }
        return false;
    }

    /**
     * Final teardown: dialog becomes null, so isReady turns false and later show, apply and set
     * calls do nothing; the wheels are then released.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            yearPicker.release();
            monthPicker.release();
            dayPicker.release();
            hourPicker.release();
            minutePicker.release();
        }
    }

    /**
     * A wheel with one entry cannot scroll; the hour and minute wheels are also locked when their
     * selectMask bit is cleared.
     */
    private void updateScrollable() {
        yearPicker.setCanScroll(yearList.size() > 1);
        monthPicker.setCanScroll(monthList.size() > 1);
        dayPicker.setCanScroll(dayList.size() > 1);
        hourPicker.setCanScroll(hourList.size() > 1 && (selectMask & FLAG_HOUR) == FLAG_HOUR);
        minutePicker.setCanScroll(minuteList.size() > 1 && (selectMask & FLAG_MINUTE) == FLAG_MINUTE);
    }

    /**
     * Wraps the click in a join point and a closure and hands them to
     * SingleClickAspect.aroundClick. handleClick runs only if that advice proceeds through the
     * closure, and any Throwable is rethrown unchanged.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundClick(new CustomDatePickerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 经 SingleClickAspect 放行后执行的点击逻辑
    public static final void handleClick(CustomDatePicker picker, View v, JoinPoint point) {
        // Confirm reports current in milliseconds, while cancel and any other view only close.
        // Either way the dialog is only hidden, not released, so it can be shown again.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Do nothing.
        } else if (id == R.id.tv_confirm) {
            if (picker.callback != null) {
                picker.callback.onDateSelected(picker.current.getTimeInMillis());
            }
        }
        if (picker.dialog != null && picker.dialog.isShowing()) {
            picker.dialog.dismiss();
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without declaring it: the cast to T is erased at run
     * time, and the return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void setCancelable(boolean cancelable) {
        if (!isReady()) return;
        dialog.setCancelable(cancelable);
    }

    /**
     * Changes only selectMask and visibility; the wheel lists take the new mask when the next
     * cascade rebuilds them. showTime also switches applyDate to the date-and-time pattern.
     */
    public void setTimeVisible(boolean visible) {
        if (!isReady()) return;
        if (visible) {
            toggleVisibleParts(); // 使显示时分
            hourPicker.setVisibility(View.VISIBLE);
            hourUnit.setVisibility(View.VISIBLE);
            minutePicker.setVisibility(View.VISIBLE);
            minuteUnit.setVisibility(View.VISIBLE);
        } else {
            // Flips the bits rather than clearing them, so the outcome depends on the mask before
            // the call.
            toggleVisibleParts(FLAG_HOUR, FLAG_MINUTE); //隐藏时分
            hourPicker.setVisibility(View.GONE);
            hourUnit.setVisibility(View.GONE);
            minutePicker.setVisibility(View.GONE);
            minuteUnit.setVisibility(View.GONE);
        }
        this.showTime = visible;
    }

    public void setCanScrollLoop(boolean canLoop) {
        if (!isReady()) return;
        yearPicker.setCanScrollLoop(canLoop);
        monthPicker.setCanScrollLoop(canLoop);
        dayPicker.setCanScrollLoop(canLoop);
        hourPicker.setCanScrollLoop(canLoop);
        minutePicker.setCanScrollLoop(canLoop);
    }

    /**
     * With no arguments the mask resets to both bits (3); otherwise each listed flag is flipped by
     * XOR, for example 3 ^ 1 ^ 2 = 0.
     */
    private void toggleVisibleParts(Integer... visibleParts) {
        if (visibleParts == null || visibleParts.length == 0) {
            selectMask = FLAG_HOUR | FLAG_MINUTE;
        } else {
            for (int part : visibleParts) {
                selectMask ^= part;
            }
        }
    }

    public void setShowAnim(boolean canShowAnim) {
        if (!isReady()) return;
        yearPicker.setCanShowAnim(canShowAnim);
        monthPicker.setCanShowAnim(canShowAnim);
        dayPicker.setCanShowAnim(canShowAnim);
        hourPicker.setCanShowAnim(canShowAnim);
        minutePicker.setCanShowAnim(canShowAnim);
    }
}

/*
 * Turns calendar fields or date strings into Chinese weekday labels, counts the days in a month,
 * and builds runs of consecutive formatted dates. getCountdownDates drives the main chain:
 * getDates formats today and the next 999 days with LONG_TIME_PATTERN, and the string overload of
 * getWeek parses each result back to get its weekday. All methods are static, and each call builds
 * its own Calendar and SimpleDateFormat, so no state is shared.
 */
package com.garlanex.components.util.system;

import com.garlanex.components.CrashReport;
import com.garlanex.components.util.utils.log.Lg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarUtils {

    private static final String TAG = "CalendarUtils";

    /**
     * Month is a zero-based Calendar constant. February follows the Gregorian leap rule, so year
     * 100 gives 28 and year 400 gives 29. Values outside JANUARY to DECEMBER throw
     * IllegalArgumentException.
     */
    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * 根据年 月 日计算星期
     */
    public static String getWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based as in Calendar, and the time-of-day fields keep their current
        // values. DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value maps to its
        // label below.
        calendar.set(year, month, day);
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1)
            return "周日";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2)
            return "周一";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3)
            return "周二";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4)
            return "周三";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5)
            return "周四";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6)
            return "周五";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7)
            return "周六";
        return "";
    }

    public static String getWeek(String time, String format) {
        String week = "";
        SimpleDateFormat fullTime = new SimpleDateFormat(format, Locale.CHINESE);
        Calendar calendar = Calendar.getInstance();
        // If parsing fails, the error is logged and reported, but the calendar still holds the
        // current time, so the current weekday is returned.
        try {
            calendar.setTime(fullTime.parse(time));
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == 1)
            return "周日";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2)
            return "周一";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3)
            return "周二";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4)
            return "周三";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5)
            return "周四";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6)
            return "周五";
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7)
            return "周六";

        return week;
    }

    /**
     * 计算今天及之后 num 天的日期 包含今天
     */
    public static List<String> getDates(int num, String pattern) {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat fullTime = new SimpleDateFormat(pattern, Locale.CHINESE);

        String date = fullTime.format(calendar.getTime());
        Lg.d(TAG, "current date = " + date);
        dates.add(date);
        // Returns num + 1 strings: today first, then one for each added day in the GMT+8 calendar.
        // A num of 0 or less gives only today.
        for (int i = 0; i < num; i++) {
            calendar.add(Calendar.DATE, 1);
            date = fullTime.format(calendar.getTime());
            Lg.d(TAG, "data = " + date);
            dates.add(date);
        }

        return dates;
    }

    private static final String LONG_TIME_PATTERN = "yyyy年MM月dd日";

    public static List<List<String>> getCountdownDates() {
        List<String> dates = getDates(999, LONG_TIME_PATTERN);
        List<String> newDates = new ArrayList<>(dates.size());
        for (int i = 0; i < dates.size(); i ++) {
            String time = dates.get(i);
            // substring(5) drops the four-digit year and its 年 suffix, leaving MM月dd日, which is
            // followed by a space and the weekday label.
            time = time.substring(5) + " " + CalendarUtils.getWeek(time, LONG_TIME_PATTERN);
            newDates.add(time);
        }

        // Index 0 holds the full dates and index 1 the shortened labels. Both lists have the same
        // length and order, so their entries match by position.
        List<List<String>> lists = new ArrayList<>();
        lists.add(dates);
        lists.add(newDates);
        return lists;
    }
}

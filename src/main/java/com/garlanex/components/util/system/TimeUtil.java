/*
 * Converts between epoch-millisecond values, formatted date strings, and countdown or duration
 * text, and compares two instants by calendar day or by week. Formatting uses a new
 * SimpleDateFormat with the default locale on each call, and calendar arithmetic uses Calendar or
 * android.text.format.Time in the default time zone. parseCountdownStamp passes the remaining
 * milliseconds to calcDay, while the other methods work alone and keep no state. Several helpers
 * catch every Throwable and return an empty string instead of throwing.
 */
package com.garlanex.components.util.system;

import android.text.TextUtils;
import android.text.format.Time;

import com.garlanex.components.CrashReport;
import com.garlanex.components.util.utils.log.Lg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String TAG = "TimeUtil";

    /***
     *@Description 获取当前时间
     **/
    public static String getTime() {
        Date date = new Date();

        // Date.getYear counts from 1900 and getDate is the day of the month, so the result reads
        // year-offset:day:hour:minute and has no month.
        return date.getYear() + ":" + date.getDate() + ":" + date.getHours() + ":" + date.getMinutes();
    }

    /**
     * 解析毫秒刻度值为时间值 00:00
     */
    public static String parseTime(String time) {
        try {
            // The input is in milliseconds. mm:ss shows the minute within the hour, so 65000 gives
            // 01:05 and whole hours wrap away. Non-numeric input is caught and gives an empty
            // string.
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
            Date date = new Date(Long.parseLong(time));
            return formatter.format(date);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析刻度值为可视化时间 xx天xx时xx分xx秒
     */
    public static String parseCountdownStamp(String time) {
        try {
            // The input is a target epoch time in milliseconds. A target that has already passed
            // gives a non-positive difference, which calcDay renders as all zeros.
            return calcDay(Long.parseLong(time) - System.currentTimeMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * airTime is in milliseconds, and each field is the remainder left by the larger unit divided
     * by the smaller one, so 90061000 gives 01天01时01分01秒. Values under 10 get one leading zero,
     * and 100 days or more print three digits.
     */
    public static String calcDay(long airTime) {
        final String hour = "时";
        final String min = "分";
        final String sec = "秒";
        final String day = "天";

        if (airTime <= 0) {
            return "00" + day + "00" + hour + "00" + min + "00" + sec;
        }

        final int daySecond = 1000 * 60 * 60 * 24;
        final int hourSecond = 1000 * 60 * 60;
        final int minSecond = 1000 * 60;
        final int second = 1000;

        long day1 = airTime / daySecond;
        long hour1 = (airTime % daySecond) / hourSecond;
        long min1 = ((airTime % daySecond) % hourSecond) / minSecond;
        long sec1 = (((airTime % daySecond) % hourSecond) % minSecond) / second;
        Object day2 = day1 < 10 ? "0" + day1 : day1;
        Object hour2 = hour1 < 10 ? "0" + hour1 : hour1;
        Object min2 = min1 < 10 ? "0" + min1 : min1;
        Object sec2 = sec1 < 10 ? "0" + sec1 : sec1;
        StringBuilder builder = new StringBuilder();
        return builder.append(day2).append(day).append(hour2).append(hour).append(min2).append(min).append(sec2).append(sec).toString();
    }

    /**
     * 时间戳转化
     */
    public static String timeToStamp(String time, String format) {
        // Null or empty input is returned unchanged. A parse failure is logged and reported and
        // leaves the empty stamp, which is read in the default time zone.
        if (TextUtils.isEmpty(time)) {
            return time;
        }

        String stamp = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            Date date = formatter.parse(time);
            stamp = String.valueOf(date.getTime());
            Lg.d(TAG, "time stamp = " + stamp);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        return stamp;
    }

    /**
     * 解析 time stamp
     */
    public static String stampToTime(long time, String format) {
        try {
            // An invalid pattern throws from the constructor and is caught, giving an empty
            // string.
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            Date date = new Date(time);
            return formatter.format(date);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 两个刻度之间是否同一天
     */
    public static boolean isSameDay(long lastTick, long currentTick) {
        Time time = new Time();
        // Time.set splits the instant into fields in the default time zone. Year, month and day
        // are copied out before the object is reused for the second tick.
        time.set(lastTick);

        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;

        time.set(currentTick);
        return (thenYear == time.year) && (thenMonth == time.month) && (thenMonthDay == time.monthDay);
    }

    /**
     * 是否在同一周
     */
    public static boolean isSameWeek(long lastTick, long currentTick) {
        Calendar curCal = Calendar.getInstance();//当前日期
        Calendar lastCal = Calendar.getInstance();//上一次日期
        curCal.setTimeInMillis(currentTick);//设置时间毫秒
        lastCal.setTimeInMillis(lastTick);//设置时间毫秒
        // Only the WEEK_OF_YEAR numbers are compared, using the default locale's first-day-of-week
        // rules, and the years are not compared.
        int currentWeekOfYear1 = curCal.get(Calendar.WEEK_OF_YEAR);
        int lastWeekOfYear1 = lastCal.get(Calendar.WEEK_OF_YEAR);

        return currentWeekOfYear1 == lastWeekOfYear1;
    }

    public static String timeParse(long duration) {
        try {
            String time = "";
            final int hourSecond = 1000 * 60 * 60;
            final int minSecond = 1000 * 60;
            final int second = 1000;
            final String hour = ":";
            final String min = ":";

            // Hours are not wrapped at 24, so the output is always hours:minutes:seconds, and
            // 3725000 gives 01:02:05.
            long hour1 = duration / hourSecond;
            long min1 = (duration % hourSecond) / minSecond;
            long sec1 = ((duration % hourSecond) % minSecond) / second;


            Object hour2 = hour1 < 10 ? "0" + hour1 : hour1;
            Object min2 = min1 < 10 ? "0" + min1 : min1;
            Object sec2 = sec1 < 10 ? "0" + sec1 : sec1;
            StringBuilder builder = new StringBuilder();
            time = builder.append(hour2).append(hour).append(min2).append(min).append(sec2).toString();

            return time;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String parseDuration(long duration) {
        try {
            String time = "";
            final int hourSecond = 1000 * 60 * 60;
            final int minSecond = 1000 * 60;
            final int second = 1000;
            final String hour = ":";
            final String min = ":";

            long hour1 = duration / hourSecond;
            long min1 = (duration % hourSecond) / minSecond;
            long sec1 = ((duration % hourSecond) % minSecond) / second;


            String sec2 = sec1 < 10 ? "0" + sec1 : "" + sec1;
            String min2 = min1 < 10 ? "0" + min1 : "" + min1;

            // Under one hour, the hour field is dropped: 125000 gives 02:05, while 3725000 still
            // gives 01:02:05.
            if (hour1 == 0) {
                return min2 + hour + sec2;
            }

            Object hour2 = hour1 < 10 ? "0" + hour1 : hour1;
            StringBuilder builder = new StringBuilder();
            time = builder.append(hour2).append(hour).append(min2).append(min).append(sec2).toString();

            return time;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算时间 加month
     */
    public static String calcTimeByAddMonth(long time, int month, String format) {
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.getDefault());

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        // Calendar.add clamps the day to the length of the new month, so day 31 plus one month
        // lands on that month's last day, and a negative month moves back. A non-positive time
        // gives an empty string.
        instance.add(Calendar.MONTH, month);
        return f.format(instance.getTime());
    }

    public static long calcTimeByAddMonth(long time, int month) {
        // A non-positive time is returned unchanged instead of being shifted.
        if (time <= 0) {
            return time;
        }

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        instance.add(Calendar.MONTH, month);
        return instance.getTimeInMillis();
    }

    /**
     * 计算 添加 hour 小时后的时间
     */
    public static long calcStampByAddHour(long time, int hour) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        // The amount is added to the instant as whole hours, and a negative hour moves it back.
        instance.add(Calendar.HOUR, hour);

        return instance.getTimeInMillis();
    }
}

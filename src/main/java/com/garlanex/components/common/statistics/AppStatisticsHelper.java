/*
 * Sends developer diagnostic events through Track for API failures, web page load results and a
 * crash in the previous session, using one shared instance. Each kind of event has its own counter
 * that stops reporting once it passes a cap: 50 for API failures, and 100 each for web successes
 * and web failures. The counters live on the instance and never reset, so the caps apply to the
 * instance's whole life. Any exception thrown while building or sending an API or web event is
 * caught and ignored.
 */
package com.garlanex.components.common.statistics;

import com.garlanex.components.CrashReport;
import com.garlanex.components.Track;
import com.garlanex.components.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AppStatisticsHelper {
    private static AppStatisticsHelper sInstance;
    private int mApiErrorCount;
    private int mWebErrorCount;
    private int mWebSuccCount;

    /**
     * The instance is created on the first call while the class lock is held, so concurrent first
     * calls all receive the same object.
     */
    public static AppStatisticsHelper sharedInstance() {
        synchronized (AppStatisticsHelper.class) {
            if (sInstance == null) {
                sInstance = new AppStatisticsHelper();
            }
            return sInstance;
        }
    }

    public void trackAPIFailOfAPI(String url, String httpError, String networkError,String extraMsg) {
        if (url == null) {
            return;
        }
        // The counter is incremented before the comparison, so calls 1 through 50 report and every
        // later call returns early.
        if (++mApiErrorCount > 50) {
            return;
        }
        try {
            // The HTTP error takes precedence over the network error as info_code, and the code
            // becomes an empty string when both are null.
            String errCode = httpError == null ? networkError : httpError;
            errCode = errCode == null ? "" : errCode;

            Map<String, Object> params = new HashMap<>();
            params.put("url", url);
            params.put("resultNum", 1);
            params.put("info_code", errCode);
            // enter_count is set to 1 when httpError is non-null or networkError has text; when
            // both hold, the second put writes the same key again.
            if (httpError != null) {
                params.put("enter_count", 1);
            }
            if (!StringUtil.isEmpty(networkError)) {
                params.put("enter_count", 1);
            }
            if (!StringUtil.isEmpty(extraMsg)) {
                params.put("info", 1);
            }
            Track.track("dev_api_fail_stats", params);
        } catch (Throwable th) {
        }
    }

    public void trackWebPageFinishEvent(String url, long timeInMS, boolean succ, String errStr) {
        if (url == null) {
            return;
        }
        // Successes and failures count separately, so many failures do not stop successes from
        // being reported, and the reverse also holds.
        if (succ) {
            if (++mWebSuccCount > 100) {
                return;
            }
        } else {
            if (++mWebErrorCount > 100) {
                return;
            }
        }
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("url", url);
            params.put("opentime", timeInMS);
            params.put("isSuccess", succ);
            if (errStr != null) {
                params.put("info", errStr);
            }
            Track.track("dev_webview_time_stat", params);
        } catch (Throwable th) {

        }
    }

    /**
     * This event is not counted or capped, and it is sent only when CrashReport reports that the
     * last session crashed.
     */
    public void trackIfLastSessionCrash() {
        if (CrashReport.isLastSessionCrash()) {
            Track.track("dev_app_crash");
        }
    }

}

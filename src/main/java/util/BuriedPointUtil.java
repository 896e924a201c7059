/*
 * A single shared instance that writes activity popup show events, with page and activity id, to
 * the app log.
 */
package util;

import com.torlanex.library.base.utils.LUtils;

/**
 * Activity popup events; written to the log.
 */
public class BuriedPointUtil {
    private static final BuriedPointUtil INSTANCE = new BuriedPointUtil();

    public static BuriedPointUtil getInstance() {
        return INSTANCE;
    }

    public void sendEventWhenActivityPopupShow(String page, String activityId) {
        LUtils.i("activity popup " + page + " " + activityId);
    }
}

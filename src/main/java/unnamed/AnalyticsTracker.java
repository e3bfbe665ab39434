/*
 * Forwards analytics events to FlurryAgent, with a shortcut that wraps one key and value in a
 * single-entry parameter map.
 */
package unnamed;

import com.flurry.android.FlurryAgent;

import java.util.Collections;
import java.util.Map;

public class AnalyticsTracker {

    public static void logEvent(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }

    public static void logEventWithParam(String event, String key, String value) {
        logEvent(event, Collections.singletonMap(key, value));
    }
}

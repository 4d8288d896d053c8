/*
 * Converts a j$.time Duration to the platform java.time type and stores it as the node's minimum
 * delay between content changes.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import j$.time.Duration;
import j$.time.TimeConversions;

public abstract class AccessibilityDurationSetter {

    public static void setMinContentChangeDuration(AccessibilityNodeInfo info, Duration duration){
        info.setMinDurationBetweenContentChanges(TimeConversions.convert(duration));
    }
}

/*
 * Reads a node's minimum delay between content changes and converts the platform java.time
 * Duration into a j$.time Duration.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import j$.time.Duration;
import j$.time.TimeConversions;

public abstract class AccessibilityDurationGetter {

    public static Duration getMinContentChangeDuration(AccessibilityNodeInfo info){
        return TimeConversions.convert(info.getMinDurationBetweenContentChanges());
    }
}

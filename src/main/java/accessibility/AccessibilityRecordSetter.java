/*
 * Static helpers that set an accessibility record's maximum scroll offsets and its source. Each
 * call forwards its arguments unchanged to the record.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public abstract class AccessibilityRecordSetter {

    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX){
        record.setMaxScrollX(maxScrollX);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY){
        record.setMaxScrollY(maxScrollY);
    }

    /**
     * The virtual descendant id selects a virtual child inside source rather than the view itself.
     */
    public static void setRecordSource(AccessibilityRecord record, View source, int virtualDescendantId){
        record.setSource(source, virtualDescendantId);
    }
}

/*
 * Lists three modes and caches their entries once, at class load, in a private static field built
 * from values().
 */
package app.common;

import util.enums.EnumEntries;
import util.enums.EnumEntriesKt;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}

/*
 * Three typing modes; ENTRIES is built once from values(), which keeps declaration order.
 */
package app.json3;

import util.enums.EnumEntries;
import util.enums.EnumEntriesKt;

public enum TypingMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}

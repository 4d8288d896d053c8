package app.json3;

public enum TypingMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    /**
     * Built once from values(), which lists the constants in declaration order.
     */
    private static final L4.a_2 ENTRIES = L4.b_2.a(values());
}

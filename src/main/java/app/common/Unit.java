/*
 * Singleton whose private constructor allows only INSTANCE; toString returns fixed text instead of
 * the default identity string.
 */
package app.common;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

/*
 * Lists unit pairings, small unit then large, plus one yard-only choice.
 */
package app.nav;

public enum DistanceFormat {
    METERS_KILOMETERS,
    METERS_MILES,
    FEET_MILES,
    YARD_MILES,
    YARD_ONLY;
}

/*
 * Static float scalers that use an integer mode to choose between powers of ten and the factor
 * 18.2. Example: toUnitScaled(100, 1) gives 18.2 and toBaseScaled(2, 0) gives 200000.
 */
package units;

public abstract class UnitConverter {

    public static float toUnitScaled(float f, int i) {
        if (i == 0) {
            return f;
        }
        return (f * 18.2f) / 100.0f;
    }

    public static float toBaseScaled(float f, int i) {
        float f2 = 100000.0f;
        if (i != 0) {
            f *= 18.2f;
            f2 = 1000.0f;
        }
        return f * f2;
    }

    public static float fromBaseScaled(float f, int i) {
        if (i == 1) {
            return 1000.0f * f;
        }
        return (f * 100000.0f) / 18.2f;
    }

    public static float fromUnitScaled(float f, int i) {
        if (i == 1) {
            return f;
        }
        return (f * 100.0f) / 18.2f;
    }
}

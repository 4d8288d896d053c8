/*
 * Supplies a double on demand through a single accessor.
 */
package app.common2;

public interface DoubleValueSource {

    double getDoubleValue();
}

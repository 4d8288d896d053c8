package app.common2;

import values.ValueSource;

/**
 * Adds an untyped get() to ValueSource.
 */
public interface ObjectValueSource extends ValueSource {

    Object get();
}

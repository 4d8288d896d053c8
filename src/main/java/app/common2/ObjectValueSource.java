package app.common2;

/**
 * A value source with an untyped get().
 */
public interface ObjectValueSource {

    Object get();
}

/*
 * Stateless StyleOption singleton; the private constructor means INSTANCE is the only instance.
 */
package app.render;

public final class StyleNone implements StyleOption {

    public static final StyleNone INSTANCE = new StyleNone();

    private StyleNone() {}

}

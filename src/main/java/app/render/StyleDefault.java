/*
 * Stateless StyleOption singleton; the private constructor means INSTANCE is the only instance.
 */
package app.render;

public final class StyleDefault implements StyleOption {

    public static final StyleDefault INSTANCE = new StyleDefault();

    private StyleDefault() {}

}

/*
 * Stateless StyleOption singleton; the private constructor means INSTANCE is the only instance.
 */
package app.render;

public final class StyleFill implements StyleOption {

    public static final StyleFill INSTANCE = new StyleFill();

    private StyleFill() {}

}

/*
 * Static wrappers over Character's code-point methods. TextLayoutUtils uses them to step through
 * text by whole code points, so a surrogate pair counts as one character.
 */
package text.input;

public abstract class CodePointUtils {
    public static final int charCount(int codePoint) {
        return Character.charCount(codePoint);
    }

    public static final int codePointAt(CharSequence text, int index) {
        return Character.codePointAt(text, index);
    }

    public static final int codePointBefore(CharSequence text, int index) {
        return Character.codePointBefore(text, index);
    }
}

package text.input;

/**
 * Thin wrappers over Character code point methods. Indices count UTF-16 chars, and a surrogate
 * pair is one code point.
 */
public abstract class CodePointUtils {
    public static final int charCount(int $this$charCount) {
        return Character.charCount($this$charCount);
    }

    public static final int codePointAt(CharSequence $this$codePointAt, int index) {
        return Character.codePointAt($this$codePointAt, index);
    }

    public static final int codePointBefore(CharSequence $this$codePointBefore, int index) {
        return Character.codePointBefore($this$codePointBefore, index);
    }
}

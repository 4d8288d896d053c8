/*
 * Maps pointer positions and handwriting rectangles onto text offsets and ranges, and widens or
 * merges ranges around whitespace. Each public method only forwards to a private one. Position
 * lookups convert the point with LayoutCoordinates.localPositionOf and accept it only if
 * findLineAt places it on a line within a margin. They then ask the Layout for an offset or range
 * at that line's vertical middle. Offsets, points and ranges travel as packed longs, and -1 or
 * TextRange's unspecified value means nothing was hit; a missing layout or missing coordinates
 * give the same result.
 */
package text.input;

import android.graphics.PointF;

import androidx.compose.ui.platform.ViewConfiguration;

import text.edit.EditOperation;
import text.edit.EditingBuffer;
import text.layout.HitTestOptions;
import text.layout.Layout;
import text.layout.TextGranularity;
import text.layout.TextLayoutResult;
import text.layout.TextRange;
import text.layout.TextRangeFactory;
import text.node.TextLayoutParams;
import text.node.TextNode;
import ui.geometry.Offset;
import ui.geometry.PackedOffset;
import ui.geometry.Rect;
import ui.layout.LayoutCoordinates;

public abstract class TextLayoutUtils {
    public static final long adjustForWhitespace(long $this$adjustForWhitespace, CharSequence text) {
        return adjustSelectionForWhitespace($this$adjustForWhitespace, text);
    }

    public static final EditOperation combine(EditOperation... ops) {
        return combineCallbacks(ops);
    }

    public static final int getOffsetForPosition(TextNode $this$getOffsetForPosition, long position, ViewConfiguration config) {
        return getOffsetForLayout($this$getOffsetForPosition, position, config);
    }

    public static final int getOffsetForPositionTextField(TextFieldNode $this$getOffsetForPosition, long position, ViewConfiguration config) {
        return getOffsetForTextLayout($this$getOffsetForPosition, position, config);
    }

    public static final long getRangeBetweenPoints(TextLayoutResult $this$getRangeBetweenPoints, long startOffset, long endOffset, LayoutCoordinates coordinates, ViewConfiguration config) {
        return getSelectionRange($this$getRangeBetweenPoints, startOffset, endOffset, coordinates, config);
    }

    public static final long getOffsetForHandwriting(TextNode $this$getOffsetForHandwriting, Rect area, int granularity, HitTestOptions hitTestOptions) {
        return getHandwritingOffset($this$getOffsetForHandwriting, area, granularity, hitTestOptions);
    }

    public static final long getOffsetForHandwritingTextField(TextFieldNode $this$getOffsetForHandwriting, Rect area, int granularity, HitTestOptions hitTestOptions) {
        return getHandwritingOffsetTextField($this$getOffsetForHandwriting, area, granularity, hitTestOptions);
    }

    public static final long getRangeForHandwriting(TextNode $this$getRangeForHandwriting, Rect startArea, Rect endArea, int granularity, HitTestOptions hitTestOptions) {
        return getHandwritingRange($this$getRangeForHandwriting, startArea, endArea, granularity, hitTestOptions);
    }

    public static final long getRangeForHandwritingTextField(TextFieldNode $this$getRangeForHandwriting, Rect startArea, Rect endArea, int granularity, HitTestOptions hitTestOptions) {
        return getHandwritingRangeTextField($this$getRangeForHandwriting, startArea, endArea, granularity, hitTestOptions);
    }

    public static final boolean isGraphemeBoundary(TextLayoutResult $this$isGraphemeBoundary, int offset) {
        return checkGraphemeBoundary($this$isGraphemeBoundary, offset);
    }

    public static final long getWhitespaceRange(CharSequence $this$getWhitespaceRange, int index) {
        return expandWhitespaceRange($this$getWhitespaceRange, index);
    }

    public static final long getPackedPoint(PointF $this$getPackedPoint) {
        return packPointF($this$getPackedPoint);
    }

    // paragraph separator, line separator or '\n'
    private static final boolean isLineBreak(int $this$isLineBreak) {
        int type = Character.getType($this$isLineBreak);
        return type == 14 || type == 13 || $this$isLineBreak == 10;
    }

    // punctuation and quote categories of Character.getType
    private static final boolean isBreakPunctuation(int $this$isBreakPunctuation) {
        int type = Character.getType($this$isBreakPunctuation);
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    /**
     * Character.isWhitespace excludes the no-break space U+00A0 (160), so it is added here.
     */
    private static final boolean isSpaceChar(int $this$isSpaceChar) {
        return Character.isWhitespace($this$isSpaceChar) || $this$isSpaceChar == 160;
    }

    /**
     * Spaces and tabs qualify, but newline and line or paragraph separators do not, so the
     * whitespace adjustments never run across a line end.
     */
    private static final boolean isSpaceNotLineBreak(int $this$isSpaceNotLineBreak) {
        return isSpaceChar($this$isSpaceNotLineBreak) && !isLineBreak($this$isSpaceNotLineBreak);
    }

    /**
     * Widens index to the whitespace run around it by stepping whole code points backward and then
     * forward; line breaks count as whitespace here. Example: in "a  b", index 2 gives (1, 3).
     * Inside a word both loops stop at once, giving an empty range at index.
     */
    private static final long expandWhitespaceRange(CharSequence $this$expandWhitespaceRange, int index) {
        int startChar;
        int codePoint;
        for (startChar = index; startChar > 0; startChar -= Character.charCount(codePoint)) {
            codePoint = CodePointUtils.codePointBefore($this$expandWhitespaceRange, startChar);
            if (!isSpaceChar(codePoint)) {
                break;
            }
        }
        int codePoint2;
        for (; index < $this$expandWhitespaceRange.length(); index += CodePointUtils.charCount(codePoint2)) {
            codePoint2 = CodePointUtils.codePointAt($this$expandWhitespaceRange, index);
            if (!isSpaceChar(codePoint2)) {
                break;
            }
        }
        return TextRangeFactory.pack(startChar, index);
    }

    /**
     * Packs the PointF's x and y floats into one Offset long.
     */
    private static final long packPointF(PointF $this$packPointF) {
        return Offset.pack($this$packPointF.x, $this$packPointF.y);
    }

    /**
     * Grows a selection over the spaces on one side when the other side already borders whitespace
     * or punctuation. The start side is tried first. Otherwise the range is returned unchanged.
     */
    private static final long adjustSelectionForWhitespace(long $this$adjustSelectionForWhitespace, CharSequence text) {
        int start = TextRange.getStart($this$adjustSelectionForWhitespace);
        int end = TextRange.getEnd($this$adjustSelectionForWhitespace);
        // Outside the text the neighbour is treated as '\n' (10), which passes the opposite-side
        // test but is never absorbed. Example: in "bar baz" the range (0, 3) has '\n' before it
        // and a space after it, so it grows to (0, 4).
        int startChar = start > 0 ? Character.codePointBefore(text, start) : 10;
        int endChar = end < text.length() ? Character.codePointAt(text, end) : 10;
        // Example: in "foo bar baz" the range (4, 7) has spaces on both sides, so the start side
        // wins and the range becomes (3, 7).
        if (isSpaceNotLineBreak(startChar) && (isSpaceChar(endChar) || isBreakPunctuation(endChar))) {
            do {
                start -= Character.charCount(startChar);
                // Stopping at the text start keeps codePointBefore from being called with index 0;
                // the end loop below stops at the text length the same way.
                if (start == 0) {
                    break;
                }
                startChar = Character.codePointBefore(text, start);
            } while (isSpaceNotLineBreak(startChar));
            return TextRangeFactory.pack(start, end);
        } else if (isSpaceNotLineBreak(endChar) && (isSpaceChar(startChar) || isBreakPunctuation(startChar))) {
            do {
                end += Character.charCount(endChar);
                if (end == text.length()) {
                    break;
                }
                endChar = Character.codePointAt(text, end);
            } while (isSpaceNotLineBreak(endChar));
            return TextRangeFactory.pack(start, end);
        }
        return $this$adjustSelectionForWhitespace;
    }

    /**
     * Returns one operation that applies every given operation to the same buffer in argument
     * order. With no operations it does nothing.
     */
    private static final EditOperation combineCallbacks(final EditOperation... ops) {
        return new EditOperation() {
            @Override
            public void apply(EditingBuffer buffer) {
                for (EditOperation op : ops) {
                    op.apply(buffer);
                }
            }
        };
    }

    /**
     * Returns the smallest range covering both, including any gap between them: (1, 2) and (6, 8)
     * give (1, 8).
     */
    private static final long unionRange(long $this$unionRange, long other) {
        return TextRangeFactory.pack(Math.min(TextRange.getStart($this$unionRange), TextRange.getStart(other)), Math.max(TextRange.getEnd($this$unionRange), TextRange.getEnd(other)));
    }

    /**
     * Returns the line under the point's y, or -1 when the point lies outside that line's top and
     * bottom or outside the layout's width. Each of these limits is widened by a margin from
     * config.h(), which is 0 without a config. Example: margin 8, a line from y 20 to 40 and width
     * 100: (105, 30) gives the line, (110, 30) gives -1.
     */
    private static final int findLineAt(Layout $this$findLineAt, long offset, ViewConfiguration config) {
        float margin = config != null ? config.h() : 0.0f;
        int line = $this$findLineAt.getLineForVertical(PackedOffset.getY(offset));
        if (PackedOffset.getY(offset) < $this$findLineAt.getLineTop(line) - margin || PackedOffset.getY(offset) > $this$findLineAt.getLineBottom(line) + margin || PackedOffset.getX(offset) < (-margin) || PackedOffset.getX(offset) > $this$findLineAt.getWidth() + margin) {
            return -1;
        }
        return line;
    }

    /**
     * Returns -1 when the node has no layout state, layout result or Layout yet.
     */
    private static final int getOffsetForLayout(TextNode $this$getOffsetForLayout, long offset, ViewConfiguration config) {
        TextLayoutParams textLayoutState = $this$getOffsetForLayout.getTextLayoutState();
        TextLayoutResult layoutResult = textLayoutState != null ? textLayoutState.getLayoutResult() : null;
        Layout layout = layoutResult != null ? layoutResult.getLayout() : null;
        if (layout == null) {
            return -1;
        }
        return getOffsetForLayoutPosition(layout, offset, $this$getOffsetForLayout.getCoordinates(), config);
    }

    private static final int getOffsetForTextLayout(TextFieldNode $this$getOffsetForTextLayout, long offset, ViewConfiguration config) {
        throw null;
    }

    private static final int getOffsetForLayoutPosition(Layout $this$getOffsetForLayoutPosition, long offset, LayoutCoordinates textLayoutNodeCoordinates, ViewConfiguration config) {
        if (textLayoutNodeCoordinates == null) {
            return -1;
        }
        long position = textLayoutNodeCoordinates.localPositionOf(offset);
        int line = findLineAt($this$getOffsetForLayoutPosition, position, config);
        if (line == -1) {
            return -1;
        }
        // Keeps x but moves y to the middle of the found line. A point accepted inside the margin
        // above or below the line still resolves to an offset on that line.
        return $this$getOffsetForLayoutPosition.getOffsetForPosition(PackedOffset.copy$default(position, 0.0f, ($this$getOffsetForLayoutPosition.getLineTop(line) + $this$getOffsetForLayoutPosition.getLineBottom(line)) / 2, 1, null));
    }

    /**
     * Returns a range between two points on a single line. When both points hit, it uses the line
     * with the lower index; otherwise it uses the line that was hit. The result is unspecified
     * when neither point hits or when the layout or coordinates are missing.
     */
    private static final long getSelectionRange(TextLayoutResult $this$getSelectionRange, long startOffset, long endOffset, LayoutCoordinates coordinates, ViewConfiguration config) {
        if ($this$getSelectionRange == null || coordinates == null) {
            return TextRange.Companion.getUnspecified();
        }
        long startPosition = coordinates.localPositionOf(startOffset);
        long endPosition = coordinates.localPositionOf(endOffset);
        int startLine = findLineAt($this$getSelectionRange.getLayout(), startPosition, config);
        int endLine = findLineAt($this$getSelectionRange.getLayout(), endPosition, config);
        if (startLine == -1) {
            if (endLine == -1) {
                return TextRange.Companion.getUnspecified();
            }
        } else {
            endLine = endLine == -1 ? startLine : Math.min(startLine, endLine);
        }
        float position = ($this$getSelectionRange.getLineTop(endLine) + $this$getSelectionRange.getLineBottom(endLine)) / 2;
        return $this$getSelectionRange.getLayout().getRangeForRect(new Rect(Math.min(PackedOffset.getX(startPosition), PackedOffset.getX(endPosition)), position - 0.1f, Math.max(PackedOffset.getX(startPosition), PackedOffset.getX(endPosition)), 0.1f + position), TextGranularity.INSTANCE.getDefault(), HitTestOptions.INSTANCE.getDefault());
    }

    /**
     * Moves the area by the offset that localPositionOf gives for the zero point. It then returns
     * the Layout's range for that area, using the caller's granularity and hit-test options.
     */
    private static final long getOffsetForPointInLayout(Layout $this$getOffsetForPointInLayout, Rect area, LayoutCoordinates coordinates, int granularity, HitTestOptions hitTestOptions) {
        if ($this$getOffsetForPointInLayout == null || coordinates == null) {
            return TextRange.Companion.getUnspecified();
        }
        return $this$getOffsetForPointInLayout.getRangeForRect(area.translate(coordinates.localPositionOf(PackedOffset.Companion.getZero())), granularity, hitTestOptions);
    }

    /**
     * A missing layout state passes a null layout on, which yields the unspecified range.
     */
    private static final long getHandwritingOffset(TextNode $this$getHandwritingOffset, Rect area, int granularity, HitTestOptions hitTestOptions) {
        TextLayoutParams textLayoutState = $this$getHandwritingOffset.getTextLayoutState();
        TextLayoutResult layoutResult = textLayoutState != null ? textLayoutState.getLayoutResult() : null;
        Layout layout = layoutResult != null ? layoutResult.getLayout() : null;
        return getOffsetForPointInLayout(layout, area, $this$getHandwritingOffset.getCoordinates(), granularity, hitTestOptions);
    }

    private static final long getHandwritingOffsetTextField(TextFieldNode $this$getHandwritingOffsetTextField, Rect area, int granularity, HitTestOptions hitTestOptions) {
        throw null;
    }

    /**
     * Both areas must hit, and the end area is not queried when the start misses. The result is
     * the union of the two ranges, so any text between them is included.
     */
    private static final long getHandwritingRange(TextNode $this$getHandwritingRange, Rect startArea, Rect endArea, int granularity, HitTestOptions hitTestOptions) {
        long startOffset = getHandwritingOffset($this$getHandwritingRange, startArea, granularity, hitTestOptions);
        if (TextRange.isUnspecified(startOffset)) {
            return TextRange.Companion.getUnspecified();
        }
        long endOffset = getHandwritingOffset($this$getHandwritingRange, endArea, granularity, hitTestOptions);
        if (TextRange.isUnspecified(endOffset)) {
            return TextRange.Companion.getUnspecified();
        }
        return unionRange(startOffset, endOffset);
    }

    private static final long getHandwritingRangeTextField(TextFieldNode $this$getHandwritingRangeTextField, Rect startArea, Rect endArea, int granularity, HitTestOptions hitTestOptions) {
        long startOffset = getHandwritingOffsetTextField($this$getHandwritingRangeTextField, startArea, granularity, hitTestOptions);
        if (TextRange.isUnspecified(startOffset)) {
            return TextRange.Companion.getUnspecified();
        }
        long endOffset = getHandwritingOffsetTextField($this$getHandwritingRangeTextField, endArea, granularity, hitTestOptions);
        if (TextRange.isUnspecified(endOffset)) {
            return TextRange.Companion.getUnspecified();
        }
        return unionRange(startOffset, endOffset);
    }

    /**
     * Decides from bidi directions alone. At a line's start or end it is true when the paragraph
     * direction differs from the run direction at offset. Elsewhere it is true when the run
     * direction changes between offset - 1 and offset.
     */
    private static final boolean checkGraphemeBoundary(TextLayoutResult $this$checkGraphemeBoundary, int offset) {
        int lineIndex = $this$checkGraphemeBoundary.getLineForOffset(offset);
        int lineStart = $this$checkGraphemeBoundary.getLineStart(lineIndex);
        int lineEnd = TextLayoutResult.getLineEnd$default($this$checkGraphemeBoundary, lineIndex, false, 2, null);
        if (offset == lineStart || offset == lineEnd) {
            return $this$checkGraphemeBoundary.getParagraphDirection(offset) != $this$checkGraphemeBoundary.getBidiRunDirection(offset);
        }
        return $this$checkGraphemeBoundary.getBidiRunDirection(offset) != $this$checkGraphemeBoundary.getBidiRunDirection(offset - 1);
    }
}

/*
 * Declares callbacks for a selection's start, moves, end and changed index range.
 */
package ui.node;

public interface TextSelectionListener {
    boolean onSelectionMove(int x, int y);

    void onSelectionStart(int x, int y);

    void onSelectionEnd(int id);

    void onSelectionChanged(int startIndex, int endIndex);

}

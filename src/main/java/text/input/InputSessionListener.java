/*
 * Declares callbacks for an input session: editor flags, key events, IME actions, lists of edit
 * operations and single edit commands.
 */
package text.input;

import android.view.KeyEvent;

import androidx.compose.ui.text.input.EditCommand;

import java.util.List;

public interface InputSessionListener {

    void onInputFlags(boolean isUsed, boolean isEditing, boolean isPassword, boolean isAutoCorrectOff, boolean isSuggestionOn, boolean isMultiline);

    void onKeyEvent(KeyEvent event);

    void onImeAction(int action);

    void onEditOperations(List operations);

    void onEditCommand(EditCommand command);
}

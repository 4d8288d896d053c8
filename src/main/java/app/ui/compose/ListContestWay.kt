/*
 * Draws one selectable row for a contest way, with a title, a formatted distance-and-date
 * subtitle, an optional warning icon and a switch. Two remembered states, keyed on the way's
 * validity and selection, decide whether the switch is enabled and whether it shows as checked.
 * The selected value is written back to the wrapper on every composition. Both the row and the
 * switch pass the same MutableState to onSwitchCheckedChange, so the caller decides the new value
 * and writes it into that state. canSwitch gathers the rules that lock the switch.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.contest.ContestWayWrapper
import app.contest.ContestWrapper
import app.ui.theme.AppTheme
import app.units.UnitFormatter
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds

/**
 * A list item that represents a contest way
 *
 * @param modifier The modifier to apply to this list item
 * @param contestWay The contest way to display
 * @param onSwitchCheckedChange emitted when the [Switch] is tapped
 */
@Suppress("LongMethod")
@Composable
fun ListContestWay(
    modifier: Modifier = Modifier,
    contest: ContestWrapper,
    contestWay: ContestWayWrapper,
    onSwitchCheckedChange: (MutableState<Boolean>) -> Unit,
    onWarningClick: () -> Unit,
) {

    // Recomputed only when validity or selection changes; the contest's own flags are read only at
    // those moments.
    val switchEnabled by remember(contestWay.isValid, contestWay.isSelected()) {
        mutableStateOf(canSwitch(contest, contestWay))
    }
    // Starts unchecked for an invalid way even if the wrapper says it is selected. For example,
    // isValid=false and isSelected()=true gives false.
    val selectedState = remember(contestWay.isValid, contestWay.isSelected()) {
        mutableStateOf(contestWay.isValid && contestWay.isSelected())
    }
    // Writes the shown value back to the wrapper, so an invalid way is also deselected there; that
    // changes the remember keys, and both states are rebuilt on the next composition.
    contestWay.setSelected(selectedState.value)

    // The whole row becomes a checkbox-role toggle only while the switch is enabled; otherwise
    // taps on the row do nothing.
    val checkedCard = if (switchEnabled) modifier.toggleable(
        value = selectedState.value,
        role = Role.Checkbox,
        onValueChange = { onSwitchCheckedChange(selectedState) }
    ) else modifier

    Row(
        modifier = checkedCard
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(color = AppTheme.colors.surface)
            .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // Keyed on the wrapper instance, so the subtitle is built once per way object, not on each
        // recomposition.
        val dateString = remember(contestWay) {
            UnitFormatter.getInstance(context).formatDistanceWithDate(
                contestWay.kmInsideBoundary.toDouble(),
                contestWay.creationDate
            )
        }

        ListTitles(
            titleText = contestWay.title,
            modifier = Modifier.weight(1f),
            subtitleText = dateString
        )
        // The warning icon appears only for invalid ways, whose switch canSwitch always disables;
        // its tap goes to onWarningClick.
        if (!contestWay.isValid) {
            Image(
                painter = painterResource(id = DrawableIds.ic_warning),
                contentDescription = stringResource(id = StringIds.contest_way_warning),
                modifier = Modifier
                    .padding(horizontal = AppTheme.spacing.small)
                    .clickable { onWarningClick() }
            )
        }
        // Shows the same state as the row toggle and hands the state to the caller rather than a
        // new Boolean.
        Switch(
            checked = selectedState.value,
            onCheckedChange = { onSwitchCheckedChange(selectedState) },
            enabled = switchEnabled
        )
    }
}

/**
 * True only when the way is valid, the contest and any top-level selection are not finished (a
 * null selection counts as not finished), and at least 0.1 km lies inside the boundary. In
 * addition, either reselection is allowed or the way is already selected. For example, a way with
 * 0.05 km inside is always locked, and without reselection an unselected way cannot be switched
 * on.
 */
private fun canSwitch(contest: ContestWrapper, contestWay: ContestWayWrapper) =
    contestWay.isValid && !contest.isFinished && contest.selection?.topLevel?.isFinished != true &&
        contestWay.kmInsideBoundary >= 0.1 && (contest.isReselectionOfWays || contestWay.isSelected())

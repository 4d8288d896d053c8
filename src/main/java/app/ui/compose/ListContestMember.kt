/*
 * Renders one team member as a row: the member's name fills the available width, followed by a
 * leader marker and an icon. The isTeamLeader flag drives both the optional bold "+" text and
 * which drawable the icon uses. Leaders therefore show both the marker and the leader icon, while
 * other members show only the regular icon. The row keeps at least the theme's default list item
 * height even when its content is shorter.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.contest.MemberInfo
import app.ui.theme.AppTheme
import org.mibevel.lib.ColorRes
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds

@Composable
fun ListContestMember(modifier: Modifier = Modifier, member: MemberInfo) {
    val context = LocalContext.current
    val name = member.getFeUserName(context)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentSize()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.background)
            .padding(
                horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.extraSmall
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The name must be non-null because of the !!. weight(1f) gives the title all the width
        // left over once the marker and icon are measured, which keeps those two at the row's end.
        ListTitles(titleText = name!!, modifier = Modifier.weight(1.0f), titleMaxLines = 1)
        if (member.isTeamLeader) {
            Text(
                text = "+",
                color = colorResource(id = ColorRes.teamLeaderMark),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        // The top padding sits inside the fixed size, so the drawable is drawn in an area one dp
        // shorter and shifted down by that amount.
        Image(
            painter = painterResource(if (member.isTeamLeader) DrawableIds.memberTeamLeader else DrawableIds.memberRegular),
            contentDescription = stringResource(StringIds.memberIcon),
            modifier = Modifier
                .size(AppTheme.listItemImageSize.extraSmall)
                .padding(top = 1.dp)
        )
    }
}

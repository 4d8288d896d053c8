/*
 * Draws a list row made of a title with an optional leading icon, either as a plain block or with
 * a checkbox at the end. Both public composables pass their arguments unchanged to the private
 * row, which resolves the icon. An explicitly given painter takes priority over the category
 * lookup. The checkbox variant keeps no state: it shows the caller's checked value and reports
 * taps through onCheckedChange, so the box only changes when the caller passes a new checked
 * value.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import app.poi2.PoiCategoryMapper
import app.ui.theme.AppTheme
import app.ui.theme.listItemTitle

/**
 * Row with a title and an optional leading icon.
 * The icon is taken from painter, or else resolved from categoryName; without either no icon is shown.
 */
@Composable
private fun IconWithTitleRow(
    titleText: String,
    modifier: Modifier = Modifier,
    categoryName: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
) {
    // The caller's modifier sizes this row: ListPoiCategoryCheckbox gives it weight(1f), while
    // ListPoiCategory leaves it unsized.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // resolve icon id (0 = none)
        val iconId: Int = PoiCategoryMapper.getCategoryIcon(categoryName, 0)
        // The mapper is called even when a painter is given, but its result is used only as a
        // fallback. Only a positive id is loaded as a resource; for example, painter null and an
        // id of 0 yields no icon.
        val effectivePainter = painter ?: (if (iconId > 0) painterResource(id = iconId) else null)

        // With no icon the text starts at the row's start edge, still indented by its own start
        // padding.
        if (effectivePainter != null) {
            // The title doubles as the image's accessibility description.
            Image(
                painter = effectivePainter,
                contentDescription = titleText,
                modifier = Modifier.size(AppTheme.listItemImageSize.extraSmall)
            )
        }
        // weight(1f) lets the text take the width left after the icon. The disabled alpha dims
        // only the text and never the icon, and here enabled changes appearance only.
        Text(
            text = titleText,
            modifier = Modifier
                .weight(1f)
                .padding(start = AppTheme.spacing.medium)
                .alpha(if (enabled) 1f else 0.38f),
            color = AppTheme.colors.onSurface,
            style = MaterialTheme.typography.listItemTitle
        )
    }


}

/**
 * Builds a full-width block at least one list item tall with a surface background. The row is
 * read-only and has no click handling.
 */
@Composable
fun ListPoiCategory(
    titleText: String,
    modifier: Modifier = Modifier,
    categoryName: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
) {
    // The background comes before the padding, so the surface colour also fills the padded area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.surface)
            .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unlike the checkbox variant, this row gets no weight and just wraps its content.
        IconWithTitleRow(
            titleText = titleText,
            categoryName = categoryName,
            painter = painter,
            enabled = enabled
        )
    }


}

/**
 * Checkbox variant: the whole row is toggleable; shows optional icon + label.
 */
@Composable
fun ListPoiCategoryCheckbox(
    titleText: String,
    modifier: Modifier = Modifier,
    categoryName: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit
) {

    // The whole row toggles while enabled: a tap anywhere calls onCheckedChange with the negation
    // of checked, the same callback the Checkbox itself uses.
    Row(
        modifier = modifier
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChange
            )
            .wrapContentHeight()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.surface)
            .padding(
                start = AppTheme.spacing.medium,
                top = AppTheme.spacing.small,
                end = AppTheme.spacing.small,
                bottom = AppTheme.spacing.small
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weighting the title gives it the width left after the checkbox, so the checkbox stays at
        // the end edge.
        IconWithTitleRow(
            titleText = titleText,
            modifier = Modifier.weight(1f),
            categoryName = categoryName,
            painter = painter,
            enabled = enabled
        )
        // The checkbox shares the row's callback, so tapping the box or the row gives the same
        // result.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
    }


}

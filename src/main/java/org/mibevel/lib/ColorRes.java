package org.mibevel.lib;

/**
 * Holds color resource ids and the theme attributes that resolve to colors (and the tab layout
 * theme). The attributes are resolved with Theme.resolveAttribute; the application theme sets them.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class ColorRes
{
    public static final int AXIS_ELEVATION = R.color.AXIS_ELEVATION;

    public static final int AXIS_LABEL = R.color.AXIS_LABEL;

    public static final int AXIS_LINE = R.color.AXIS_LINE;

    public static final int AXIS_SPEED = R.color.AXIS_SPEED;

    public static final int ELEVATION_FILL = R.color.ELEVATION_FILL;

    public static final int W = R.color.W;

    public static final int accentColor = R.attr.accentColor;

    public static final int backgroundColor = R.attr.backgroundColor;

    public static final int datePickerButton = R.color.datePickerButton;

    public static final int dividerColor = R.attr.dividerColor;

    public static final int e0 = R.color.e0;

    public static final int errorColor = R.attr.errorColor;

    public static final int highlightColor = R.attr.highlightColor;

    public static final int iconColor = R.attr.iconColor;

    public static final int infoBadge = R.color.infoBadge;

    public static final int infoColor = R.attr.infoColor;

    public static final int placeholderBackgroundColor = R.attr.placeholderBackgroundColor;

    public static final int placeholderForegroundColor = R.attr.placeholderForegroundColor;

    public static final int q0 = R.color.q0;

    public static final int selectionColor = R.attr.selectionColor;

    public static final int successColor = R.attr.successColor;

    public static final int surfaceColor = R.attr.surfaceColor;

    public static final int tabIndicatorColor = R.attr.tabIndicatorColor;

    public static final int tabLayoutTheme = R.attr.tabLayoutTheme;

    public static final int tabTextColor = R.attr.tabTextColor;

    public static final int teamImageBorder = R.color.teamImageBorder;

    public static final int teamLeaderMark = R.color.teamLeaderMark;

    public static final int toolbarColor = R.attr.toolbarColor;

    public static final int tooltipBackground = R.color.tooltipBackground;

    public static final int tooltipText = R.color.tooltipText;

    public static final int warningColor = R.attr.warningColor;
}

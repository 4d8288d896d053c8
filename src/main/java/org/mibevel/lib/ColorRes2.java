/*
 * Gives each color resource it lists a Java name, one public static final int per color, and every
 * field carries exactly the name of the R.color entry it reads, whether camelCase or snake_case.
 * Only R.color ids appear here, none from R.attr, so a value can be looked up as a color directly,
 * with no theme to resolve it against first. Fields run in character-code order, and the abstract
 * class has only static members, so no instance is needed.
 */
package org.mibevel.lib;

/**
 * Holds the color resource ids the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class ColorRes2
{
    /**
     * background, error, primary, secondary, surface and tertiary each have an on-prefixed partner
     * (onBackground, onError and so on) that sorts far away under o, so renaming or removing one
     * means searching for its partner by hand.
     */
    public static final int background = R.color.background;

    public static final int badgeBackground = R.color.badgeBackground;

    public static final int badgeText = R.color.badgeText;

    public static final int chartAxisLine = R.color.chartAxisLine;

    public static final int chartAxisText = R.color.chartAxisText;

    public static final int chartContent = R.color.chartContent;

    public static final int chartNoDataText = R.color.chartNoDataText;

    public static final int defaultTitle = R.color.defaultTitle;

    public static final int detailBullet = R.color.detailBullet;

    public static final int error = R.color.error;

    public static final int errorContainer = R.color.errorContainer;

    public static final int heatmapBackground = R.color.heatmapBackground;

    public static final int heatmapGeometry = R.color.heatmapGeometry;

    /**
     * heatmap_geometry reads its own R entry, apart from heatmapGeometry above, so changing one
     * resource leaves the other field's value as it was; it sorts after the camelCase name because
     * G (71) is less than the underscore (95).
     */
    public static final int heatmap_geometry = R.color.heatmap_geometry;

    public static final int indicatorColor = R.color.indicatorColor;

    public static final int infoBullet = R.color.infoBullet;

    public static final int informationBackground = R.color.informationBackground;

    public static final int inverseOnSurface = R.color.inverseOnSurface;

    public static final int inversePrimary = R.color.inversePrimary;

    public static final int inverseSurface = R.color.inverseSurface;

    public static final int mapLabel = R.color.mapLabel;

    public static final int map_type_button_text = R.color.map_type_button_text;

    public static final int notification_color = R.color.notification_color;

    public static final int notification_light = R.color.notification_light;

    /**
     * offlineTilesFill comes before the offlinemaps_ fields because, after the shared prefix
     * offline, T (84) is less than m (109), so the capitalised name leads the group.
     */
    public static final int offlineTilesFill = R.color.offlineTilesFill;

    public static final int offlinemaps_download_tile_fill_marked_to_delete = R.color.offlinemaps_download_tile_fill_marked_to_delete;

    public static final int offlinemaps_download_tile_selected = R.color.offlinemaps_download_tile_selected;

    public static final int offlinemaps_grid_lines = R.color.offlinemaps_grid_lines;

    public static final int onBackground = R.color.onBackground;

    public static final int onError = R.color.onError;

    public static final int onErrorContainer = R.color.onErrorContainer;

    public static final int onPrimary = R.color.onPrimary;

    public static final int onPrimaryContainer = R.color.onPrimaryContainer;

    public static final int onSecondary = R.color.onSecondary;

    public static final int onSecondaryContainer = R.color.onSecondaryContainer;

    public static final int onSurface = R.color.onSurface;

    public static final int onSurfaceVariant = R.color.onSurfaceVariant;

    public static final int onTertiary = R.color.onTertiary;

    public static final int onTertiaryContainer = R.color.onTertiaryContainer;

    public static final int outline = R.color.outline;

    public static final int outlineVariant = R.color.outlineVariant;

    public static final int placeText = R.color.placeText;

    public static final int premiumBackground = R.color.premiumBackground;

    public static final int primary = R.color.primary;

    public static final int primaryContainer = R.color.primaryContainer;

    public static final int scrim = R.color.scrim;

    public static final int secondary = R.color.secondary;

    public static final int secondaryContainer = R.color.secondaryContainer;

    /**
     * Regular and Selected each have a Text companion, giving one fill id and one text id under
     * each of the two names.
     */
    public static final int segmentedButtonRegular = R.color.segmentedButtonRegular;

    public static final int segmentedButtonRegularText = R.color.segmentedButtonRegularText;

    public static final int segmentedButtonSelected = R.color.segmentedButtonSelected;

    public static final int segmentedButtonSelectedText = R.color.segmentedButtonSelectedText;

    public static final int selectedTitle = R.color.selectedTitle;

    public static final int surface = R.color.surface;

    public static final int surfaceTint = R.color.surfaceTint;

    public static final int surfaceVariant = R.color.surfaceVariant;

    public static final int tabBackground = R.color.tabBackground;

    public static final int tertiary = R.color.tertiary;

    public static final int tertiaryContainer = R.color.tertiaryContainer;

    /**
     * unseenBadge reads a different resource from badgeBackground and badgeText, and nothing in
     * the class ties the three together.
     */
    public static final int unseenBadge = R.color.unseenBadge;
}

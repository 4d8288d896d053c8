package app.poi.list

/**
 * A line between two groups of the POI category list.
 */
class DividerItem : SensorConfig

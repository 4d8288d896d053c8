package app.poi.list

/**
 * An entry of the POI category list: a category, a divider or one of the own-data categories.
 */
interface SensorConfig

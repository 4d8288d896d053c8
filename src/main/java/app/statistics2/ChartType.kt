/*
 * Enumerates four chart kinds, with an empty companion object.
 */
package app.statistics2

enum class ChartType {
    Line,
    Area,
    Bar,
    Scatter;

    companion object {}

}

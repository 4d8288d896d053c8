// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the chart's legend, drawn as one row of
// colour boxes and data set labels below the chart while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

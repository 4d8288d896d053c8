/*
 * Empty abstract base; subclasses inherit AppWidgetBase behaviour unchanged.
 */
package org.mibevel.lib.widgets.heatmap;

import widget.AppWidgetBase;

public abstract class HeatmapWidgetBase extends AppWidgetBase {
}

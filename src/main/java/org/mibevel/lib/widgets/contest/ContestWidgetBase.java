/*
 * Empty abstract base; subclasses inherit AppWidgetBase behaviour unchanged.
 */
package org.mibevel.lib.widgets.contest;

import widget.AppWidgetBase;

public abstract class ContestWidgetBase extends AppWidgetBase {
}

// Stand-in for the Mapbox scale bar plugin for Maps SDK v9 (com.mapbox.pluginscalebar.ScaleBarOptions): the look of a
// scale bar (colors from color resources, sizes in pixels, text size from a dimension resource, units, refresh
// interval), turned into a ScaleBarWidget by build.
package com.mapbox.pluginscalebar;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class ScaleBarOptions {

  public static final int REFRESH_INTERVAL_DEFAULT = 15;

  private final Context context;
  private int refreshInterval;
  private int textColor;
  private int primaryColor;
  private int secondaryColor;
  private float marginTop;
  private float marginLeft;
  private float textBarMargin;
  private float barHeight;
  private float borderWidth;
  private float textSize;
  private boolean isMetricUnit;
  private float ratio;

  /**
   * Defaults: black text and bar, white second color, 4 dp bar, 1 dp border, 8 sp text, 4 dp margins, 2 dp between
   * text and bar, half the map width at most, metric units except in the US, Liberia and Myanmar.
   */
  public ScaleBarOptions(Context context) {
    this.context = context;
    refreshInterval = REFRESH_INTERVAL_DEFAULT;
    barHeight = dp(4);
    borderWidth = dp(1);
    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
      context.getResources().getDisplayMetrics());
    marginTop = dp(4);
    marginLeft = dp(4);
    textBarMargin = dp(2);
    String country = Locale.getDefault().getCountry();
    isMetricUnit = !("US".equalsIgnoreCase(country) || "LR".equalsIgnoreCase(country)
      || "MM".equalsIgnoreCase(country));
    setTextColor(android.R.color.black);
    setPrimaryColor(android.R.color.black);
    setSecondaryColor(android.R.color.white);
    ratio = 0.5f;
  }

  private float dp(float value) {
    return value * context.getResources().getDisplayMetrics().density;
  }

  ScaleBarWidget build() {
    ScaleBarWidget scaleBarWidget = new ScaleBarWidget(context);
    scaleBarWidget.setBarHeight(barHeight);
    scaleBarWidget.setBorderWidth(borderWidth);
    scaleBarWidget.setMarginLeft(marginLeft);
    scaleBarWidget.setMarginTop(marginTop);
    scaleBarWidget.setTextBarMargin(textBarMargin);
    scaleBarWidget.setMetricUnit(isMetricUnit);
    scaleBarWidget.setRefreshInterval(refreshInterval);
    scaleBarWidget.setPrimaryColor(primaryColor);
    scaleBarWidget.setSecondaryColor(secondaryColor);
    scaleBarWidget.setTextColor(textColor);
    scaleBarWidget.setTextSize(textSize);
    scaleBarWidget.setRatio(ratio);
    return scaleBarWidget;
  }

  /** Minimum time in milliseconds between redraws while the camera moves. */
  public ScaleBarOptions setRefreshInterval(int refreshInterval) {
    this.refreshInterval = refreshInterval;
    return this;
  }

  /** Text color from a color resource. */
  public ScaleBarOptions setTextColor(int textColor) {
    this.textColor = ContextCompat.getColor(context, textColor);
    return this;
  }

  /** First bar color from a color resource. */
  public ScaleBarOptions setPrimaryColor(int primaryColor) {
    this.primaryColor = ContextCompat.getColor(context, primaryColor);
    return this;
  }

  /** Second bar color from a color resource. */
  public ScaleBarOptions setSecondaryColor(int secondaryColor) {
    this.secondaryColor = ContextCompat.getColor(context, secondaryColor);
    return this;
  }

  /** Top margin in pixels. */
  public ScaleBarOptions setMarginTop(float marginTop) {
    this.marginTop = marginTop;
    return this;
  }

  /** Bar height in pixels. */
  public ScaleBarOptions setBarHeight(float barHeight) {
    this.barHeight = barHeight;
    return this;
  }

  /** Border width in pixels. */
  public ScaleBarOptions setBorderWidth(float borderWidth) {
    this.borderWidth = borderWidth;
    return this;
  }

  /** Text size from a dimension resource. */
  public ScaleBarOptions setTextSize(int textSize) {
    this.textSize = context.getResources().getDimension(textSize);
    return this;
  }

  /** Metric (m, km) or imperial (ft, mi) units. */
  public ScaleBarOptions setMetricUnit(boolean metricUnit) {
    isMetricUnit = metricUnit;
    return this;
  }

  /** Left margin in pixels. */
  public ScaleBarOptions setMarginLeft(float marginLeft) {
    this.marginLeft = marginLeft;
    return this;
  }

  /** Space between text and bar in pixels. */
  public ScaleBarOptions setTextBarMargin(float textBarMargin) {
    this.textBarMargin = textBarMargin;
    return this;
  }
}

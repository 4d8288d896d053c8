// Stand-in for the Mapbox scale bar plugin for Maps SDK v9 (com.mapbox.pluginscalebar.ScaleBarWidget): a view drawing a
// two-part bar of a round distance (1, 2 or 5 times a power of ten, in m/km or ft/mi) that fits into a share of the
// map width, labelled with 0, the middle and the full distance. It redraws at most once per refresh interval.
package com.mapbox.pluginscalebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Locale;

public class ScaleBarWidget extends View {

  private static final double FEET_PER_METER = 3.2808;
  private static final int FEET_PER_MILE = 5280;
  private static final int KILOMETER = 1000;

  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Handler refreshHandler = new Handler(Looper.getMainLooper());
  private final Runnable refresh = this::invalidate;
  private int mapViewWidth;
  private int textColor;
  private int primaryColor;
  private int secondaryColor;
  private float marginLeft;
  private float marginTop;
  private float textBarMargin;
  private float barHeight;
  private float borderWidth;
  private float textSize;
  private double distancePerPixel;
  private boolean isMetricUnit;
  private float ratio;
  private int refreshInterval;

  ScaleBarWidget(Context context) {
    super(context);
    textPaint.setTextAlign(Paint.Align.CENTER);
    barPaint.setStyle(Paint.Style.FILL);
  }

  /** Meters per screen pixel; schedules a redraw unless one is pending. */
  void setDistancePerPixel(double distancePerPixel) {
    this.distancePerPixel = distancePerPixel;
    if (!refreshHandler.hasCallbacks(refresh)) {
      refreshHandler.postDelayed(refresh, refreshInterval);
    }
  }

  void setMapViewWidth(int mapViewWidth) {
    this.mapViewWidth = mapViewWidth;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (distancePerPixel <= 0) {
      return;
    }
    int width = mapViewWidth > 0 ? mapViewWidth : (getParent() instanceof View ? ((View) getParent()).getWidth() : 0);
    double maxBarWidth = width * ratio - marginLeft;
    if (maxBarWidth <= 0) {
      return;
    }
    double unitsPerPixel = isMetricUnit ? distancePerPixel : distancePerPixel * FEET_PER_METER;
    double distance = roundDistance(maxBarWidth * unitsPerPixel);
    float barWidth = (float) (distance / unitsPerPixel);

    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    float textBaseline = marginTop + textSize;
    float barTop = textBaseline + textBarMargin;
    canvas.drawText("0", marginLeft, textBaseline, textPaint);
    canvas.drawText(label(distance / 2), marginLeft + barWidth / 2, textBaseline, textPaint);
    canvas.drawText(label(distance), marginLeft + barWidth, textBaseline, textPaint);

    barPaint.setColor(primaryColor);
    canvas.drawRect(marginLeft - borderWidth, barTop - borderWidth, marginLeft + barWidth + borderWidth,
      barTop + barHeight + borderWidth, barPaint);
    barPaint.setColor(secondaryColor);
    canvas.drawRect(marginLeft + barWidth / 2, barTop, marginLeft + barWidth, barTop + barHeight, barPaint);
  }

  /** The largest 1, 2 or 5 times a power of ten not above the value. */
  private static double roundDistance(double value) {
    double power = Math.pow(10, Math.floor(Math.log10(value)));
    double leading = value / power;
    return (leading >= 5 ? 5 : leading >= 2 ? 2 : 1) * power;
  }

  private String label(double distance) {
    double big = isMetricUnit ? KILOMETER : FEET_PER_MILE;
    String unit = isMetricUnit ? " m" : " ft";
    if (distance >= big) {
      distance /= big;
      unit = isMetricUnit ? " km" : " mi";
    }
    if (distance == Math.rint(distance)) {
      return (long) distance + unit;
    }
    return String.format(Locale.US, "%.1f", distance) + unit;
  }

  public void setRefreshInterval(int refreshInterval) {
    this.refreshInterval = refreshInterval;
  }

  public void setTextBarMargin(float textBarMargin) {
    this.textBarMargin = textBarMargin;
  }

  public void setMarginLeft(float marginLeft) {
    this.marginLeft = marginLeft;
  }

  public void setBarHeight(float barHeight) {
    this.barHeight = barHeight;
  }

  public void setMarginTop(float marginTop) {
    this.marginTop = marginTop;
  }

  public void setBorderWidth(float borderWidth) {
    this.borderWidth = borderWidth;
  }

  public void setTextSize(float textSize) {
    this.textSize = textSize;
  }

  public void setMetricUnit(boolean metricUnit) {
    isMetricUnit = metricUnit;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setPrimaryColor(int primaryColor) {
    this.primaryColor = primaryColor;
  }

  public void setSecondaryColor(int secondaryColor) {
    this.secondaryColor = secondaryColor;
  }

  /** Largest share of the map width the bar may take. */
  public void setRatio(float ratio) {
    this.ratio = ratio;
  }
}

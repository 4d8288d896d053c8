// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.annotations.BubbleLayout): a LinearLayout drawn as a
// speech bubble (rounded white box with a stroke and an arrow at the bottom centre); its padding keeps the children
// inside the box.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Size, shape and colours are fixed here, while the library reads arrow, corner, colour and stroke
 * settings from the bubble's own XML attributes and setters, so attrs reach only LinearLayout.
 */
public class BubbleLayout extends LinearLayout {


  private final float arrowWidth;
  private final float arrowHeight;
  private final float cornersRadius;
  private final float strokeWidth;
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();

  public BubbleLayout(Context context) {
    this(context, null, 0);
  }

  public BubbleLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float density = context.getResources().getDisplayMetrics().density;
    arrowWidth = 8 * density;
    arrowHeight = 8 * density;
    cornersRadius = 4 * density;
    strokeWidth = density;
    fillPaint.setColor(Color.WHITE);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setColor(Color.GRAY);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    setWillNotDraw(false);
    int inset = Math.round(cornersRadius + strokeWidth);
    setPadding(getPaddingLeft() + inset, getPaddingTop() + inset,
      getPaddingRight() + inset, getPaddingBottom() + inset + Math.round(arrowHeight));
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    float half = strokeWidth / 2f;
    RectF box = new RectF(half, half, getWidth() - half, getHeight() - arrowHeight - half);
    float centerX = getWidth() / 2f;
    path.reset();
    path.addRoundRect(box, cornersRadius, cornersRadius, Path.Direction.CW);
    Path arrow = new Path();
    arrow.moveTo(centerX - arrowWidth / 2f, box.bottom);
    arrow.lineTo(centerX, getHeight() - half);
    arrow.lineTo(centerX + arrowWidth / 2f, box.bottom);
    arrow.close();
    path.op(arrow, Path.Op.UNION);
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    super.dispatchDraw(canvas);
  }
}

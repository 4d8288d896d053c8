// Stand-in internal for the Mapbox Maps SDK v9 map renderer: draws the map area of a MapView with the Android canvas
// (a tile grid on a land colour, the style's visible line, fill and symbol layers over the features of their GeoJSON
// and custom geometry sources, the markers and the location puck) and answers rendered-feature queries by hit-testing
// the same geometry on screen.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.expressions.ExpressionEvaluator;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

final class StyleRenderer {

  private static final int LAND_COLOR = 0xFFEEEBE4;
  private static final int GRID_COLOR = 0xFFD8D2C6;
  private static final int PUCK_COLOR = 0xFF1E88E5;
  private static final int MAX_CUSTOM_TILES = 64;

  private final MapView mapView;
  private final MapboxMap map;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  StyleRenderer(MapView mapView, MapboxMap map) {
    this.mapView = mapView;
    this.map = map;
  }

  // ---------------------------------------------------------------- drawing

  void draw(Canvas canvas) {
    // Paints a fixed land colour and a tile grid under the layers; the Mapbox SDK draws neither,
    // and shows the style's background layer and map tiles instead.
    canvas.drawColor(LAND_COLOR);
    drawTileGrid(canvas);
    Style style = map.getStyle();
    if (style != null) {
      for (Layer layer : style.getLayers()) {
        if (!isVisible(layer)) {
          continue;
        }
        List<Feature> features = featuresOf(style, layer);
        // Only fill, line and symbol layers are drawn here; other layer types, such as circle,
        // raster or background, are skipped, though the SDK renders them.
        if (layer instanceof FillLayer) {
          drawFills(canvas, (FillLayer) layer, features);
        } else if (layer instanceof LineLayer) {
          drawLines(canvas, (LineLayer) layer, features);
        } else if (layer instanceof SymbolLayer) {
          drawSymbols(canvas, style, (SymbolLayer) layer, features);
        }
      }
    }
    drawMarkers(canvas);
    drawLocation(canvas);
  }

  /** Lines along the tile borders of the current integer zoom. */
  private void drawTileGrid(Canvas canvas) {
    int z = Math.max(0, (int) Math.floor(map.zoom()));
    double tiles = Math.pow(2, z);
    LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
    double minX = Math.floor(Projection.mercatorX(visible.getLonWest()) * tiles);
    double maxX = Math.ceil(Projection.mercatorX(visible.getLonEast()) * tiles);
    double minY = Math.floor(Projection.mercatorY(visible.getLatNorth()) * tiles);
    double maxY = Math.ceil(Projection.mercatorY(visible.getLatSouth()) * tiles);
    if (maxX - minX > 64 || maxY - minY > 64) {
      return;
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(1);
    paint.setColor(GRID_COLOR);
    paint.setAlpha(255);
    Projection projection = map.getProjection();
    for (double x = minX; x <= maxX; x++) {
      double lon = Projection.longitudeOf(x / tiles);
      PointF a = projection.toScreenLocation(Projection.latitudeOf(minY / tiles), lon);
      PointF b = projection.toScreenLocation(Projection.latitudeOf(maxY / tiles), lon);
      canvas.drawLine(a.x, a.y, b.x, b.y, paint);
    }
    for (double y = minY; y <= maxY; y++) {
      double lat = Projection.latitudeOf(y / tiles);
      PointF a = projection.toScreenLocation(lat, Projection.longitudeOf(minX / tiles));
      PointF b = projection.toScreenLocation(lat, Projection.longitudeOf(maxX / tiles));
      canvas.drawLine(a.x, a.y, b.x, b.y, paint);
    }
  }

  private void drawFills(Canvas canvas, FillLayer layer, List<Feature> features) {
    for (Feature feature : features) {
      List<List<List<Point>>> polygons = polygonsOf(feature.geometry());
      if (polygons.isEmpty()) {
        continue;
      }
      paint.setStyle(Paint.Style.FILL);
      // No outline is drawn around a fill, so fill-outline-color and fill-antialias have no effect
      // here, unlike the SDK.
      paint.setColor(color(value(layer.getFillColor(), feature), Color.BLACK));
      paint.setAlpha(alpha(paint.getColor(), number(value(layer.getFillOpacity(), feature), 1)));
      for (List<List<Point>> polygon : polygons) {
        canvas.drawPath(pathOf(polygon), paint);
      }
    }
  }

  private void drawLines(Canvas canvas, LineLayer layer, List<Feature> features) {
    float ratio = mapView.getPixelRatio();
    for (Feature feature : features) {
      List<List<Point>> lines = linesOf(feature.geometry());
      if (lines.isEmpty()) {
        continue;
      }
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth((float) number(value(layer.getLineWidth(), feature), 1) * ratio);
      // Only a "round" join is honoured; any other value, including "bevel", is drawn as a miter
      // join.
      paint.setStrokeJoin("round".equals(value(layer.getLineJoin(), feature)) ? Paint.Join.ROUND : Paint.Join.MITER);
      // The cap is fixed at butt, so the layer's line-cap property is ignored; butt is also the
      // SDK default.
      paint.setStrokeCap(Paint.Cap.BUTT);
      paint.setColor(color(value(layer.getLineColor(), feature), Color.BLACK));
      paint.setAlpha(alpha(paint.getColor(), number(value(layer.getLineOpacity(), feature), 1)));
      for (List<Point> line : lines) {
        Path path = new Path();
        for (int i = 0; i < line.size(); i++) {
          PointF p = screen(line.get(i));
          if (i == 0) {
            path.moveTo(p.x, p.y);
          } else {
            path.lineTo(p.x, p.y);
          }
        }
        canvas.drawPath(path, paint);
      }
    }
  }

  private void drawSymbols(Canvas canvas, Style style, SymbolLayer layer, List<Feature> features) {
    float ratio = mapView.getPixelRatio();
    for (Feature feature : features) {
      // Symbols are drawn with no collision detection, so icons and labels overlap. The SDK hides
      // colliding symbols unless overlap is allowed.
      for (Point point : pointsOf(feature.geometry())) {
        PointF p = screen(point);
        RectF iconBox = iconBox(style, layer, feature, p);
        Bitmap icon = iconOf(style, layer, feature);
        if (icon != null && iconBox != null) {
          double rotate = number(value(layer.getIconRotate(), feature), 0);
          if ("map".equals(value(layer.getIconRotationAlignment(), feature))) {
            rotate -= map.bearing();
          }
          Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
          iconPaint.setAlpha((int) Math.round(255 * number(value(layer.getIconOpacity(), feature), 1)));
          canvas.save();
          canvas.rotate((float) rotate, iconBox.centerX(), iconBox.centerY());
          canvas.drawBitmap(icon, null, iconBox, iconPaint);
          canvas.restore();
        }
        Object text = value(layer.getTextField(), feature);
        if (text != null && !ExpressionEvaluator.toText(text).isEmpty()) {
          paint.setStyle(Paint.Style.FILL);
          // Text uses the default typeface, centred on the point, with no halo or offset;
          // text-font and other text properties beyond field, size and colour are ignored.
          paint.setTextAlign(Paint.Align.CENTER);
          paint.setTextSize((float) number(value(layer.getTextSize(), feature), 16) * ratio);
          paint.setColor(color(value(layer.getTextColor(), feature), Color.BLACK));
          canvas.drawText(ExpressionEvaluator.toText(text), p.x, p.y - (paint.ascent() + paint.descent()) / 2, paint);
        }
      }
    }
  }

  private void drawMarkers(Canvas canvas) {
    for (Marker marker : map.getMarkers()) {
      if (marker.getPosition() == null || marker.getIcon() == null) {
        continue;
      }
      Bitmap bitmap = marker.getIcon().getBitmap();
      PointF p = map.getProjection().toScreenLocation(marker.getPosition());
      canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, null);
    }
  }

  /** The user's last location: an accuracy circle, a dot and, outside normal render mode, a bearing arrow. */
  private void drawLocation(Canvas canvas) {
    LocationComponent component = map.locationComponent();
    if (component == null || !component.isLocationComponentActivated() || !component.isLocationComponentEnabled()) {
      return;
    }
    Location location = component.getLastKnownLocation();
    if (location == null) {
      return;
    }
    float ratio = mapView.getPixelRatio();
    PointF p = map.getProjection().toScreenLocation(location.getLatitude(), location.getLongitude());
    paint.setStyle(Paint.Style.FILL);
    if (location.hasAccuracy()) {
      double metersPerPixel = map.getProjection().getMetersPerPixelAtLatitude(location.getLatitude()) / ratio;
      paint.setColor(PUCK_COLOR);
      paint.setAlpha(40);
      canvas.drawCircle(p.x, p.y, (float) (location.getAccuracy() / metersPerPixel), paint);
    }
    if (component.getRenderMode() != RenderMode.NORMAL) {
      double angle = Math.toRadians(location.getBearing() - map.bearing());
      Path arrow = new Path();
      float tip = 16 * ratio;
      float side = 8 * ratio;
      arrow.moveTo(p.x + (float) (Math.sin(angle) * tip), p.y - (float) (Math.cos(angle) * tip));
      arrow.lineTo(p.x + (float) (Math.sin(angle + Math.PI / 2) * side), p.y - (float) (Math.cos(angle + Math.PI / 2) * side));
      arrow.lineTo(p.x + (float) (Math.sin(angle - Math.PI / 2) * side), p.y - (float) (Math.cos(angle - Math.PI / 2) * side));
      arrow.close();
      paint.setColor(PUCK_COLOR);
      paint.setAlpha(255);
      canvas.drawPath(arrow, paint);
    }
    paint.setColor(Color.WHITE);
    paint.setAlpha(255);
    canvas.drawCircle(p.x, p.y, 9 * ratio, paint);
    paint.setColor(PUCK_COLOR);
    canvas.drawCircle(p.x, p.y, 6 * ratio, paint);
  }

  // ---------------------------------------------------------------- custom geometry tiles

  /** Asks each custom geometry source used by a visible layer for the tiles in view at the current integer zoom. */
  void requestCustomTiles() {
    Style style = map.getStyle();
    if (style == null) {
      return;
    }
    int z = Math.max(0, (int) Math.floor(map.zoom()));
    double tiles = Math.pow(2, z);
    LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
    int minX = (int) Math.max(0, Math.floor(Projection.mercatorX(visible.getLonWest()) * tiles));
    int maxX = (int) Math.min(tiles - 1, Math.floor(Projection.mercatorX(visible.getLonEast()) * tiles));
    int minY = (int) Math.max(0, Math.floor(Projection.mercatorY(visible.getLatNorth()) * tiles));
    int maxY = (int) Math.min(tiles - 1, Math.floor(Projection.mercatorY(visible.getLatSouth()) * tiles));
    if ((maxX - minX + 1) * (maxY - minY + 1) > MAX_CUSTOM_TILES) {
      return;
    }
    for (Layer layer : style.getLayers()) {
      Source source = style.getSource(Style.sourceIdOf(layer) != null ? Style.sourceIdOf(layer) : "");
      if (!(source instanceof CustomGeometrySource) || !isVisible(layer)) {
        continue;
      }
      for (int x = minX; x <= maxX; x++) {
        for (int y = minY; y <= maxY; y++) {
          ((CustomGeometrySource) source).fetchTile(z, x, y, mapView::postInvalidate);
        }
      }
    }
  }

  // ---------------------------------------------------------------- queries

  /** Features of the named (or all) visible layers drawn within the screen box, topmost layer first. */
  List<Feature> query(RectF box, Expression filter, String... layerIds) {
    List<Feature> result = new ArrayList<>();
    Style style = map.getStyle();
    if (style == null) {
      return result;
    }
    List<String> wanted = layerIds != null ? Arrays.asList(layerIds) : Collections.<String>emptyList();
    List<Layer> layers = style.getLayers();
    float ratio = mapView.getPixelRatio();
    for (int i = layers.size() - 1; i >= 0; i--) {
      Layer layer = layers.get(i);
      if ((!wanted.isEmpty() && !wanted.contains(layer.getId())) || !isVisible(layer)) {
        continue;
      }
      for (Feature feature : featuresOf(style, layer)) {
        if (!ExpressionEvaluator.matches(filter, map.zoom(), feature)) {
          continue;
        }
        Geometry geometry = feature.geometry();
        boolean hit = false;
        if (layer instanceof SymbolLayer) {
          for (Point point : pointsOf(geometry)) {
            PointF p = screen(point);
            RectF iconBox = iconBox(style, (SymbolLayer) layer, feature, p);
            // Labels are not hit-tested. A symbol without an icon counts as a square reaching 8
            // pixels, times the pixel ratio, to each side of its point.
            RectF hitBox = iconBox != null ? iconBox : new RectF(p.x - 8 * ratio, p.y - 8 * ratio,
              p.x + 8 * ratio, p.y + 8 * ratio);
            if (RectF.intersects(hitBox, box) || hitBox.contains(box.left, box.top)) {
              hit = true;
              break;
            }
          }
        } else if (layer instanceof LineLayer) {
          double tolerance = Math.max(1, number(value(((LineLayer) layer).getLineWidth(), feature), 1) * ratio / 2);
          for (List<Point> line : linesOf(geometry)) {
            if (distanceToLine(box, line) <= tolerance) {
              hit = true;
              break;
            }
          }
        } else if (layer instanceof FillLayer) {
          for (List<List<Point>> polygon : polygonsOf(geometry)) {
            if (polygonHit(box, polygon)) {
              hit = true;
              break;
            }
          }
        }
        if (hit) {
          result.add(feature);
        }
      }
    }
    return result;
  }

  // ---------------------------------------------------------------- helpers

  private boolean isVisible(Layer layer) {
    double zoom = map.zoom();
    return !Property.NONE.equals(layer.getVisibility().getValue())
      && zoom >= layer.getMinZoom() && zoom < layer.getMaxZoom();
  }

  private List<Feature> featuresOf(Style style, Layer layer) {
    String sourceId = Style.sourceIdOf(layer);
    Source source = sourceId != null ? style.getSource(sourceId) : null;
    List<Feature> all;
    if (source instanceof GeoJsonSource) {
      all = ((GeoJsonSource) source).querySourceFeatures(null);
    } else if (source instanceof CustomGeometrySource) {
      // A feature that the provider returned for several tiles is drawn once, as clipped tiles would show it.
      Set<Feature> unique = Collections.newSetFromMap(new IdentityHashMap<>());
      all = new ArrayList<>();
      for (Feature feature : ((CustomGeometrySource) source).querySourceFeatures(null)) {
        if (unique.add(feature)) {
          all.add(feature);
        }
      }
    } else {
      return Collections.emptyList();
    }
    Expression filter = layer instanceof LineLayer ? ((LineLayer) layer).getFilter()
      : layer instanceof FillLayer ? ((FillLayer) layer).getFilter()
      : ((SymbolLayer) layer).getFilter();
    List<Feature> result = new ArrayList<>();
    for (Feature feature : all) {
      if (ExpressionEvaluator.matches(filter, map.zoom(), feature)) {
        result.add(feature);
      }
    }
    return result;
  }

  private Bitmap iconOf(Style style, SymbolLayer layer, Feature feature) {
    Object name = value(layer.getIconImage(), feature);
    return name != null ? style.getImage(ExpressionEvaluator.toText(name)) : null;
  }

  /** Screen box of the feature's icon at the point, or null without an icon. */
  private RectF iconBox(Style style, SymbolLayer layer, Feature feature, PointF p) {
    Bitmap icon = iconOf(style, layer, feature);
    if (icon == null) {
      return null;
    }
    float size = (float) number(value(layer.getIconSize(), feature), 1);
    float width = icon.getWidth() * size;
    float height = icon.getHeight() * size;
    // Only a "bottom" anchor is honoured; every other anchor, such as "top" or "left", centres the
    // icon on the point.
    float top = "bottom".equals(value(layer.getIconAnchor(), feature)) ? p.y - height : p.y - height / 2;
    return new RectF(p.x - width / 2, top, p.x + width / 2, top + height);
  }

  private Object value(PropertyValue<?> property, Feature feature) {
    if (property.isExpression()) {
      return ExpressionEvaluator.evaluate(property.getExpression(), map.zoom(), feature);
    }
    return property.getValue();
  }

  private static double number(Object value, double fallback) {
    Double number = ExpressionEvaluator.toNumber(value);
    return number != null ? number : fallback;
  }

  private static int color(Object value, int fallback) {
    if (value instanceof Number) {
      return ((Number) value).intValue();
    } else if (value instanceof String) {
      String text = ((String) value).trim();
      try {
        return text.startsWith("rgb") ? ColorUtils.rgbaToColor(text) : Color.parseColor(text);
      } catch (RuntimeException e) {
        return fallback;
      }
    }
    return fallback;
  }

  private static int alpha(int color, double opacity) {
    return (int) Math.round(Color.alpha(color) * Math.max(0, Math.min(1, opacity)));
  }

  private PointF screen(Point point) {
    return map.getProjection().toScreenLocation(point.latitude(), point.longitude());
  }

  private static List<Point> pointsOf(Geometry geometry) {
    if (geometry instanceof Point) {
      return Collections.singletonList((Point) geometry);
    } else if (geometry instanceof MultiPoint) {
      return ((MultiPoint) geometry).coordinates();
    }
    return Collections.emptyList();
  }

  private static List<List<Point>> linesOf(Geometry geometry) {
    if (geometry instanceof LineString) {
      return Collections.singletonList(((LineString) geometry).coordinates());
    } else if (geometry instanceof MultiLineString) {
      return ((MultiLineString) geometry).coordinates();
    } else if (geometry instanceof Polygon) {
      return ((Polygon) geometry).coordinates();
    } else if (geometry instanceof MultiPolygon) {
      List<List<Point>> rings = new ArrayList<>();
      for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) {
        rings.addAll(polygon);
      }
      return rings;
    }
    return Collections.emptyList();
  }

  private static List<List<List<Point>>> polygonsOf(Geometry geometry) {
    if (geometry instanceof Polygon) {
      return Collections.singletonList(((Polygon) geometry).coordinates());
    } else if (geometry instanceof MultiPolygon) {
      return ((MultiPolygon) geometry).coordinates();
    }
    return Collections.emptyList();
  }

  private Path pathOf(List<List<Point>> polygon) {
    Path path = new Path();
    path.setFillType(Path.FillType.EVEN_ODD);
    for (List<Point> ring : polygon) {
      for (int i = 0; i < ring.size(); i++) {
        PointF p = screen(ring.get(i));
        if (i == 0) {
          path.moveTo(p.x, p.y);
        } else {
          path.lineTo(p.x, p.y);
        }
      }
      path.close();
    }
    return path;
  }

  /** Smallest distance in pixels between the box and the polyline; 0 when they touch. */
  private double distanceToLine(RectF box, List<Point> line) {
    double best = Double.MAX_VALUE;
    PointF previous = null;
    for (Point point : line) {
      PointF current = screen(point);
      if (previous != null) {
        best = Math.min(best, distanceToSegment(box, previous, current));
      } else if (line.size() == 1) {
        best = distanceToSegment(box, current, current);
      }
      previous = current;
    }
    return best;
  }

  private static double distanceToSegment(RectF box, PointF a, PointF b) {
    if (box.contains(a.x, a.y) || box.contains(b.x, b.y)) {
      return 0;
    }
    double best = Double.MAX_VALUE;
    float[][] corners = {{box.left, box.top}, {box.right, box.top}, {box.right, box.bottom}, {box.left, box.bottom}};
    for (int i = 0; i < 4; i++) {
      float[] c = corners[i];
      float[] d = corners[(i + 1) % 4];
      if (segmentsIntersect(a.x, a.y, b.x, b.y, c[0], c[1], d[0], d[1])) {
        return 0;
      }
      best = Math.min(best, pointToSegment(c[0], c[1], a, b));
    }
    return best;
  }

  private static double pointToSegment(float px, float py, PointF a, PointF b) {
    double dx = b.x - a.x;
    double dy = b.y - a.y;
    double lengthSquared = dx * dx + dy * dy;
    double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - a.x) * dx + (py - a.y) * dy) / lengthSquared));
    double x = a.x + t * dx - px;
    double y = a.y + t * dy - py;
    return Math.sqrt(x * x + y * y);
  }

  private static boolean segmentsIntersect(float ax, float ay, float bx, float by,
                                           float cx, float cy, float dx, float dy) {
    double d1 = cross(cx, cy, dx, dy, ax, ay);
    double d2 = cross(cx, cy, dx, dy, bx, by);
    double d3 = cross(ax, ay, bx, by, cx, cy);
    double d4 = cross(ax, ay, bx, by, dx, dy);
    return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
  }

  private static double cross(float ax, float ay, float bx, float by, float px, float py) {
    return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
  }

  /** The box's centre lies inside the polygon (holes excluded), or an edge of the polygon touches the box. */
  private boolean polygonHit(RectF box, List<List<Point>> polygon) {
    float x = box.centerX();
    float y = box.centerY();
    boolean inside = false;
    for (List<Point> ring : polygon) {
      if (distanceToLine(box, ring) == 0) {
        return true;
      }
      for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
        PointF pi = screen(ring.get(i));
        PointF pj = screen(ring.get(j));
        if ((pi.y > y) != (pj.y > y) && x < (pj.x - pi.x) * (y - pi.y) / (pj.y - pi.y) + pi.x) {
          inside = !inside;
        }
      }
    }
    return inside;
  }
}

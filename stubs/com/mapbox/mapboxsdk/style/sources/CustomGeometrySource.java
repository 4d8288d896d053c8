// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.style.sources.CustomGeometrySource): a source whose tiles
// are asked from a GeometryTileProvider on worker threads; the answers are kept per tile and rendered and queried.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.expressions.ExpressionEvaluator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomGeometrySource extends Source {

  public static final String THREAD_PREFIX = "CustomGeom";
  public static final int THREAD_POOL_LIMIT = 4;
  private static final AtomicInteger poolCount = new AtomicInteger();

  private final GeometryTileProvider provider;
  private final HashMap<String, Object> options;
  private final Map<String, FeatureCollection> tiles = new ConcurrentHashMap<>();
  private final Set<String> requested = ConcurrentHashMap.newKeySet();
  private final ExecutorService executor;

  public CustomGeometrySource(String id, CustomGeometrySourceOptions options, GeometryTileProvider provider) {
    super(id);
    this.provider = provider;
    this.options = options != null ? options : new HashMap<>();
    final int pool = poolCount.getAndIncrement();
    final AtomicInteger threadCount = new AtomicInteger();
    this.executor = Executors.newFixedThreadPool(THREAD_POOL_LIMIT, runnable -> {
      Thread thread = new Thread(runnable,
        String.format("%s-%d-%d", THREAD_PREFIX, pool, threadCount.getAndIncrement()));
      thread.setDaemon(true);
      return thread;
    });
  }

  /** Stores the features of one tile, replacing earlier data of that tile. */
  public void setTileData(int zoomLevel, int x, int y, FeatureCollection data) {
    tiles.put(key(zoomLevel, x, y), data != null ? data : FeatureCollection.fromFeatures(new ArrayList<>()));
  }

  /** Drops the data of one tile, so it is asked from the provider again the next time it is shown. */
  public void invalidateTile(int zoomLevel, int x, int y) {
    String key = key(zoomLevel, x, y);
    tiles.remove(key);
    requested.remove(key);
  }

  /**
   * Stand-in internal (the renderer's tile request): asks the provider for one tile on a worker thread unless the tile
   * was already requested, stores the answer and then runs whenLoaded on that worker thread.
   */
  public void fetchTile(int zoomLevel, int x, int y, Runnable whenLoaded) {
    String key = key(zoomLevel, x, y);
    if (!requested.add(key)) {
      return;
    }
    executor.execute(() -> {
      LatLngBounds bounds = LatLngBounds.from(zoomLevel, x, y);
      FeatureCollection data = provider.getFeaturesForBounds(bounds, zoomLevel);
      if (requested.contains(key)) {
        setTileData(zoomLevel, x, y, data);
        if (whenLoaded != null) {
          whenLoaded.run();
        }
      }
    });
  }

  /** Features of every loaded tile that match the filter; a feature present in several tiles appears once per tile. */
  public List<Feature> querySourceFeatures(Expression filter) {
    List<Feature> result = new ArrayList<>();
    for (FeatureCollection collection : tiles.values()) {
      if (collection.features() == null) {
        continue;
      }
      for (Feature feature : collection.features()) {
        if (ExpressionEvaluator.matches(filter, 0, feature)) {
          result.add(feature);
        }
      }
    }
    return result;
  }

  private static String key(int z, int x, int y) {
    return z + "/" + x + "/" + y;
  }
}

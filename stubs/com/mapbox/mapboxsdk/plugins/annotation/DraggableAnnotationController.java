// Stand-in for the Mapbox annotation plugin v9's drag handling (one controller per MapView): a touch listener on the
// map view that, when a drag starts on a draggable annotation, moves it with the finger, updates its manager's source
// and reports start, moves and finish to the manager's drag listeners; other touches go on to the map view.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.mapbox.geojson.Geometry;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class DraggableAnnotationController {

  private static final Map<MapView, DraggableAnnotationController> INSTANCES = new WeakHashMap<>();

  private final MapView mapView;
  private final MapboxMap mapboxMap;
  private final List<AnnotationManager> annotationManagers = new ArrayList<>();
  private final int touchSlop;
  private Annotation candidate;
  private AnnotationManager candidateManager;
  private Annotation draggedAnnotation;
  private AnnotationManager draggedManager;
  private float downX;
  private float downY;
  private float lastX;
  private float lastY;

  static synchronized DraggableAnnotationController getInstance(MapView mapView, MapboxMap mapboxMap) {
    DraggableAnnotationController controller = INSTANCES.get(mapView);
    if (controller == null) {
      controller = new DraggableAnnotationController(mapView, mapboxMap);
      INSTANCES.put(mapView, controller);
    }
    return controller;
  }

  private DraggableAnnotationController(MapView mapView, MapboxMap mapboxMap) {
    this.mapView = mapView;
    this.mapboxMap = mapboxMap;
    this.touchSlop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
    mapView.setOnTouchListener((v, event) -> onTouch(event));
  }

  void addAnnotationManager(AnnotationManager annotationManager) {
    annotationManagers.add(annotationManager);
  }

  void removeAnnotationManager(AnnotationManager annotationManager) {
    annotationManagers.remove(annotationManager);
    if (draggedManager == annotationManager) {
      draggedAnnotation = null;
      draggedManager = null;
    }
  }

  @SuppressWarnings("unchecked")
  private boolean onTouch(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        candidate = null;
        candidateManager = null;
        downX = event.getX();
        downY = event.getY();
        for (AnnotationManager manager : new ArrayList<>(annotationManagers)) {
          Annotation annotation = manager.queryMapForFeatures(new PointF(downX, downY));
          if (annotation != null && annotation.isDraggable()) {
            candidate = annotation;
            candidateManager = manager;
            break;
          }
        }
        return false;
      case MotionEvent.ACTION_MOVE:
        if (draggedAnnotation == null && candidate != null
          && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
          draggedAnnotation = candidate;
          draggedManager = candidateManager;
          lastX = downX;
          lastY = downY;
          for (Object listener : new ArrayList<>(draggedManager.getDragListeners())) {
            ((OnAnnotationDragListener) listener).onAnnotationDragStarted(draggedAnnotation);
          }
          // The map view saw the press; end its gesture so the drag does not also pan or long-press the map.
          long now = SystemClock.uptimeMillis();
          MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), 0);
          mapView.onTouchEvent(cancel);
          cancel.recycle();
        }
        if (draggedAnnotation != null) {
          Geometry moved = draggedAnnotation.getOffsetGeometry(mapboxMap.getProjection(),
            event.getX() - lastX, event.getY() - lastY, event.getX(), event.getY());
          lastX = event.getX();
          lastY = event.getY();
          if (moved != null) {
            draggedAnnotation.setGeometry(moved);
            draggedManager.updateSource();
            for (Object listener : new ArrayList<>(draggedManager.getDragListeners())) {
              ((OnAnnotationDragListener) listener).onAnnotationDrag(draggedAnnotation);
            }
          }
          return true;
        }
        return false;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        candidate = null;
        candidateManager = null;
        if (draggedAnnotation != null) {
          Annotation finished = draggedAnnotation;
          AnnotationManager manager = draggedManager;
          draggedAnnotation = null;
          draggedManager = null;
          for (Object listener : new ArrayList<>(manager.getDragListeners())) {
            ((OnAnnotationDragListener) listener).onAnnotationDragFinished(finished);
          }
          return true;
        }
        return false;
      default:
        return draggedAnnotation != null;
    }
  }
}

// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.OnAnnotationDragListener):
// told when a draggable annotation starts, continues and finishes being dragged.
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnAnnotationDragListener<T extends Annotation> {

  void onAnnotationDragStarted(T annotation);

  void onAnnotationDrag(T annotation);

  void onAnnotationDragFinished(T annotation);
}

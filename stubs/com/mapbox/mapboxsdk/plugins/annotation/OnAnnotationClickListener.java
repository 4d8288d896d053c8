// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.OnAnnotationClickListener):
// told when an annotation is tapped; returning true consumes the map click.
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnAnnotationClickListener<T extends Annotation> {

  boolean onAnnotationClick(T t);
}

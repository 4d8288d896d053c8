// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.Options): builds an
// annotation for a manager.
package com.mapbox.mapboxsdk.plugins.annotation;

public abstract class Options<T extends Annotation> {

  abstract T build(long id, AnnotationManager<?, T, ?, ?, ?> annotationManager);
}

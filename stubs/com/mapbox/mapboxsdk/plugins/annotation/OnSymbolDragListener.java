// Stand-in for the Mapbox annotation plugin v9 (com.mapbox.mapboxsdk.plugins.annotation.OnSymbolDragListener).
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnSymbolDragListener extends OnAnnotationDragListener<Symbol> {
}

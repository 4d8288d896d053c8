// Stand-in for the Mapbox Maps SDK v9 (com.mapbox.mapboxsdk.annotations.InfoWindow): the view shown above a selected
// marker inside the map view. It follows the marker when the camera moves, reports clicks to the map's info window
// click listener (deselecting the marker unless the listener handled the click) and reports closing to the close listener.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class InfoWindow {

  private final View view;
  private final MapboxMap mapboxMap;
  private final MapView mapView;
  private Marker boundMarker;
  private boolean isVisible;
  private TextView titleView;
  private TextView snippetView;

  private final ViewTreeObserver.OnPreDrawListener positionUpdater = () -> {
    updatePosition();
    return true;
  };

  InfoWindow(View view, MapboxMap mapboxMap, MapView mapView) {
    this.view = view;
    this.mapboxMap = mapboxMap;
    this.mapView = mapView;
    view.setOnClickListener(v -> {
      boolean handledDefaultClick = false;
      MapboxMap.OnInfoWindowClickListener listener = mapboxMap.getOnInfoWindowClickListener();
      if (listener != null && boundMarker != null) {
        handledDefaultClick = listener.onInfoWindowClick(boundMarker);
      }
      if (!handledDefaultClick && boundMarker != null) {
        mapboxMap.deselectMarker(boundMarker);
      }
    });
  }

  /** The bubble with title and snippet used when no adapter supplies a view. */
  static InfoWindow createDefault(MapView mapView, MapboxMap mapboxMap) {
    // The bubble here is built in code from a vertical BubbleLayout with a bold title TextView and
    // a plain snippet TextView, while the SDK inflates its default bubble from a layout resource
    // and finds the title and snippet views by id.
    BubbleLayout bubble = new BubbleLayout(mapView.getContext());
    bubble.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(mapView.getContext());
    title.setTypeface(Typeface.DEFAULT_BOLD);
    TextView snippet = new TextView(mapView.getContext());
    bubble.addView(title);
    bubble.addView(snippet);
    InfoWindow window = new InfoWindow(bubble, mapboxMap, mapView);
    window.titleView = title;
    window.snippetView = snippet;
    return window;
  }

  void adaptDefaultMarker(Marker marker) {
    if (titleView != null) {
      titleView.setText(marker.getTitle());
      titleView.setVisibility(marker.getTitle() != null && !marker.getTitle().isEmpty() ? View.VISIBLE : View.GONE);
    }
    if (snippetView != null) {
      snippetView.setText(marker.getSnippet());
      snippetView.setVisibility(
        marker.getSnippet() != null && !marker.getSnippet().isEmpty() ? View.VISIBLE : View.GONE);
    }
  }

  void open(Marker marker) {
    boundMarker = marker;
    if (view.getParent() != null) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    mapView.addView(view, new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mapView.getViewTreeObserver().addOnPreDrawListener(positionUpdater);
    isVisible = true;
    updatePosition();
  }

  void close() {
    if (!isVisible) {
      return;
    }
    isVisible = false;
    mapView.getViewTreeObserver().removeOnPreDrawListener(positionUpdater);
    if (view.getParent() != null) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    Marker marker = boundMarker;
    MapboxMap.OnInfoWindowCloseListener listener = mapboxMap.getOnInfoWindowCloseListener();
    if (listener != null && marker != null) {
      listener.onInfoWindowClose(marker);
    }
    boundMarker = null;
  }

  public View getView() {
    return view;
  }

  /** Centres the view horizontally on the marker with its bottom at the top of the marker icon. */
  private void updatePosition() {
    Marker marker = boundMarker;
    if (marker == null || marker.getPosition() == null) {
      return;
    }
    PointF point = mapboxMap.getProjection().toScreenLocation(marker.getPosition());
    if (view.getMeasuredWidth() == 0) {
      view.measure(View.MeasureSpec.makeMeasureSpec(mapView.getWidth() > 0 ? mapView.getWidth() : 4096,
        View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
    float iconHalfHeight = marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() / 2f : 0f;
    view.setX(point.x - view.getMeasuredWidth() / 2f);
    view.setY(point.y - iconHalfHeight - view.getMeasuredHeight());
  }
}

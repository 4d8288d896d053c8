/*
 * Hosts an osmdroid MapView with a MapViewControl layered on top, built from XML attributes when
 * the view is constructed. Routes arrive as Way objects. drawRoute builds the path overlay and,
 * when requested, the direction overlay. showRoute adds start, target and via markers, taken from
 * the instruction JSON or from segment endpoints. Each location fix flows through updateLocation,
 * which moves one shared marker, feeds the optional AutoMapController and starts a repeating
 * marker task. Map scroll and zoom events fan out to registered listeners. Zoom-to-fit waits for
 * layout when needed, then schedules a delayed path overlay update on a one-shot timer.
 */
package org.mibevel.lib.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.route.RoutePoint;
import org.mibevel.lib.data.route.RoutingRequest;
import org.mibevel.lib.data.route.RouteSegment;
import org.mibevel.lib.data.route.Way;
import org.mibevel.lib.instruction.InstructionFormatter;
import org.mibevel.lib.overlay.MibevelEventListener;
import org.mibevel.lib.overlay.RouteDirectionOverlay;
import org.mibevel.lib.overlay.RoutePathOverlay;
import org.mibevel.lib.ui.map.AutoMapController;
import org.mibevel.lib.ui.map.MapTileFactory;
import org.mibevel.lib.utils.location.LastKnownLocation;
import org.mibevel.lib.utils.location.LocationUpdateListener;
import org.mibevel.lib.utils.settings.AppSettings;
import org.mibevel.lib.utils.task.LocationMarkerTask;
import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;

/**
 * Serves as the MapView's own MapListener and as the location listener. The getMapView,
 * addMapListener, removeMapListener and setZoomToBoundingBox overrides satisfy an implemented
 * interface.
 */
public class MibevelMapView extends RelativeLayout implements MibevelEventListener,
		LocationUpdateListener, MapListener {

	private MapView mapView;
	private MapViewControl mapViewControl;
	/**
	 * Holds the most recent fix passed to updateLocation. It stays null until the first fix, so
	 * until then recenter does nothing because setCenter ignores null.
	 */
	private GeoPoint lastLocation = null;
	private LastKnownLocation locationTracker;
	/**
	 * Created lazily by the first updateLocation call; startLocationUpdates refuses to start until
	 * it exists.
	 */
	private Marker locationMarker;

	/**
	 * Non-null exactly while the marker task is scheduled, so it also serves as the "started"
	 * flag.
	 */
	private Timer updateTimer;

	/**
	 * Built only when the autoMapController attribute is true, so every use checks it for null.
	 */
	private AutoMapController autoMapController;

	private RoutePathOverlay pathOverlay = null;
	private RouteDirectionOverlay directionOverlay = null;
	private ItemizedIconOverlay<OverlayItem> routeMarkers = null;
	/**
	 * Holds the latest pending overlay refresh and its timer, kept so that the next
	 * scheduleOverlayRefresh can cancel both.
	 */
	private TimerTask zoomTask;
	private Timer refreshTimer;
	private boolean myLocationEnabled = false;
	/**
	 * Set once showRoute sees instructions; onAttachedToWindow passes it on so the compass offset
	 * is reapplied after a reattach.
	 */
	private boolean routeLoaded = false;

	/**
	 * Both constructors do all of their setup in readAttributes.
	 */
	public MibevelMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public MibevelMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	/**
	 * Reads the flags first and builds the children afterwards. The map is added before the
	 * control, so the control is drawn above it.
	 */
	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes.MibevelMapView);
		boolean rotate;
		boolean settings;
		boolean recorder;
		boolean buttonOffset;
		boolean autoMapController;
		int submitButtonTextId;

		try {
			rotate = a.getBoolean(AppResources.StyleableRes.MibevelMapView_rotate, false);
			settings = a.getBoolean(AppResources.StyleableRes.MibevelMapView_mapsettings, false);
			recorder = a.getBoolean(AppResources.StyleableRes.MibevelMapView_recorder, false);
			buttonOffset = a.getBoolean(AppResources.StyleableRes.MibevelMapView_buttonoffset, false);
			autoMapController = a.getBoolean(AppResources.StyleableRes.MibevelMapView_autoMapController, false);
			submitButtonTextId = a.getResourceId(AppResources.StyleableRes.MibevelMapView_submitButtonText, 0);
		} finally {
			// Recycling in finally returns the TypedArray even if a read throws.
			a.recycle();
		}
		// Tile size and tile provider both come from MapTileFactory for this context.
		mapView = new MapView(this.getContext(), MapTileFactory.getTileSize(getContext()), new DefaultResourceProxyImpl(this.getContext()), MapTileFactory.createTileProvider(this.getContext()));

		mapView.setMapListener(this);
		mapView.setBuiltInZoomControls(false);
		mapView.setMultiTouchControls(true);
		enableSoftwareLayer();

		// Starting view centred on (50.0, 4.0) at zoom 4, kept until a route or a location fix
		// moves it.
		this.mapView.getController().animateTo(new GeoPoint(50.0, 4.0));
		setZoom(4);
		this.addView(mapView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		mapViewControl = new MapViewControl(this.getContext(), rotate, settings, recorder, buttonOffset, submitButtonTextId);
		RelativeLayout.LayoutParams mapViewControlLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mapViewControlLayout.addRule(ALIGN_PARENT_BOTTOM);
		// In landscape the control sits to the right of the speedometer box; in portrait it aligns
		// to the left edge.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mapViewControlLayout.addRule(RelativeLayout.RIGHT_OF, AppResources.IdRes.recording_userdata_box_layout);
		} else {
			mapViewControlLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		this.addView(mapViewControl, mapViewControlLayout);

		// The local flag shadows the field, so the field is reached through this.
		if (autoMapController) {
			this.autoMapController = new AutoMapController(this.getContext(), this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setCompassHeightOffsetDependingOnSpeedometer(routeLoaded);
	}

	/**
	 * Returns early when no speedometer view exists under this layout. Otherwise it waits for the
	 * next global layout, so that the measured height is known. In portrait the offset is that
	 * height; in landscape it stays 0. The listener removes itself after its first call, so each
	 * request applies once.
	 */
	public void setCompassHeightOffsetDependingOnSpeedometer(final boolean speedometerShown) {
		final View speedometer = findViewById(AppResources.IdRes.recording_userdata_box_layout);
		final int orientation = getContext().getResources().getConfiguration().orientation;
		if (speedometer == null) {
			return;
		}
		ViewTreeObserver vto = speedometer.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int offset = 0;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					offset = speedometer.getMeasuredHeight();
				}
				if (mapViewControl != null) {
					mapViewControl.setCompassHeightOffset(offset, speedometerShown);
				}
				// Below API 16 only the older removal method exists.
				if (Build.VERSION.SDK_INT < 16) {
					speedometer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					speedometer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	@Override
	public MapView getMapView() {
		return this.mapView;
	}

	/**
	 * A null centre is ignored, leaving the map where it is.
	 */
	public void setCenter(GeoPoint center) {
		if (center != null) {
			this.mapView.getController().setCenter(center);
		}
	}

	public MapViewControl getMapViewControl() {
		return mapViewControl;
	}

	public AutoMapController getAutoMapController() {
		return this.autoMapController;
	}

	public void zoomToMaxLevel() {
		int maxZoom = this.mapView.getMaxZoomLevel();
		setZoom(maxZoom);
	}

	public void setZoom(int zoom) {
		this.mapView.getController().setZoom(zoom);
	}

	public RoutePathOverlay getPathOverlay() {
		return this.pathOverlay;
	}

	/**
	 * Replaces any previous marker overlay. Without instructions, it marks the first and last
	 * point of every non-empty segment. With instructions, it handles only a single-segment way
	 * and marks the first and last instruction. Via pins are added in both modes unless the way is
	 * a round trip. On a JSON error it logs and returns after the old markers were already
	 * removed, so no route markers remain.
	 */
	public void showRoute(Way way) {
		if (routeMarkers != null) {
			this.mapView.getOverlays().remove(routeMarkers);
		}
		DefaultResourceProxyImpl mDefaultResourceProxyImpl = new DefaultResourceProxyImpl(this.getContext());

		ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
		String instructions = way.getInstructions();
		try {
			// Example: a way with two segments, no instructions and three waypoints gets three
			// pins plus four endpoint markers.
			if (instructions == null || instructions.equals("")) {
				if (way.getSegments().size() > 0) {
					if (!way.isRoundTrip()) {
						// Einblendung der Via Punkte.
						items = parseWaypoints(way.getWaypoints(), items);
					}
					for (RouteSegment segment : way.getSegments()) {
						List<RoutePoint> points = segment.getPoints();
						if (points.size() > 0) {
							// Startpunkt
							items.add(createMarker(points.get(0), 14));
							// Zielpunkt
							items.add(createMarker(points.get(points.size() - 1), 15));
						}
					}
				}
			} else {
				routeLoaded = true;
				setCompassHeightOffsetDependingOnSpeedometer(true);
				// Each element is itself an array; createSegmentMarker reads element 0 and element
				// 3 of it.
				JSONArray instructionsArray = new JSONArray(instructions);
				if (way.getSegments().size() == 1) { // TODO: Multiple segments are currently not supported.
					RouteSegment segment = way.getSegments().get(0);
					int instructionCount = instructionsArray.length();
					if (!way.isRoundTrip()) {
						// Einblendung der Via Punkte.
						items = parseWaypoints(way.getWaypoints(), items);
					}
					final JSONArray lastInstruction = instructionsArray.getJSONArray(instructionCount - 1);
					JSONArray firstInstruction = instructionsArray.getJSONArray(0);
					items.add(createSegmentMarker(segment, firstInstruction));

					if (!way.isRoundTrip()) {
						items.add(createSegmentMarker(segment, lastInstruction));
					} else {
						// Round trip: the last marker is only shown if first and last point differ.
						List<RoutePoint> points = segment.getPoints();
						RoutePoint firstPoint = points.get(0);
						RoutePoint lastPoint = points.get(points.size() - 1);
						// Exact double comparison: a loop that ends precisely on its start point
						// gets only the start marker.
						if (firstPoint.getLongitude() != lastPoint.getLongitude() || firstPoint.getLatitude() != lastPoint.getLatitude()) {
							items.add(createSegmentMarker(segment, lastInstruction));
						}
					}
				}
			}
		} catch (JSONException e) {
			Log.e(getClass().getName(), "cannot parse instructions", e);
			return;
		}

		try {
			// Both handlers return false, so taps and long presses on markers are not consumed.
			this.routeMarkers = new ItemizedIconOverlay<OverlayItem>(items, new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
				@Override
				public boolean onItemSingleTapUp(int index, OverlayItem item) {
					return this.handleSingleTap(index, item);
				}

				@Override
				public boolean onItemLongPress(int index, OverlayItem item) {
					return this.handleLongPress(index, item);
				}

				public boolean handleSingleTap(int index, OverlayItem item) {
					return false;
				}

				public boolean handleLongPress(int index, OverlayItem item) {
					return false;
				}
			}, mDefaultResourceProxyImpl);
			this.mapView.getOverlays().add(this.routeMarkers);
		} catch (OutOfMemoryError e) {
			Log.e(getClass().getName(), "not enough memory to create markers", e);
		}
	}

	/**
	 * Expects a JSON array of [latitude, longitude] pairs and appends pins to the given list,
	 * returning that same list. Null or empty input returns the list unchanged. Example: three
	 * pairs give a start pin, a via pin and a target pin. A single pair gives only a start pin,
	 * because the index-0 check comes first.
	 */
	private ArrayList<OverlayItem> parseWaypoints(String waypoints, ArrayList<OverlayItem> items) throws JSONException {
		if (waypoints == null || waypoints.equals("")) {
			// No waypoints. Return original items
			return items;
		}
		JSONArray waypointsArray = new JSONArray(waypoints);
		int waypointCount = waypointsArray.length();
		for (int i = 0; i < waypointCount; i++) {
			items.add(createPinItem(waypointsArray.getJSONArray(i).getDouble(0), waypointsArray.getJSONArray(i).getDouble(1), i, waypointCount));
		}

		return items;
	}

	/***
	 * Creates a centered overlay item at the given route point, using the icon
	 * for the given instruction type.
	 */
	private OverlayItem createMarker(RoutePoint pPoint, int iconResource) {
		double longitude = pPoint.getLongitude();
		double latitude = pPoint.getLatitude();
		// GeoPoint takes latitude first, while RoutePoint supplies the two values separately.
		GeoPoint geoPoint = new GeoPoint(latitude, longitude);
		final OverlayItem item = new OverlayItem(null, null, geoPoint);
		// The given number is mapped to a drawable id by InstructionFormatter before loading.
		Drawable markerDrawable = ContextCompat.getDrawable(this.getContext(), InstructionFormatter.getIconResource(iconResource));
		item.setMarker(markerDrawable);
		// The centre hotspot puts the middle of the icon on the point rather than its edge.
		item.setMarkerHotspot(OverlayItem.HotspotPlace.CENTER);
		return item;
	}

	/**
	 * Element 3 of the instruction array indexes into the segment's points, and element 0 chooses
	 * the icon. Example: [n, ?, ?, 42] puts n's icon on points.get(42). The index must lie within
	 * the point list.
	 */
	private OverlayItem createSegmentMarker(RouteSegment segment, JSONArray instructionData) throws JSONException {
		final int positionIndex = instructionData.getInt(3);
		final List<RoutePoint> points = segment.getPoints();
		final RoutePoint point = points.get(positionIndex);
		final int instructionNumber = instructionData.getInt(0);
		return createMarker(point, instructionNumber);
	}

	/**
	 * Index 0 gets the start pin, index maxItems - 1 the target pin, and every other index a via
	 * pin.
	 */
	private OverlayItem createPinItem(double latitude, double longitude, int iconNumber, int maxItems) {
		Drawable pinDrawable;
		// erstes Element gruen
		if (iconNumber == 0) {
			pinDrawable = ContextCompat.getDrawable(this.getContext(), AppResources.DrawableRes.pin_dp_start_green);
			// letztes Element
		} else if (iconNumber == (maxItems - 1)) {
			pinDrawable = ContextCompat.getDrawable(this.getContext(), AppResources.DrawableRes.pin_dp_target_green);
			// restliche Elemente
		} else {
			pinDrawable = ContextCompat.getDrawable(this.getContext(), AppResources.DrawableRes.pin_dp_via_green);
		}
		GeoPoint geoPoint = new GeoPoint(latitude, longitude);
		final OverlayItem item = new OverlayItem(null, null, geoPoint);
		item.setMarker(pinDrawable);
		item.setMarkerHotspot(OverlayItem.HotspotPlace.CENTER);
		return item;
	}

	/**
	 * Does nothing if already running or if no marker exists yet. It is called on every
	 * updateLocation, so the first fix that creates the marker also starts the task. The task then
	 * runs immediately and every 150 ms on a named timer thread.
	 */
	private void startLocationUpdates() {
		if (this.updateTimer != null) {
			return;
		}

		if (this.locationMarker == null) {
			return;
		}

		this.updateTimer = new Timer(this.getClass().getName() + "-UpdateLocationMarkerTimer");
		this.updateTimer.schedule(new LocationMarkerTask(getContext(), this.mapView, this.locationMarker), 0, 150);
	}

	private void stopLocationUpdates() {
		if (this.updateTimer != null) {
			// A cancelled Timer cannot be reused, so the field is cleared and the next start
			// creates a new one.
			this.updateTimer.cancel();
			this.updateTimer = null;
		}
	}

	/**
	 * Double.MAX_VALUE on either coordinate marks an unset position. The 0.5/0.5 anchor centres
	 * the icon, and the null info window means a tap opens no bubble.
	 */
	public void addWaypointMarker(RoutingRequest startpoint) {
		double latitude = startpoint.getLatitude();
		double longitude = startpoint.getLongitude();
		if (latitude == Double.MAX_VALUE || longitude == Double.MAX_VALUE) {
			// No position set - don't add marker
			return;
		}

		Drawable icon = ContextCompat.getDrawable(this.getContext(), AppResources.DrawableRes.pin_dp_start_green);
		GeoPoint geo = new GeoPoint(latitude, longitude);
		Marker marker = new Marker(this.mapView);
		marker.setIcon(icon);
		marker.setPosition(geo);
		marker.setAnchor(0.5f, 0.5f);
		marker.setInfoWindow(null);
		this.mapView.getOverlays().add(marker);
	}

	//TODO: unite this function with previous one
	public void addWaypointMarkers(ArrayList<RoutingRequest> waypoints) {
		String startpointLabel = this.getResources().getString(AppResources.StringRes.RoutingRequestStart);
		String targetpointLabel = this.getResources().getString(AppResources.StringRes.RoutingRequestTarget);
		for (RoutingRequest startpoint : waypoints) {
			String label = startpoint.getLabel();
			double latitude = startpoint.getLatitude();
			double longitude = startpoint.getLongitude();
			if (label == null || latitude == Double.MAX_VALUE || longitude == Double.MAX_VALUE) {
				// No label or position set - don't add marker
				continue;
			}

			Drawable icon;
			if (label.equals(startpointLabel)) {
				icon = ContextCompat.getDrawable(this.getContext(), AppResources.DrawableRes.pin_dp_start_green);
			} else if (label.equals(targetpointLabel)) {
				icon = ContextCompat.getDrawable(this.getContext(), AppResources.DrawableRes.pin_dp_target_green);
			} else {
				icon = ContextCompat.getDrawable(this.getContext(), AppResources.DrawableRes.pin_dp_via_green);
			}
			GeoPoint geo = new GeoPoint(latitude, longitude);
			Marker marker = new Marker(this.mapView);
			marker.setIcon(icon);
			marker.setPosition(geo);
			marker.setAnchor(0.5f, 0.5f);
			marker.setInfoWindow(null);
			this.mapView.getOverlays().add(marker);
		}
	}

	/**
	 * Does nothing for a null way or one without segments. Any old path and direction overlays are
	 * removed before new ones are built and filled segment by segment.
	 */
	public void drawRoute(Way way, boolean zoomToRoute) {
		if (way == null || way.getSegments().size() <= 0) {
			return;
		}
		if (pathOverlay != null) {
			mapView.getOverlays().remove(pathOverlay);
			pathOverlay = null;
		}
		pathOverlay = new RoutePathOverlay(ContextCompat.getColor(this.getContext(), AppResources.ColorRes.pathColor), this.getContext());

		if (directionOverlay != null) {
			mapView.getOverlays().remove(directionOverlay);
			directionOverlay.clear();
			directionOverlay = null;
		}
		// The direction overlay exists only when the way has direction arrows, so every later use
		// checks it for null.
		if (way.hasDirectionArrows()) {
			directionOverlay = new RouteDirectionOverlay(this);
		}

		Iterator<RouteSegment> routeSegmentIterator = way.getSegments().iterator();
		while (routeSegmentIterator.hasNext()) {
			RouteSegment currentRouteSegment = routeSegmentIterator.next();
			pathOverlay.addSegment(currentRouteSegment);
			if (directionOverlay != null) {
				directionOverlay.addSegment(currentRouteSegment);
			}
		}


		// Index 0 and index 1 put the path and arrows first in the overlay list. osmdroid draws
		// overlays in list order, so markers added later appear above the route.
		mapView.getOverlays().add(0, pathOverlay);
		if (directionOverlay != null) {
			mapView.getOverlays().add(1, directionOverlay);
		}

		// fitBoundingBox schedules its own refresh; without zooming, the refresh is scheduled
		// directly here.
		if (zoomToRoute) {
			setZoomToBoundingBox(pathOverlay.getBoundingBox());
		} else {
			scheduleOverlayRefresh();
		}

		if (directionOverlay != null) {
			directionOverlay.setZoomLevel(mapView.getZoomLevel());
		}
	}

	public void zoomToPath() {
		if (this.pathOverlay != null) {
			this.setZoomToBoundingBox(this.pathOverlay.getBoundingBox());
		}
	}

	/**
	 * Duplicates are ignored. postInvalidate lets this be called from a non-UI thread.
	 */
	public void addOverlay(Overlay overlay) {
		if (this.mapView.getOverlays().contains(overlay)) {
			return;
		}

		this.mapView.getOverlays().add(overlay);
		this.mapView.postInvalidate();
	}

	public void removeOverlay(Overlay overlay) {
		this.mapView.getOverlays().remove(overlay);
		this.mapView.postInvalidate();
	}

	public void updateAutoMapCenter() {
		if (autoMapController != null) {
			autoMapController.centerOnLocation(lastLocation);
		}
	}

	public void refreshAutoMap() {
		if (autoMapController != null) {
			autoMapController.refresh();
		}
	}

	/**
	 * Forwards visibility to the map and the control instead of to this layout itself.
	 */
	@Override
	public void setVisibility(final int visibility) {
		mapView.setVisibility(visibility);
		mapViewControl.setVisibility(visibility);
	}

	@Override
	public void onLocationChanged(final Location location) {
		// Platform fixes carry no accuracy or time here, so both are passed as 0.
		this.updateLocation(new GeoPoint(location), 0F, 0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching stops the tracker and cancels the marker timer.
		setMyLocationEnabled(false);
	}

	@Override
	public void invalidate() {
		super.invalidate();

		// mapView is still null while the superclass constructor runs before readAttributes, so
		// this guard covers any invalidate made in that window.
		if (this.mapView == null) {
			return;
		}

		this.mapView.invalidate();
	}

	@Override
	public void postInvalidate() {
		super.postInvalidate();
		this.mapView.postInvalidate();
	}

	@Override
	public void addMapListener(final MapListener listener) {
		// Duplicates are ignored, so one listener never receives an event twice.
		if (this.mapListeners.contains(listener)) {
			return;
		}

		this.mapListeners.add(listener);
	}

	@Override
	public void removeMapListener(final MapListener listener) {
		if (!this.mapListeners.contains(listener)) {
			return;
		}

		this.mapListeners.remove(listener);
	}

	@Override
	public boolean onScroll(ScrollEvent event) {
		// Every registered listener is called, and false is returned whatever they return.
		for (MapListener listener : this.mapListeners) {
			listener.onScroll(event);
		}
		return false;
	}

	@Override
	public boolean onZoom(ZoomEvent event) {
		for (MapListener listener : this.mapListeners) {
			listener.onZoom(event);
		}
		return false;
	}

	/**
	 * Although declared here, this initialiser runs before any constructor body, so the list
	 * exists before readAttributes registers this view with the map.
	 */
	private final List<MapListener> mapListeners = new ArrayList<MapListener>();

	/**
	 * Enabling reuses or creates the tracker and starts it; the marker timer stays idle until the
	 * first fix creates the marker. Disabling stops and drops the tracker and cancels the timer,
	 * but leaves the marker on the map.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;

		if (this.myLocationEnabled) {
			if (this.locationTracker == null) {
				this.locationTracker = new LastKnownLocation(this, this.getContext());
			}
			this.locationTracker.start();
			this.startLocationUpdates();
		} else {
			if (this.locationTracker != null) {
				this.locationTracker.stop();
				this.locationTracker = null;
			}
			this.stopLocationUpdates();
		}
	}

	/**
	 * A null location is ignored. The marker is removed and added again so that it ends up last in
	 * the overlay list, drawn above everything else, and is never added twice.
	 */
	public void updateLocation(GeoPoint location, float accuracy, double lastTime) {
		if (location == null) {
			return;
		}

		this.lastLocation = location;

		if (this.locationMarker == null) {
			this.locationMarker = new Marker(this.mapView);
			this.locationMarker.setInfoWindow(null);
		} else {
			this.mapView.getOverlays().remove(this.locationMarker);
		}
		this.locationMarker.setPosition(this.lastLocation);

		this.mapView.getOverlays().add(this.locationMarker);
		this.mapView.invalidate();

		if (this.autoMapController != null) {
			int mode = mapViewControl.getMode();
			// The auto map controller is fed only while the control reports mode 2000.
			if (mode == 2000) {
				this.autoMapController.onLocationUpdate(this.lastLocation, accuracy, lastTime);
			}
		}

		this.startLocationUpdates();
	}

	/**
	 * Fits at once when the map is shown and laid out. Otherwise it waits for the next layout,
	 * because getBoundingBox depends on the parent's measured size. The listener removes itself
	 * first, so it fires once.
	 */
	@Override
	public void setZoomToBoundingBox(final BoundingBoxE6 boundingBox) {
		if (this.mapView.isShown()
				&& !this.mapView.isLayoutRequested()) {
			fitBoundingBox(boundingBox);
		} else {
			ViewTreeObserver vto = this.mapView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					fitBoundingBox(boundingBox);
				}
			});
		}
	}

	public void recenter() {
		this.setCenter(this.lastLocation);
	}

	/**
	 * Broadcasts only when the dim timer setting is on; receivers must match the literal action
	 * and extra key.
	 */
	public void sendDimTimerBroadcast() {

		AppSettings appSettings = AppSettings.getInstance(getContext());

		if (appSettings.isDimTimerEnabled() == true) {
			Intent intent = new Intent("mibevel_dim_action");
			intent.putExtra("mibevel_dim_timer", true);
			getContext().sendBroadcast(intent);
		}
	}

	/**
	 * Scales the visible span down to the span at max zoom, then steps out one level per doubling.
	 * Example: max 18, current 15, visible latitude span 80000 E6 gives 80000 / 2^3 = 10000. A
	 * route span of 35000 gives a ratio of 3.5, log2 about 1.81, ceil 2, so latitude zoom is 16.
	 */
	private void fitBoundingBox(BoundingBoxE6 boundingBox) {
		BoundingBoxE6 currentViewBB = getBoundingBox();
		double latSpanForMax;
		if (this.mapView.getZoomLevel() == this.mapView.getMaxZoomLevel()) {
			latSpanForMax = currentViewBB.getLatitudeSpanE6();
		} else {
			latSpanForMax = currentViewBB.getLatitudeSpanE6() /
					Math.pow(2, this.mapView.getMaxZoomLevel() - this.mapView.getZoomLevel());
		}
		double latRatioMaxZoom = boundingBox.getLatitudeSpanE6() / latSpanForMax;
		// ceil rounds up, so the chosen level never cuts off part of the box.
		double latDeltaZoomLevel = Math.ceil(Math.log(latRatioMaxZoom) / Math.log(2));
		double zoomLatitude = this.mapView.getMaxZoomLevel() - latDeltaZoomLevel;

		double lonSpanForMax;
		if (this.mapView.getZoomLevel() == this.mapView.getMaxZoomLevel()) {
			lonSpanForMax = currentViewBB.getLongitudeSpanE6();
		} else {
			lonSpanForMax = currentViewBB.getLongitudeSpanE6() /
					Math.pow(2, this.mapView.getMaxZoomLevel() - this.mapView.getZoomLevel());
		}
		double lonRatioMaxZoom = boundingBox.getLongitudeSpanE6() / lonSpanForMax;
		double lonDeltaZoomLevel = Math.ceil(Math.log(lonRatioMaxZoom) / Math.log(2));
		double zoomLongitude = this.mapView.getMaxZoomLevel() - lonDeltaZoomLevel;

		// The smaller zoom level is chosen so that both the latitude and the longitude spans fit.
		double newMapZoom = zoomLatitude < zoomLongitude ? zoomLatitude : zoomLongitude;

		this.mapView.getController().setZoom((int) newMapZoom);
		// BoundingBoxE6 stores microdegrees, so dividing by 1E6 gives degrees.
		this.mapView.getController().setCenter(new GeoPoint(boundingBox.getCenter().getLatitudeE6() / 1E6, boundingBox.getCenter().getLongitudeE6() / 1E6));
		scheduleOverlayRefresh();
	}

	/**
	 * Each call cancels the previous task and timer, so of several requests within 2000 ms only
	 * the last one runs. The task cancels its own timer in finally, ending that thread after one
	 * run. The update therefore runs on the timer thread.
	 */
	private void scheduleOverlayRefresh() {
		if (this.zoomTask != null) {
			this.zoomTask.cancel();
		}
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
		}
		final Timer timer = new Timer();
		this.refreshTimer = timer;
		this.zoomTask = new TimerTask() {

			@Override
			public void run() {
				try {
					if (pathOverlay != null && mapView != null) {
						pathOverlay.update(mapView);
					}
				} finally {
					timer.cancel();
				}
			}
		};
		timer.schedule(zoomTask, 2000);
	}

	private BoundingBoxE6 getBoundingBox() {
		// One third of the value a.a.a_2.b returns for the current zoom shifts the rectangle in
		// both axes before its top-right and bottom-left corners are converted.
		int diff_grad = a.a.a_2.b(mapView.getZoomLevel()) / 3;
		Rect surface_rect = getParentRect(null);
		surface_rect.offset(diff_grad, diff_grad);
		IGeoPoint tr = a.a.a_2.a(surface_rect.right,
				surface_rect.top, (int) mapView.getZoomLevel(), null);
		IGeoPoint bl = a.a.a_2.a(surface_rect.left,
				surface_rect.bottom, (int) mapView.getZoomLevel(), null);
		BoundingBoxE6 mapBB = new BoundingBoxE6(tr.getLatitudeE6(),
				tr.getLongitudeE6(), bl.getLatitudeE6(), bl.getLongitudeE6());
		return mapBB;
	}

	/**
	 * Builds a rectangle centred on the parent's scroll position. Example: a 1080x1920 parent with
	 * no scroll gives (-540, -960, 540, 960). A given rectangle is filled in place instead of
	 * allocating a new one.
	 */
	private Rect getParentRect(Rect reuse) {
		View parent = (View) mapView.getParent();
		Rect rect = (reuse != null) ? reuse : new Rect();
		rect.set(parent.getScrollX() - parent.getWidth() / 2,
				parent.getScrollY() - parent.getHeight() / 2,
				parent.getScrollX() + parent.getWidth() / 2,
				parent.getScrollY() + parent.getHeight() / 2);
		return rect;
	}

	private void enableSoftwareLayer() {
		mapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	public void onLocationLost() {
		// Lost fixes are handed to the control.
		getMapViewControl().handleLocationLost();
	}

	/**
	 * Provider and status changes trigger no action in this view.
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLastKnownLocation(Location location) {

	}
}

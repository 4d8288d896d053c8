/*
 * Runs a map screen where the user places a marker for a report, types a message in a bottom sheet
 * and sends it from the toolbar menu. The view model's reportData drives the camera and marker.
 * Long clicks on the map go back through updateLocation, so the view model holds the location and
 * the activity only draws it. The bottom sheet is set up only after the first layout pass, because
 * its peek height comes from measured child views. After that, each settled sheet state re-pads
 * the map camera. The long-click listener is attached only between onResume and onPause.
 */
package org.mibevel.lib.ui.userreport

import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import app.units.ThemeAttrs
import org.mibevel.lib.R
import org.mibevel.lib.databinding.ActivityUserReportBinding
import org.mibevel.lib.ui.MibevelMapActivity

class UserReportActivity : MibevelMapActivity(), MapboxMap.OnMapLongClickListener {

    private lateinit var viewModel: UserReportViewModel

    private lateinit var binding: ActivityUserReportBinding

    private var marker: Marker? = null

    /**
     * Starts expanded; setupBottomSheet applies it, the sheet callback overwrites it, and
     * refreshCameraPaddingAsync reads it to choose the padding.
     */
    private var sheetState = BottomSheetBehavior.STATE_EXPANDED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_report)
        binding.lifecycleOwner = this

        setToolbarTitleRes(R.string.user_report_title)

        initMapView(savedInstanceState)

        // Measured heights are still zero before layout, so computePeekHeight has to wait; the
        // listener removes itself so the sheet is configured once, not on every layout pass.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setupBottomSheet()
            }
        })

        // LiveData hands its latest value to a new observer, so observeUserLocation receives the
        // waypoint the view model's init has already set.
        viewModel = ViewModelProvider(this, UserReportViewModel.Companion.createFactory()).get(
            UserReportViewModel::class.java
        )

        binding.bottomSheetContentView.viewModel = viewModel
        observeUserLocation()
        setupReportTextInput()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.user_report, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only a non-blank message is sent and confirmed; a blank one falls through to the
        // superclass handler. The dialog appears whenever the text is non-blank, while sendReport
        // makes its own coordinate check.
        if (item.itemId == R.id.action_send_report) {
            val text = binding.bottomSheetContentView.reportEditText.text
            if (!text.isNullOrBlank()) {
                viewModel.sendReport(text.toString())

                // Show confirmation dialog
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.user_report_sent_message)
                    .setPositiveButton(R.string.dialog_ok) { dialog, _ ->
                        dialog.dismiss()
                        // The dialog cannot be cancelled, so this OK button is the only way to
                        // close it, and it also closes the screen.
                        finish()
                    }
                    .setCancelable(false)
                    .show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupBottomSheet() {
        val bottomSheet = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheet.peekHeight = computePeekHeight()
        bottomSheet.state = sheetState
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Stored before the check so a later refreshCameraPaddingAsync computes padding
                // for this state.
                sheetState = newState
                if (sheetState == BottomSheetBehavior.STATE_EXPANDED ||
                    sheetState == BottomSheetBehavior.STATE_COLLAPSED
                ) {
                    // Dragging and settling states are skipped, so the camera eases once per
                    // settle instead of on every intermediate state.
                    refreshCameraPaddingAsync()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    // Grabber, description and the margin above and below them stay visible when collapsed
    private fun computePeekHeight(): Int {
        // Example: spacing 16 px + grabber 4 px + description 40 px + two margins of 8 px gives a
        // peek height of 76 px.
        val spacedHeight = binding.bottomSheetContentView.grabberSpacing.measuredHeight +
                binding.bottomSheetContentView.grabberView.measuredHeight

        return spacedHeight +
                binding.bottomSheetContentView.descriptionTextView.measuredHeight +
                (resources.getDimension(R.dimen.user_report_sheet_margin).toInt() * 2)
    }

    private fun setupReportTextInput() {
        val reportTextInputLayout = binding.bottomSheetContentView.reportTextInputLayout
        reportTextInputLayout.isCounterEnabled = true
        // The counter and the LengthFilter below both use 255; the filter stops typing or pasting
        // past that, so the counter never shows an overflow.
        reportTextInputLayout.counterMaxLength = 255

        binding.bottomSheetContentView.reportEditText.filters = arrayOf(
            InputFilter.LengthFilter(255)
        )
    }

    private fun observeUserLocation() {
        // A waypoint without valid coordinates, such as the one init builds when no location is
        // known, draws nothing and leaves the camera alone.
        viewModel.reportData.observe(this) { waypoint ->
            if (waypoint != null && waypoint.hasValidCoordinates()) {
                val markerPoint = LatLng(waypoint.latitude, waypoint.longitude)
                // The first valid point gets an animated move at zoom 15.0; once a marker exists,
                // later points use moveCameraToPoint instead.
                if (marker == null) {
                    mibevelMapView.animateCameraToPoint(markerPoint, 15.0, false)
                } else {
                    mibevelMapView.moveCameraToPoint(markerPoint, true)
                }
                placeMarker(markerPoint)
            }
        }
    }

    // Keeps the map content clear of the bottom sheet
    private fun refreshCameraPaddingAsync() {
        mibevelMapView.mapView.getMapAsync(OnMapReadyCallback { mapboxMap ->
            val padding = when (sheetState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (isLandscape()) {
                        binding.bottomSheet.measuredWidth +
                                resources.getDimension(R.dimen.user_report_sheet_margin).toInt()
                    } else {
                        binding.bottomSheet.measuredHeight
                    }
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (!isLandscape()) computePeekHeight() else 0
                }
                else -> 0
            }

            // paddingTo takes left, top, right, bottom, so landscape pads the left edge where the
            // sheet sits and portrait pads the bottom.
            val cameraUpdate = if (isLandscape()) {
                CameraUpdateFactory.paddingTo(padding.toDouble(), 0.0, 0.0, 0.0)
            } else {
                CameraUpdateFactory.paddingTo(0.0, 0.0, 0.0, padding.toDouble())
            }

            mapboxMap.easeCamera(cameraUpdate)
        })
    }

    private fun placeMarker(point: LatLng) {
        // Removal of the old marker is queued before the new one is built; if no icon bitmap is
        // obtained below, the method returns after that, leaving no marker.
        marker?.let { existingMarker ->
            mibevelMapView.mapView.getMapAsync(OnMapReadyCallback { mapboxMap ->
                mapboxMap.removeMarker(existingMarker)
            })
        }

        val icon = IconFactory.getInstance(this)
        // The bitmap is taken through a context wrapped in the app theme from ThemeAttrs, not the
        // activity's own theme.
        val iconBitmap = ThemeAttrs.getInstance(ContextThemeWrapper(
            this,
            ThemeAttrs.getInstance(this).themeResId,
        )).getIconBitmap(R.drawable.ic_user_report_marker) ?: return

        val iconDescriptor = icon.fromBitmap(iconBitmap)

        val markerOptions = MarkerOptions().apply {
            setPosition(point)
            setIcon(iconDescriptor)
        }

        mibevelMapView.mapView.getMapAsync(OnMapReadyCallback { mapboxMap ->
            mapboxMap.getStyle {
                // The marker field is reassigned only inside this callback, once the style is
                // loaded; until then it still refers to the previous marker.
                marker = mapboxMap.addMarker(markerOptions)
            }
        })
    }

    override fun onMapLongClick(point: LatLng): Boolean {
        // The marker is drawn at once, then the view model is updated; that change also reaches
        // the observer, which moves the camera. Returning true consumes the long click.
        placeMarker(point)
        viewModel.updateLocation(point)
        return true
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so long clicks are handled only while the screen is in the
        // foreground.
        mibevelMapView.addMapLongClickListener(this)
    }

    override fun onPause() {
        super.onPause()
        mibevelMapView.removeMapLongClickListener(this)
    }

    // The report screen's own map shows no report button, which would open a report over the report.
    override fun syncUserProfile() {}

    /**
     * The three bottom buttons of the base map screen do nothing here.
     */
    override fun onBottomFirstButtonClicked() {}

    override fun onBottomSecondButtonClicked() {}

    override fun onBottomThirdButtonClicked() {}

    companion object {}
}

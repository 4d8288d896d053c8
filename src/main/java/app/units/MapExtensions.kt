package app.units

import android.content.Context
import android.location.Location
import app.imaging.DimensionUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.pluginscalebar.ScaleBarOptions
import org.mibevel.lib.ColorRes
import org.mibevel.lib.ResourceIds

/**
 * Only latitude and longitude are carried over; altitude and accuracy are dropped.
 */
fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

/**
 * Sizes are given in dp and converted to pixels for the current density, while m receives 15
 * unconverted.
 */
fun ScaleBarOptions.applyScaleBarStyle(context: Context, showTextInfo: Boolean): ScaleBarOptions = q(ColorRes.q0)
    .l(ColorRes.W)
    .n(ColorRes.e0)
    .k(showTextInfo)
    .m(15)
    .r(ResourceIds.resLowerC)
    .b(DimensionUtils.dpToPx(context, 7))
    .d(DimensionUtils.dpToPxFloat(context, 1.5F))
    .h(DimensionUtils.dpToPx(context, 2))
    .f(DimensionUtils.dpToPx(context, 15))
    .o(DimensionUtils.dpToPx(context, 7))

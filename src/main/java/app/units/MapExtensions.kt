/*
 * Kotlin extensions that turn an Android Location into a Mapbox LatLng, and give a scale bar fixed
 * colors, text size, refresh interval and spacing, with dp sizes converted to pixels for the given
 * context's density.
 */
package app.units

import android.content.Context
import android.location.Location
import app.imaging.DimensionUtils
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.pluginscalebar.ScaleBarOptions
import org.mibevel.lib.ColorRes
import org.mibevel.lib.ResourceIds

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

fun ScaleBarOptions.applyScaleBarStyle(context: Context, showTextInfo: Boolean): ScaleBarOptions = setTextColor(ColorRes.q0)
    .setPrimaryColor(ColorRes.W)
    .setSecondaryColor(ColorRes.e0)
    .setMetricUnit(showTextInfo)
    .setRefreshInterval(15)
    .setTextSize(ResourceIds.resLowerC)
    .setBarHeight(DimensionUtils.dpToPx(context, 7).toFloat())
    .setBorderWidth(DimensionUtils.dpToPxFloat(context, 1.5F))
    .setMarginTop(DimensionUtils.dpToPx(context, 2).toFloat())
    .setMarginLeft(DimensionUtils.dpToPx(context, 15).toFloat())
    .setTextBarMargin(DimensionUtils.dpToPx(context, 7).toFloat())

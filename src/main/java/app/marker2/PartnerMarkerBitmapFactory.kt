package app.marker2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import app.map.databinding.PartnerMarkerBinding
import app.map.markers.MarkerDrawables
import app.map.points.MarkerData
import java.time.Duration
import java.time.LocalDateTime
import kotlin.math.abs

/**
 * Builds the bitmap shown for a partner marker on the map.
 *
 * Inflates [PartnerMarkerBinding], sets the user icon and:
 *  - a "stale" badge when the fix is more than 5 minutes away from now,
 *  - otherwise an accuracy indicator.
 * Returns null when the inflated view already has a measured height.
 */
object PartnerMarkerBitmapFactory {

    fun createMarkerBitmap(context: Context, mapPartnerMarkerData: MarkerData): Bitmap? {
        val accuracy = mapPartnerMarkerData.mapPartnerLog.accuracy

        val time = mapPartnerMarkerData.mapPartnerLog.gotAt

        val markerView = PartnerMarkerBinding.inflate(LayoutInflater.from(context))

        markerView.icon.setImageResource(
            AccuracyIconMapper.iconRes(mapPartnerMarkerData.mapPartner.icon)
        )

        // abs makes fixes in the future count as stale too; toMinutes truncates, so 5m59s gives 5.
        val min = abs(Duration.between(time, LocalDateTime.now()).toMinutes())

        // Only more than 5 whole minutes shows the stale badge: exactly 5 minutes still shows
        // accuracy.
        val accuracyRes = if (min > 5) MarkerDrawables.staleRes else AccuracyIconMapper.accuracyRes(accuracy)

        markerView.accuracyImage.setImageResource(accuracyRes)

        val view = markerView.markerRoot

        if (view.measuredHeight <= 0) {
            // UNSPECIFIED lets the view take its content size rather than a parent's.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // ARGB_8888 keeps transparent areas around the marker.
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)

            // Layout must follow measure and precede draw, or children draw at zero positions.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.draw(canvas)

            return bitmap
        }
        return null
    }
}

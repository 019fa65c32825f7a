/*
 * Stand-in for com.google.android.gms.location.LocationServices of play-services-location (not
 * present here, see FusedLocationProviderClient.kt).
 */
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}

package app.location5

import app.result.Result

/**
 * One state of the stable location stream (a positioning result), read as getResult().location:
 * the positioned location, or null when positioning failed.
 */
class LocationFix(private val result: Result<PositioningLocation>) {

    val location: PositioningLocation? get() = result.getOrNull()

    fun getResult(): LocationFix = this
}

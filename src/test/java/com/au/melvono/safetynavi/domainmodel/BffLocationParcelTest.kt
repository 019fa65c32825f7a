/*
 * Writes BffLocation values into an Android Parcel and reads them back through its CREATOR,
 * expecting equal copies. The cases make sure false does not come back as null, null stays null,
 * and an address held as a successful Result survives the trip.
 */
package com.au.melvono.safetynavi.domainmodel

import android.app.Application
import android.os.Parcel
import app.bff.MoveType
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BffLocationParcelTest {
    private fun roundTrip(location: BffLocation): BffLocation {
        val parcel = Parcel.obtain()
        location.writeToParcel(parcel, 0)
        // Reading must start from the beginning; without the rewind, createFromParcel would read
        // from the end of what was written.
        parcel.setDataPosition(0)
        return BffLocation.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun presenceFlagsKeepFalseApartFromNull() {
        val time = LocalDateTime.of(2024, 5, 1, 9, 30)
        val withFalse = BffLocation(time, Coordinate(35.68, 139.76), Accuracy.HIGH, false, null, MoveType.STOP, null)
        // Flips each optional field, so that isInArea and moveType become null and battery becomes
        // 40, covering both the present and the absent form.
        val withNull = withFalse.copy(isInArea = null, moveType = null, battery = 40)
        assertEquals(withFalse, roundTrip(withFalse))
        assertEquals(withNull, roundTrip(withNull))
    }

    @Test
    fun aFoundAddressTravelsWithTheLocation() {
        val address = Result.success(StringSource.fromRaw("1-9-1 Marunouchi"))
        val location = BffLocation(LocalDateTime.of(2024, 5, 1, 9, 30), Coordinate(35.68, 139.76), Accuracy.HIGH, true, address, null, 80)
        assertEquals(location, roundTrip(location))
    }
}

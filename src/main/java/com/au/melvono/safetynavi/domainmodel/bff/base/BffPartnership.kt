/*
 * Ties a partnership id to a partner, its registration status and the login providers held as
 * payment types. Membership flags are derived from that list. The Parcel layout is the id, the
 * nested BffPartner, the status name, then a count followed by that many provider names.
 */
package com.au.melvono.safetynavi.domainmodel.bff.base

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.bff.LoginProvider
import app.bff.RegisterStatus

@Keep
data class BffPartnership(
    val partnershipId: String,
    val partner: BffPartner,
    val registerStatus: RegisterStatus,
    private val paymentTypes: List<LoginProvider>,
) : Parcelable {
    /**
     * These flags are computed at construction and never parcelled, so createFromParcel rebuilds
     * them from the restored list. For example, [SMARTPASS] gives isMember true, isSmartpassMember
     * true and isDuplicateMember false, while any two providers make isDuplicateMember true.
     */
    val isMember = paymentTypes.isNotEmpty()
    val isSmartpassMember = paymentTypes.contains(LoginProvider.SMARTPASS)
    val isDuplicateMember = paymentTypes.size > 1
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(partnershipId)
        partner.writeToParcel(parcel, flags)
        parcel.writeString(registerStatus.name)
        // The size goes first so the reader knows how many names follow; an empty list writes only
        // 0.
        parcel.writeInt(paymentTypes.size)
        paymentTypes.forEach { parcel.writeString(it.name) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BffPartnership> {
        override fun createFromParcel(parcel: Parcel): BffPartnership {
            val partnershipId = parcel.readString()!!
            val partner = BffPartner.CREATOR.createFromParcel(parcel)
            val status = parcel.readString()!!.let { RegisterStatus.valueOf(it) }
            val size = parcel.readInt()
            // A size of 0 yields an empty list, which makes isMember false on the restored object.
            val masterPaymentTypes = (0 until size).map {
                parcel.readString()!!.let { LoginProvider.valueOf(it) }
            }

            return BffPartnership(partnershipId, partner, status, masterPaymentTypes)
        }

        override fun newArray(size: Int): Array<BffPartnership?> {
            return arrayOfNulls(size)
        }
    }
}

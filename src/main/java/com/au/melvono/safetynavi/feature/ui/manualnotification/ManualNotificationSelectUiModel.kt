/*
 * Holds the state of the partner selection screen: each partner paired with its selected flag, a
 * loading flag and an optional dialog. Parcelable is implemented by hand, so writeToParcel and
 * createFromParcel must use the same field order: list size, each pair, the loading int, then the
 * dialog.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

@Keep
data class ManualNotificationSelectUiModel(
    val partnerWithSelectedList: List<Pair<BffPartnership, Boolean>>,
    val isLoading: Boolean = false,
    val dialogUiModel: ComposeDialogUiModel? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so createFromParcel knows how many pairs to read; an empty list
        // writes 0 and reads back as an empty list.
        dest.writeInt(partnerWithSelectedList.size)
        partnerWithSelectedList.forEach { dest.writeSerializable(it) }
        // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeParcelable(dialogUiModel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ManualNotificationSelectUiModel> {
        override fun createFromParcel(source: Parcel): ManualNotificationSelectUiModel {
            val itemsSize = source.readInt()
            return ManualNotificationSelectUiModel(
                partnerWithSelectedList = List(itemsSize) {
                    source.readSerializable() as Pair<BffPartnership, Boolean>
                },
                isLoading = source.readInt() != 0,
                dialogUiModel = source.readParcelable<ComposeDialogUiModel>(ManualNotificationSelectUiModel::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<ManualNotificationSelectUiModel?> {
            return arrayOfNulls(size)
        }
    }
}

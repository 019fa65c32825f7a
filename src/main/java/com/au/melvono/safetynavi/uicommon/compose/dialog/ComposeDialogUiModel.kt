package com.au.melvono.safetynavi.uicommon.compose.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.uicommon.source.ImageSource
import res.ResourceIds
import java.io.Serializable

@Keep
data class ComposeDialogUiModel(
    val messageText: StringSource,
    val subMessageText: StringSource? = null,
    val positiveButtonRes: Int = ResourceIds.positiveButtonDefault,
    val positiveButtonAction: () -> Unit = {},
    val negativeButtonRes: Int? = null,
    val negativeButtonAction: () -> Unit = {},
    val titleText: StringSource? = null,
    val imageSource: ImageSource? = null,
    val dismissAction: () -> Unit,
) : Parcelable {
    @Suppress("unused")
    companion object {
        @JvmField
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ComposeDialogUiModel> =
            object : Parcelable.Creator<ComposeDialogUiModel> {
                override fun createFromParcel(source: Parcel): ComposeDialogUiModel {
                    // Fields are read in exactly the order writeToParcel writes them; reordering
                    // either side shifts every later value.
                    return ComposeDialogUiModel(
                        messageText = source.readParcelable(ComposeDialogUiModel::class.java.classLoader)!!,
                        subMessageText = source.readParcelable(ComposeDialogUiModel::class.java.classLoader),
                        positiveButtonRes = source.readInt(),
                        positiveButtonAction = source.readSerializable() as () -> Unit,
                        negativeButtonRes = if (source.readInt() == 0) null else source.readInt(),
                        negativeButtonAction = source.readSerializable() as () -> Unit,
                        titleText = source.readParcelable(ComposeDialogUiModel::class.java.classLoader),
                        imageSource = if (source.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(source),
                        dismissAction = source.readSerializable() as () -> Unit,
                    )
                }

                override fun newArray(size: Int): Array<ComposeDialogUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    @Suppress("unused")
    override fun describeContents(): Int {
        return 0
    }

    @Suppress("deprecation")
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(messageText, flags)
        out.writeParcelable(subMessageText, flags)
        out.writeInt(positiveButtonRes)
        // Each lambda must be Serializable at runtime, or this cast throws ClassCastException.
        out.writeSerializable(positiveButtonAction as Serializable)
        if (negativeButtonRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(negativeButtonRes)
        }
        out.writeSerializable(negativeButtonAction as Serializable)
        out.writeParcelable(titleText, flags)
        if (imageSource == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            imageSource.writeToParcel(out, flags)
        }
        out.writeSerializable(dismissAction as Serializable)
    }
}

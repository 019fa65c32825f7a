/*
 * Holds a dialog's texts, button labels, image and callbacks, and makes them Parcelable by hand.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so the two must always change together. The nullable Int and the
 * ImageSource are written as a 0/1 presence flag followed by the value. Each callback is cast to
 * Serializable and written with writeSerializable.
 */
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
    val message: StringSource,
    val subMessageText: StringSource? = null,
    val positiveButtonText: Int = ResourceIds.positiveButtonDefault,
    val onClickPositiveButton: () -> Unit = {},
    val negativeButtonText: Int? = null,
    val onNegativeButtonClick: () -> Unit = {},
    val title: StringSource? = null,
    val imageSource: ImageSource? = null,
    val onDismissRequest: () -> Unit,
) : Parcelable {
    @Suppress("unused")
    companion object {
        @JvmField
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ComposeDialogUiModel> =
            object : Parcelable.Creator<ComposeDialogUiModel> {
                // Reads the fields in the same order writeToParcel wrote them. The !! throws if
                // message was written as null.
                override fun createFromParcel(source: Parcel): ComposeDialogUiModel {
                    return ComposeDialogUiModel(
                        message = source.readParcelable(ComposeDialogUiModel::class.java.classLoader)!!,
                        subMessageText = source.readParcelable(ComposeDialogUiModel::class.java.classLoader),
                        positiveButtonText = source.readInt(),
                        onClickPositiveButton = source.readSerializable() as () -> Unit,
                        negativeButtonText = if (source.readInt() == 0) null else source.readInt(),
                        onNegativeButtonClick = source.readSerializable() as () -> Unit,
                        title = source.readParcelable(ComposeDialogUiModel::class.java.classLoader),
                        imageSource = if (source.readInt() == 0) null else ImageSource.CREATOR.createFromParcel(source),
                        onDismissRequest = source.readSerializable() as () -> Unit,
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
        out.writeParcelable(message, flags)
        out.writeParcelable(subMessageText, flags)
        out.writeInt(positiveButtonText)
        // The cast throws ClassCastException if the callback passed in is not Serializable, and
        // the same holds for the other two callbacks.
        out.writeSerializable(onClickPositiveButton as Serializable)
        if (negativeButtonText == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(negativeButtonText)
        }
        out.writeSerializable(onNegativeButtonClick as Serializable)
        out.writeParcelable(title, flags)
        if (imageSource == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // This writes the fields with no class header, which is why the read side calls
            // ImageSource.CREATOR itself.
            imageSource.writeToParcel(out, flags)
        }
        out.writeSerializable(onDismissRequest as Serializable)
    }
}

package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.appcompat.content.res.AppCompatResources
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A drawable that travels through a parcel as its source and is looked up with the receiving
 * context, like StringSource and ColorSource.
 */
sealed class DrawableSource : Parcelable {

    abstract fun getDrawable(context: Context): Drawable?

    @Keep
    @Parcelize
    data class Resource(private val drawableRes: Int) : DrawableSource() {
        override fun getDrawable(context: Context): Drawable? =
            AppCompatResources.getDrawable(context, drawableRes)
    }
}

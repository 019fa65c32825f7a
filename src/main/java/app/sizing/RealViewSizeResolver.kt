/*
 * Implements ViewSizeResolver by supplying only a view and a padding flag, so it inherits all of
 * the measuring logic. Equality and the hash combine both fields.
 */
package app.sizing

import android.view.View

public class RealViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean,
) : ViewSizeResolver<T> {

    override fun equals(other: Any?) = this === other || other is RealViewSizeResolver<*> &&
        view == other.view && subtractPadding == other.subtractPadding

    override fun hashCode() = view.hashCode() * 31 + subtractPadding.hashCode()
}

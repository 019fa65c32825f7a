/*
 * Forwards the drawable resource id to ImageView's member setImageResource.
 */
package app.ui.viewext

import android.widget.ImageView

fun ImageView.setImageResource(resId: Int) = setImageResource(resId)

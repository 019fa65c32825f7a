/*
 * Measures a view's size, returning at once when both axes resolve and otherwise suspending until
 * a pre-draw pass resolves them. Each axis prefers the layout-param size, falls back to the
 * laid-out size, and subtracts padding when asked; WRAP_CONTENT gives Undefined. A pre-draw
 * listener resumes the coroutine and removes itself, and cancellation also removes it.
 */
package app.sizing

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnPreDrawListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

public interface ViewSizeResolver<T : View> : SizeResolver {

    public val view: T

    /**
     * If true, the [SizeResolver] will subtract the view's padding from the returned size.
     *
     * Default: true.
     */
    public val subtractPadding get() = true

    override suspend fun size(): Size {
        return awaitSize()
    }

    /**
     * Return the [Size] of this [ViewSizeResolver] if it has a valid width and height.
     */
    private fun computeSize(): Size? {
        // If either axis is unresolved, the whole size is null, which makes awaitSize wait for a
        // draw pass.
        val widthDimension = getWidthDimension() ?: return null
        val heightDimension = getHeightDimension() ?: return null
        return Size(widthDimension, heightDimension)
    }

    private fun getWidthDimension(): Dimension? {
        val params = view.layoutParams
        // Missing layout params count as MATCH_PARENT, a negative constant, so the laid-out width
        // is used instead.
        return dimensionOf(
            size = params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = view.width,
            padding = if (subtractPadding) view.paddingLeft + view.paddingRight else 0,
        )
    }

    private fun getHeightDimension(): Dimension? {
        val params = view.layoutParams
        return dimensionOf(
            size = params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = view.height,
            padding = if (subtractPadding) view.paddingTop + view.paddingBottom else 0,
        )
    }

    /** Prefer the explicit size from the view's layout params if it's set. */
    private fun dimensionOf(size: Int, viewSize: Int, padding: Int): Dimension? {
        return when {
            // This check must come first: WRAP_CONTENT is negative and would otherwise fall
            // through to the laid-out size instead of giving Undefined.
            size == ViewGroup.LayoutParams.WRAP_CONTENT -> {
                Dimension.Undefined
            }
            // An explicit size wins; for example, 200 px with 16 px of padding per side gives
            // Pixels(168). MATCH_PARENT, and sizes not larger than the padding, fail this test.
            size - padding > 0 -> {
                Dimension.Pixels(size - padding)
            }

            // The laid-out size is 0 before layout, so a view that has not been measured reaches
            // the null branch.
            viewSize - padding > 0 -> {
                Dimension.Pixels(viewSize - padding)
            }
            else -> {
                null
            }
        }
    }

    private fun removeDrawListener(observer: ViewTreeObserver, listener: OnPreDrawListener) {
        when {
            // A ViewTreeObserver that is no longer alive throws when used, so the view's current
            // observer removes the listener instead.
            observer.isAlive -> observer.removeOnPreDrawListener(listener)
            else -> view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    private suspend fun awaitSize(): Size {
        computeSize()?.let { return it }

        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            val listener = object : OnPreDrawListener {
                // Keeps the continuation from being resumed twice if onPreDraw fires again.
                var resumed = false

                override fun onPreDraw(): Boolean {
                    computeSize()?.let { size ->
                        removeDrawListener(observer, this)
                        if (!resumed) {
                            resumed = true
                            continuation.resume(size)
                        }
                    }
                    return true
                }
            }

            observer.addOnPreDrawListener(listener)

            // Removes the listener on cancellation so the view keeps no reference to a finished
            // coroutine.
            continuation.invokeOnCancellation {
                removeDrawListener(observer, listener)
            }
        }
    }
}

/*
 * Turns the compass image to the map direction from CompassViewModel. Attach makes a scope under
 * the window's lifecycle owner. In that scope, setupObserveTask waits until the image has a size,
 * then observeAngle collects the (previous, current) direction pair and rotates the image about
 * its centre. setupViewModel binds the view model and starts its direction feed in the same scope,
 * and detach cancels that scope, which ends both.
 */
package com.au.melvono.safetynavi.mapui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.map.MapDirection
import app.mapui.databinding.WidgetButtonBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CompassView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HiltCompassView(context, attrs, defStyleAttr) {

  @javax.inject.Inject lateinit var viewModel: CompassViewModel

  private val binding = WidgetButtonBinding.inflate(LayoutInflater.from(context), this, true)

  private var angle: MapDirection = MapDirection.default()

  private var attachScope: CoroutineScope? = null

  private fun setupObserveTask(scope: CoroutineScope) {
    val imageView = binding.imageView
    // Before layout the size is 0, which would put the pivot at the top-left corner. Halving uses
    // integer division, so a width of 45 gives a pivot of 22.
    if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
      val centerX = (imageView.width / 2).toFloat()
      val centerY = (imageView.height / 2).toFloat()
      observeAngle(imageView, centerX, centerY, scope)
    } else {
      imageView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // Removing itself makes the listener one-shot, so later layout passes start no extra
          // collectors.
          view.removeOnLayoutChangeListener(this)
          val centerX = (imageView.width / 2).toFloat()
          val centerY = (imageView.height / 2).toFloat()
          observeAngle(imageView, centerX, centerY, scope)
        }
      })
    }
  }

  private fun observeAngle(
    imageView: ImageView, pivotX: Float, pivotY: Float,
    scope: CoroutineScope
  ) {
    viewModel.state.onEach { (pre, cur) ->
      if (pre == null || cur == null) return@onEach

      // The first state is (d, d). It is drawn once to move off the default angle, and later
      // re-emissions of it are skipped.
      if ((pre == cur) && cur == angle) return@onEach

      angle = cur

      // Zero duration with fillAfter sets the end angle at once and keeps it. A pair (90, 180)
      // turns the image straight to 180.
      val rotateAnim = RotateAnimation(pre.value, cur.value, pivotX, pivotY).apply {
        duration = 0
        fillAfter = true
      }
      imageView.startAnimation(rotateAnim)
    }.launchIn(scope)
  }

  private fun setupViewModel(scope: CoroutineScope) {
    binding.setWidget(viewModel)
    viewModel.initialize(scope)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    findViewTreeLifecycleOwner()?.let {
      binding.lifecycleOwner = it
      val parentContext = it.lifecycleScope.coroutineContext
      // The scope is parented to the owner's job, so destroying the owner cancels it. As a
      // supervisor, one failed child leaves the others running.
      val scope = CoroutineScope(parentContext + SupervisorJob(parentContext[Job]))
      attachScope = scope
      setupObserveTask(scope)
      setupViewModel(scope)
    }
  }

  override fun onDetachedFromWindow() {
    attachScope?.cancel()
    attachScope = null
    super.onDetachedFromWindow()
  }
}

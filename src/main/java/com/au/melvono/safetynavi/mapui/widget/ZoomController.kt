/*
 * Drives zoom buttons on which a long press repeats the zoom every 300 ms on the main thread. A
 * long press sets one direction flag and posts that direction's repeater. The repeater calls the
 * view model and reposts itself while its flag stays set and the view model still allows zooming.
 * Touch up or cancel, and any key up, clear both flags, so the next run stops.
 */
package com.au.melvono.safetynavi.mapui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.mapui.databinding.ZoomControlBinding

class ZoomController @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HiltZoomControllerView(context, attrs, defStyleAttr) {
  @javax.inject.Inject lateinit var viewModel: ZoomControllerViewModel

  /**
   * At most one of the two flags is true. Each repeater checks only its own flag before every
   * step.
   */
  private var zoomingIn: Boolean = false
  private var zoomingOut: Boolean = false

  private val binding = ZoomControlBinding.inflate(LayoutInflater.from(context), this, true)
  private val handler = Handler(Looper.getMainLooper())

  private val zoomInRepeater = object : Runnable {
    override fun run() {
      // A null or false canZoomIn also stops the repeat, so it ends at the zoom limit even while
      // the finger is still down.
      if (zoomingIn && viewModel.canZoomIn.value == true) {
        viewModel.onZoomIn()
        handler.postDelayed(this, 300)
      }
    }
  }

  private val zoomOutRepeater = object : Runnable {
    override fun run() {
      if (zoomingOut && viewModel.canZoomOut.value == true) {
        viewModel.onZoomOut()
        handler.postDelayed(this, 300)
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun setupListeners() {
    binding.setViewModel(viewModel)

    binding.zoomInButton.setOnLongClickListener { onZoomInLongClick(it) }
    binding.zoomInButton.setOnTouchListener { v, event -> onZoomInTouch(v, event) }

    binding.zoomOutButton.setOnLongClickListener { onZoomOutLongClick(it) }
    binding.zoomOutButton.setOnTouchListener { v, event -> onZoomOutTouch(v, event) }
  }

  private fun onZoomInLongClick(v: View): Boolean {
    zoomingIn = true
    zoomingOut = false

    handler.post(zoomInRepeater) // 반복 시작

    return true
  }

  private fun onZoomInTouch(v: View, event: MotionEvent): Boolean {
    // Returning false leaves the event to the button's own handling, so the long click can still
    // fire. DOWN also clears flags left over from an earlier press.
    if (event.action == MotionEvent.ACTION_DOWN) {
      zoomingIn = false
      zoomingOut = false
    } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
      // Clearing the flag is what ends the loop: the pending repeater sees false on its next run
      // and does not repost.
      zoomingIn = false
      zoomingOut = false
    }

    return false
  }

  private fun onZoomOutLongClick(v: View): Boolean {
    zoomingIn = false
    zoomingOut = true

    handler.post(zoomOutRepeater) // 반복 시작

    return true
  }

  private fun onZoomOutTouch(v: View, event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      zoomingIn = false
      zoomingOut = false
    } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
      zoomingIn = false
      zoomingOut = false
    }

    return false
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    findViewTreeLifecycleOwner()?.let {
      binding.lifecycleOwner = it
      setupListeners()
    }
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
    zoomingIn = false
    zoomingOut = false
    return super.onKeyUp(keyCode, event)
  }
}

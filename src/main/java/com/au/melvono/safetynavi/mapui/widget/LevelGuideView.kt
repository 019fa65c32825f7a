/*
 * Inflates an image widget and, once attached, gives its binding the window's lifecycle owner so
 * lifecycle-aware bindings in the layout can update. It holds no view model or coroutine work of
 * its own.
 */
package com.au.melvono.safetynavi.mapui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.mapui.databinding.WidgetImageBinding

class LevelGuideView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HiltLevelGuideView(context, attrs, defStyleAttr) {

  private val binding = WidgetImageBinding.inflate(LayoutInflater.from(context), this, true)

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    findViewTreeLifecycleOwner()?.let {
      binding.lifecycleOwner = it
    }
  }
}

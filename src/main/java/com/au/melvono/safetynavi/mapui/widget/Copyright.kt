/*
 * Hosts a text widget whose view model runs in a coroutine scope tied to the window's lifecycle
 * owner while the view is attached. Attach builds a fresh job under that owner's lifecycleScope,
 * and detach cancels it. Without a lifecycle owner, nothing is bound or started.
 */
package com.au.melvono.safetynavi.mapui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.mapui.databinding.WidgetTextBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class Copyright @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HiltCopyrightView(context, attrs, defStyleAttr) {

  @javax.inject.Inject lateinit var viewModel: CopyrightViewModel

  private val binding = WidgetTextBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Job of the scope handed to the view model; null while detached.
   */
  private var attachJob: Job? = null

  /**
   * Work started by initialize runs in a child of the owner's lifecycleScope, so it stops on detach
   * or when that owner is destroyed.
   */
  private fun setupViewModel(scope: CoroutineScope) {
    binding.setWidget(viewModel)
    viewModel.initialize(scope)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    findViewTreeLifecycleOwner()?.let {
      binding.lifecycleOwner = it
      // Cancels any earlier job, so an attach without a matching detach does not leave a second
      // feed running.
      attachJob?.cancel()
      val ownerContext = it.lifecycleScope.coroutineContext
      val job = SupervisorJob(ownerContext[Job])
      attachJob = job
      setupViewModel(CoroutineScope(ownerContext + job))
    }
  }

  override fun onDetachedFromWindow() {
    attachJob?.cancel()
    attachJob = null
    super.onDetachedFromWindow()
  }
}

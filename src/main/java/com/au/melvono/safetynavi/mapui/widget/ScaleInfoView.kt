/*
 * Shows the map scale as a text label and as an indicator drawn by scaleIndicator. On attach, the
 * view model is bound and initialized, and its scale stream is collected in a scope under the
 * lifecycle owner's scope. Detach cancels that scope's job, which stops both.
 */
package com.au.melvono.safetynavi.mapui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.mapui.databinding.ScaleIndicatorBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ScaleInfoView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HiltScaleInfoView(context, attrs, defStyleAttr) {
  @javax.inject.Inject lateinit var viewModel: ScaleInfoViewModel

  private val binding = ScaleIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Parent job for the attach scope; null while detached.
   */
  private var attachJob: Job? = null

  private fun setupObserveTask(scope: CoroutineScope) {
    // Null scales are dropped, so the label and indicator keep their last values until a scale is
    // known. Each update writes the label and passes the whole info to the indicator.
    viewModel.scale.filterNotNull().onEach { scaleInfo ->
      binding.scaleText.text = scaleInfo.distanceLabel
      binding.scaleIndicator.setScaleInfo(scaleInfo)
    }.launchIn(scope)
  }

  private fun setupViewModel(scope: CoroutineScope) {
    binding.setViewModel(viewModel)
    viewModel.initialize(scope)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    findViewTreeLifecycleOwner()?.let {
      binding.lifecycleOwner = it
      // Both run in a child of the owner's lifecycleScope and stop on detach or when that owner is destroyed.
      attachJob?.cancel()
      val ownerContext = it.lifecycleScope.coroutineContext
      val job = SupervisorJob(ownerContext[Job])
      attachJob = job
      val scope = CoroutineScope(ownerContext + job)
      setupViewModel(scope)
      setupObserveTask(scope)
    }
  }

  override fun onDetachedFromWindow() {
    attachJob?.cancel()
    attachJob = null
    super.onDetachedFromWindow()
  }
}

/*
 * Hosts an image-button widget bound to CurrentLocationViewModel. Its work runs under a job whose
 * parent is the lifecycle owner's scope; the job is created on attach and cancelled on detach.
 * Nothing starts when no owner is found.
 */
package com.au.melvono.safetynavi.mapui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.mapui.databinding.WidgetImageButtonBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

class CurrentLocationView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HiltCurrentLocationView(context, attrs, defStyleAttr) {
  @javax.inject.Inject lateinit var viewModel: CurrentLocationViewModel

  private val binding = WidgetImageButtonBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Null while detached, or when no owner was found on attach.
   */
  private var attachJob: Job? = null

  /**
   * The binding gets the view model first; initialize then runs its work in a child of the owner's
   * lifecycleScope, which ends on detach or with that owner.
   */
  private fun setupViewModel(scope: CoroutineScope) {
    binding.setWidget(viewModel)
    viewModel.initialize(scope)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    findViewTreeLifecycleOwner()?.let {
      binding.lifecycleOwner = it
      attachJob?.cancel()
      val ownerContext = it.lifecycleScope.coroutineContext
      // The owner's job is the parent, so destroying the owner also ends this job. Being a
      // supervisor, it keeps a failing child from cancelling its siblings.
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

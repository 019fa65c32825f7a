package com.au.melvono.safetynavi.feature.ui.information.timer.addedit;

/**
 * Interface with exactly one method to inject an instance of the fragment.
 */
public interface InformationTimerAddEditInjector {
  /**
   * Called from injectFragment with this fragment, at most once per instance.
   */
  void injectTimerAddEdit(InformationTimerAddEditFragment infoplate);
}

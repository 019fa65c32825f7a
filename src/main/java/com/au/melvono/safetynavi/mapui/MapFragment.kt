/*
 * Hosts the map screen: it binds the view, passes the binding's frame container to a
 * fragment-scoped MapViewModel, forwards pause and resume to it, and asks an activity-scoped
 * LocationSettingViewModel for location permission and settings. The binding exists only from
 * onViewCreated until it is cleared in onDestroyView, so container access must stay within that
 * window.
 */
package com.au.melvono.safetynavi.mapui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.au.melvono.safetynavi.uicommon.ext.observe
import com.au.melvono.safetynavi.uicommon.viewmodel.permission.LocationSettingViewModel
import app.mapui.databinding.MapFrameBinding
import app.permission.PermissionRequestMode

class MapFragment : MapFragmentHiltBase(LayoutIds.MAP_FRAGMENT) {
    private var binding: MapFrameBinding? = null
    /**
     * Kept on the fragment instance rather than the view, so it stays set when the view is
     * recreated.
     */
    private var permissionRequested = false
    /**
     * Throws when called while binding is null, outside the view's lifetime.
     */
    private fun getBinding() = requireNotNull(binding)
    private val locationSettingViewModel: LocationSettingViewModel by activityViewModels()
    private val mapViewModel: MapViewModel by viewModels()

    private val mapUiContainer get() = getBinding().frameLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = MapFrameBinding.bind(view)
        observeMapEvents()
        mapViewModel.initialize(mapUiContainer, this@MapFragment)
    }

    private fun observeMapEvents() {
        // Every mapState value triggers a permission request, and the value itself is ignored;
        // viewLifecycleOwner drops the observer when the view is destroyed.
        mapViewModel.mapState.observe(viewLifecycleOwner) {
            locationSettingViewModel.requestPermission(
                PermissionRequestMode.PERMISSION_AND_SETTING
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before binding is cleared, because mapUiContainer reads through getBinding()
        // and would throw afterwards.
        mapViewModel.attachMapContainer(mapUiContainer)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        mapViewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapViewModel.onResume()
        // Ask for location permission and settings only on the first resume.
        if (!permissionRequested) {
            permissionRequested = true
            locationSettingViewModel.requestPermission(
                PermissionRequestMode.PERMISSION_AND_SETTING
            )
        }
    }
}

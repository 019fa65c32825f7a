/*
 * Shows the map's standing parts and passes their display flags through a fragment-scoped
 * ViewModel. Callers hand a MapPartsDefaultInputArg to setInputArg, the ViewModel holds it as
 * LiveData, and onViewCreated gives that ViewModel to the layout binding.
 */
package com.au.melvono.safetynavi.mapui.mapparts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.au.melvono.safetynavi.mapui.LayoutIds
import app.mapui.databinding.MapPartsBinding
import com.au.melvono.safetynavi.mapui.parameter.map.MapPartsDefaultInputArg
import dagger.hilt.android.AndroidEntryPoint
import viewbinding.viewBinding

/**
 * 常設ボタンなどをまとめたもの
 *
 * 併設しているViewModelで表示内容を切り替えられる
 */
@AndroidEntryPoint
class MapPartsDefaultFragment : HiltMapPartsDefaultFragment(LayoutIds.MAP_PARTS_DEFAULT) {

    /**
     * viewModels() creates the ViewModel lazily and keeps it across configuration changes for this
     * fragment.
     */
    private val viewModel: MapPartsDefaultViewModel by viewModels()

    private val binding: MapPartsBinding by viewBinding()

    fun setInputArg(arg: MapPartsDefaultInputArg) {
        viewModel.setArg(arg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated so the bound view already exists.
        binding.setViewModel(viewModel)
    }
}

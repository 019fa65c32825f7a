/*
 * Keeps the map parts' display flags as LiveData. It starts from the saved navigation argument, or
 * from defaults when there is none.
 */
package com.au.melvono.safetynavi.mapui.mapparts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.au.melvono.safetynavi.mapui.parameter.map.MapPartsDefaultInputArg

/**
 * 常設ボタンなどの表示設定を保持するViewModel
 */
class MapPartsDefaultViewModel @javax.inject.Inject constructor(
    savedState: SavedStateHandle,
) : ViewModel() {

    private val mutableArg: MutableLiveData<MapPartsDefaultInputArg> =
        MutableLiveData(
            MapPartsDefaultFragmentArgs.fromSavedStateHandle(savedState).inputArg
                ?: MapPartsDefaultInputArg()
        )

    val arg: LiveData<MapPartsDefaultInputArg> = mutableArg

    /**
     * This replaces the whole flag set at once, and as a LiveData value it must be set on the main
     * thread.
     */
    fun setArg(arg: MapPartsDefaultInputArg) {
        mutableArg.value = arg
    }
}

/*
 * Sets up app-wide collectors in one main-thread scope when the process starts. Force-update
 * events become a "force_update" broadcast, and then the initializers run. The controller helper
 * is then started with that same scope, and each maintenance error opens MaintenanceActivity.
 * SupervisorJob keeps one failing collector from cancelling the others.
 */
package com.au.melvono.safetynavi.familyshare

import android.content.Intent
import app.controller.ControllerHelper
import app.initializer2.InitializerChain
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import usecase.error.CommonErrorUseCase
import usecase.UpdateUseCase

class SafetyNaviApplication : HiltSafetyNaviApplication() {

    @Inject
    lateinit var initializers: InitializerChain
    @Inject
    lateinit var controllerHelper: ControllerHelper
    @Inject
    lateinit var commonErrorUseCase: CommonErrorUseCase
    @Inject
    lateinit var updateUseCase: UpdateUseCase

    /**
     * Nothing here cancels this scope, so its collectors keep running for the life of the process.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        // The update collector is registered before the initializers run, and the constant is
        // passed unchanged to updateEvents.
        updateUseCase.updateEvents(VERSION_CODE_FORCE_UPDATE)
            .onEach {
                val intent = Intent("force_update")
                // setPackage limits delivery to receivers inside this app.
                intent.setPackage(applicationContext.packageName)
                sendBroadcast(intent)
            }.launchIn(scope)
        initializers.initializeAll(this)
        controllerHelper.start(scope)
        commonErrorUseCase.maintenanceErrors()
            .onEach { error ->
                startActivity(MaintenanceActivity.createIntent(applicationContext, error))
            }.launchIn(scope)
    }

    companion object {
        private const val VERSION_CODE_FORCE_UPDATE = 203
    }
}

package app.controller

import app.domain.invoke.AppContentsController
import app.domain.invoke.RequestHeaderController
import app.domain.invoke.ResponseHeaderController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ControllerHelper {
    lateinit var appContentsController: AppContentsController
    lateinit var requestHeaderController: RequestHeaderController
    lateinit var responseHeaderController: ResponseHeaderController

    /**
     * All three lateinit properties must be set first, or this throws. They are invoked in this
     * order inside one coroutine.
     */
    fun start(applicationScope: CoroutineScope) {
        applicationScope.launch {
            appContentsController()
            requestHeaderController()
            responseHeaderController()
        }
    }
}

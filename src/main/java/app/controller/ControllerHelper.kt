/*
 * Starts three injected invokers from one coroutine launched in the caller's scope. They are
 * called one after another in a fixed order. The lateinit fields must be injected before start
 * runs, or the first access throws.
 */
package app.controller

import app.domain.invoke.CacheClearInvoker
import app.domain.invoke.ProfileSyncInvoker
import app.domain.invoke.RouteRefreshInvoker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ControllerHelper @Inject constructor() {
    @Inject
    lateinit var appContentsController: CacheClearInvoker
    @Inject
    lateinit var requestHeaderController: ProfileSyncInvoker
    @Inject
    lateinit var responseHeaderController: RouteRefreshInvoker

    fun start(applicationScope: CoroutineScope) {
        applicationScope.launch {
            appContentsController.invoke()
            requestHeaderController()
            responseHeaderController()
        }
    }
}

/*
 * Static setters that each assign one invoker to a ControllerHelper field and replace whatever it
 * held before. The value goes straight into the field without a check, so a null invoker is stored
 * as null, and a null helper throws NullPointerException.
 */
package app.controller;

import app.domain.invoke.CacheClearInvoker;
import app.domain.invoke.ProfileSyncInvoker;
import app.domain.invoke.RouteRefreshInvoker;

public final class StateFieldSettersKt {
    public static void setAppContentsController(ControllerHelper controllerHelper, CacheClearInvoker cacheClearInvoker) {
        controllerHelper.appContentsController = cacheClearInvoker;
    }

    public static void setRequestHeaderController(ControllerHelper controllerHelper, ProfileSyncInvoker profileSyncInvoker) {
        controllerHelper.requestHeaderController = profileSyncInvoker;
    }

    public static void setResponseHeaderController(ControllerHelper controllerHelper, RouteRefreshInvoker routeRefreshInvoker) {
        controllerHelper.responseHeaderController = routeRefreshInvoker;
    }
}

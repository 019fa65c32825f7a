// Stand-in for the map SDK's base of loader request results (not in the tree): the result
// keeps the parameters it was requested with.
package com.sysazo.components.map3.options.access.loader.common.value;

public abstract class NTBaseRequestResult<P extends NTBaseRequestParams> {
    private final P requestParam;

    public NTBaseRequestResult(P requestParam) {
        this.requestParam = requestParam;
    }

    public P getRequestParam() {
        return requestParam;
    }
}

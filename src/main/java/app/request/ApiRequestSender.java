/*
 * Suspending sender keyed by a HeaderKey, with or without an extra string value, that completes
 * with Unit. getHeaders exposes the headers as a string map.
 */
package app.request;

import auth.error.HeaderKey;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ApiRequestSender {

    Object postRequest(HeaderKey baseReq, String value, Continuation<? super Unit> continuation);

    Object sendRequest(HeaderKey baseReq, Continuation<? super Unit> continuation);

    Map<String, String> getHeaders();

}

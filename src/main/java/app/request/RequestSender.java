/*
 * Same shape as ApiRequestSender under other method names: send with or without a value, plus a
 * header map.
 */
package app.request;

import kotlin.Unit;
import java.util.Map;

import kotlin.coroutines.Continuation;
import auth.error.HeaderKey;

public interface RequestSender {

    Object sendWith(HeaderKey baseReq, String value, Continuation<? super Unit> continuation);

    Object send(HeaderKey baseReq, Continuation<? super Unit> continuation);

    Map<String, String> getHeaders();

}

package app.request;

import kotlin.Unit;
import java.util.Map;

import kotlin.coroutines.Continuation;
import requests.AuthRequest;

public interface RequestSender {

    /**
     * Same as send, but also takes a string value.
     */
    Object sendWith(AuthRequest baseReq, String value, Continuation<? super Unit> continuation);

    Object send(AuthRequest baseReq, Continuation<? super Unit> continuation);

    Map<String, String> getHeaders();

}

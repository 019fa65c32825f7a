package app.request;

import im.k0_2;

import java.util.Map;

import mm.d_2;

import requests.AuthRequest;

/**
 * Declares the same three methods as RequestSender.
 */
public interface ApiRequestSender {

    Object sendWith(AuthRequest baseReq, String value, d_2<? super k0_2> continuation);

    Object send(AuthRequest baseReq, d_2<? super k0_2> continuation);

    Map<String, String> getHeaders();

}

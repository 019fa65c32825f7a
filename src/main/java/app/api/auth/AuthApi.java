/*
 * Retrofit declaration of the login, logout and update calls. Each one POSTs its request object as
 * the body and suspends until a Response arrives, so the caller has to check the status itself.
 */
package app.api.auth;

import com.au.melvono.safetynavi.infra.model.request.auth.LoginRequest;
import com.au.melvono.safetynavi.infra.model.request.auth.LogoutRequest;
import com.au.melvono.safetynavi.infra.model.request.auth.UpdateRequest;
import com.au.melvono.safetynavi.infra.model.response.components.account.LoginResponse;
import com.au.melvono.safetynavi.infra.model.response.components.account.UpdateResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthApi {

    @POST("v2/login")
    Object login(@Body LoginRequest loginRequest, Continuation<? super Response<LoginResponse>> continuation);

    @POST("v2/logout")
    Object logout(@Body LogoutRequest logoutRequest, Continuation<? super Response<Unit>> continuation);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the two relative paths above.
     */
    @POST("/v2/information/update")
    Object update(@Body UpdateRequest updateRequest, Continuation<? super Response<UpdateResponse>> continuation);

}

package app.api.auth;

import com.au.melvono.safetynavi.infra.model.request.auth.LoginRequest;
import com.au.melvono.safetynavi.infra.model.request.auth.LogoutRequest;
import com.au.melvono.safetynavi.infra.model.request.auth.UpdateRequest;
import com.au.melvono.safetynavi.infra.model.response.components.account.LoginResponse;
import com.au.melvono.safetynavi.infra.model.response.components.account.UpdateResponse;

import im.k0_2;

import mm.d_2;

import po.t_2;

import qo.o_2;

/**
 * Every call delivers its result through the continuation argument.
 */
public interface AuthApi {

    @o_2("v2/login")
    Object login(@qo.a_2 LoginRequest loginRequest, d_2<? super t_2<LoginResponse>> continuation);

    @o_2("v2/logout")
    Object logout(@qo.a_2 LogoutRequest logoutRequest, d_2<? super t_2<k0_2>> continuation);

    /**
     * Only this path starts with a slash, unlike the two above.
     */
    @o_2("/v2/information/update")
    Object update(@qo.a_2 UpdateRequest updateRequest, d_2<? super t_2<UpdateResponse>> continuation);

}

package app.api;

import com.au.melvono.safetynavi.infra.model.request.user.RegisterPhoneNumberRequest;
import com.au.melvono.safetynavi.infra.model.request.user.UserSearchRequest;
import com.au.melvono.safetynavi.infra.model.request.user.UserUpdateRequest;
import com.au.melvono.safetynavi.infra.model.request.user.VerifyPhoneRequest;
import com.au.melvono.safetynavi.infra.model.response.common.Items;
import com.au.melvono.safetynavi.infra.model.response.components.user.UserSearchResponse;
import com.au.melvono.safetynavi.infra.model.response.components.user.UserTokenResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * ユーザーに関するAPIインターフェース
 */
public interface UserApi {

    /**
     * ユーザーを検索します。
     *
     * @param request ユーザー検索リクエスト
     * @return ユーザー検索結果のレスポンス
     */
    @POST("v2/users/search")
    Object searchUsers(@Body UserSearchRequest request, Continuation<? super Response<Items<UserSearchResponse>>> continuation);

    /**
     * ユーザーのトークンを取得します。
     *
     * @return ユーザートークンのレスポンス
     */
    @GET("v2/users/token")
    Object fetchToken(Continuation<? super Response<UserTokenResponse>> continuation);

    /**
     * ユーザー情報を更新します。
     *
     * @param request ユーザー更新リクエスト
     * @return 更新処理のレスポンス
     */
    @POST("v2/users")
    Object updateUser(@Body UserUpdateRequest request, Continuation<? super Response<Unit>> continuation);

    /**
     * 電話番号を登録します。
     *
     * @param request 電話番号登録リクエスト
     * @return 登録処理のレスポンス
     */
    @POST("v2/users/phone")
    Object registerPhone(@Body RegisterPhoneNumberRequest request, Continuation<? super Response<Unit>> continuation);

    /**
     * 電話番号を確認します。
     *
     * @param request 電話番号確認リクエスト
     * @return 確認処理のレスポンス
     */
    @POST("v2/users/verify/phone")
    Object verifyPhone(@Body VerifyPhoneRequest request, Continuation<? super Response<Unit>> continuation);

    /**
     * 自分のアカウントを削除します(退会)。
     *
     * @return 削除処理のレスポンス
     */
    @POST("v2/users/delete")
    Object deleteUser(Continuation<? super Response<Unit>> continuation);
}

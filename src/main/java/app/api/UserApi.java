package app.api;

import com.au.melvono.safetynavi.infra.model.request.user.RegisterPhoneNumberRequest;
import com.au.melvono.safetynavi.infra.model.request.user.UserSearchRequest;
import com.au.melvono.safetynavi.infra.model.request.user.UserUpdateRequest;
import com.au.melvono.safetynavi.infra.model.request.user.VerifyPhoneRequest;
import com.au.melvono.safetynavi.infra.model.response.common.Items;
import com.au.melvono.safetynavi.infra.model.response.components.user.UserSearchResponse;
import com.au.melvono.safetynavi.infra.model.response.components.user.UserTokenResponse;

import im.k0_2;

import mm.d_2;

import po.t_2;

import qo.a_2;
import qo.f_2;
import qo.o_2;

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
    @o_2("v2/users/search")
    Object searchUsers(@a_2 UserSearchRequest request, d_2<? super t_2<Items<UserSearchResponse>>> continuation);

    /**
     * ユーザーのトークンを取得します。
     *
     * @return ユーザートークンのレスポンス
     */
    @f_2("v2/users/token")
    Object fetchToken(d_2<? super t_2<UserTokenResponse>> continuation);

    /**
     * ユーザー情報を更新します。
     *
     * @param request ユーザー更新リクエスト
     * @return 更新処理のレスポンス
     */
    @o_2("v2/users")
    Object updateUser(@a_2 UserUpdateRequest request, d_2<? super t_2<k0_2>> continuation);

    /**
     * 電話番号を登録します。
     *
     * @param request 電話番号登録リクエスト
     * @return 登録処理のレスポンス
     */
    @o_2("v2/users/phone")
    Object registerPhone(@a_2 RegisterPhoneNumberRequest request, d_2<? super t_2<k0_2>> continuation);

    /**
     * 電話番号を確認します。
     *
     * @param request 電話番号確認リクエスト
     * @return 確認処理のレスポンス
     */
    @o_2("v2/users/verify/phone")
    Object verifyPhone(@a_2 VerifyPhoneRequest request, d_2<? super t_2<k0_2>> continuation);
}

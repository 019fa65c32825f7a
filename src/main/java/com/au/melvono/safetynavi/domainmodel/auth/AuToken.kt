package com.au.melvono.safetynavi.domainmodel.auth

import kotlinx.serialization.Serializable

/**
 * auOneToken と OIDC IDToken のペア
 */
@Serializable
data class AuToken(
    /***
     * AU ONE トークン
     */
    val auOneToken: String,
    /**
     * OIDC IDトークン
     */
    val oidcIdToken: String,
)

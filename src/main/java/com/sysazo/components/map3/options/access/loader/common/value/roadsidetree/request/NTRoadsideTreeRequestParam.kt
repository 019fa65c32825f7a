/*
 * Request key for one mesh's roadside tree data. Two params are equal exactly when their meshName
 * values match, and hashCode hashes only meshName to stay consistent with that.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams

/**
 * 並木データ情報取得のリクエスト情報。
 * @property meshName メッシュ名
 */
class NTRoadsideTreeRequestParam(
    val meshName: String,
) : NTBaseRequestParams() {

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is NTRoadsideTreeRequestParam) {
            return false
        }
        // After the smart cast, this resolves to the private overload below rather than recursing.
        return equals(other)
    }

    private fun equals(param: NTRoadsideTreeRequestParam): Boolean {
        return meshName == param.meshName
    }

    override fun hashCode(): Int {
        return meshName.hashCode()
    }
}

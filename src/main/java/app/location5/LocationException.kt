package app.location5

// 位置情報取得例外
class LocationException(val reason: Reason) : Exception() {

    // 原因
    sealed interface Reason {
        /**
         * 利用不可
         */
        object Unavailable : Reason

        /**
         * タイムアウト
         */
        object Timeout : Reason
    }
}

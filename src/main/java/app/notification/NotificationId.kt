/*
 * Supplies the id passed to notify: a fixed id for the positioning notification and a fresh random
 * id for the others.
 */
package app.notification

enum class NotificationId {
    POSITIONING {
        override val value: Int = 1
    },
    NEWS {
        // value is a getter, so each read gives a new nine-digit id from 100000000 to 999999999,
        // which can never equal POSITIONING's 1.
        override val value: Int get() = randomId()
    },
    INFORMATION {
        override val value: Int get() = randomId()
    };

    /**
     * 通知ID
     */
    abstract val value: Int

    companion object {
        /**
         * ランダムな通知IDを取得する
         */
        private fun randomId(): Int {
            return (100000000..999999999).random()
        }
    }
}

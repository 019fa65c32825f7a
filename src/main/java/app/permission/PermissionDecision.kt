package app.permission

/**
 * Decision on a permission request.
 */
sealed interface PermissionDecision {

    /**
     * True if is [Granted], otherwise false
     */
    val isGranted: Boolean

    /**
     * Check our sealed class implementations.
     */
    private object DecisionHelper {
        /**
         * Exhaustive when over the sealed type, so adding a new decision fails to compile until it
         * is handled here.
         */
        fun isGranted(decision: PermissionDecision) = when (decision) {
            Granted -> true
            is Denied -> false
        }
    }

    /**
     * Permission was granted.
     */
    object Granted : PermissionDecision {
        /**
         * Routed through the helper so the true/false mapping stays in one place.
         */
        override val isGranted: Boolean
            get() = DecisionHelper.isGranted(this)
    }

    /**
     * Permission was denied.
     */
    data class Denied(
        /**
         * Reason why the permission was denied.
         */
        val type: DeniedReason,
    ) : PermissionDecision {

        enum class DeniedReason {
            /**
             * The permission was denied
             */
            PERMISSION,
            /**
             * The permission was denied and is not to be asked for again.
             */
            PERMISSION_SHOW_NEVER,
            /**
             * Permission is not granted in the settings.
             */
            SETTING
        }

        override val isGranted: Boolean
            get() = DecisionHelper.isGranted(this)
    }

}

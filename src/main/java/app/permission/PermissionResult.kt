package app.permission

import app.calltag.CallTag

/**
 * Value object that describes the result of a permission request.
 */
sealed interface PermissionResult {

    /**
     * CallTag which was previously passed into the
     * `requestPermission(permissionType: PermissionType, callTag: CallTag)`
     */
    val callTag: CallTag?

    /**
     * Replace the previous callTag with a new value
     */
    fun withCallTag(callTag: CallTag): PermissionResult

    /**
     * Check our sealed interface implementations
     */
    private object PermissionResultHelper {
        fun withCallTag(
            result: PermissionResult,
            callTag: CallTag,
        ): PermissionResult {
            // Exhaustive when over the sealed type: a new result subtype must add a branch here,
            // or compilation fails.
            return when (result) {
                is Denied -> result.withTag(callTag)
                is Granted -> result.withTag(callTag)
            }
        }
    }

    /**
     * The requested permission was granted.
     */
    data class Granted(
        override val callTag: CallTag? = null,
    ) : PermissionResult {
        /**
         * An existing tag is replaced, even a non-null one.
         */
        override fun withCallTag(callTag: CallTag): PermissionResult {
            return PermissionResultHelper.withCallTag(this, callTag)
        }

        /**
         * Returns the concrete type through the data class copy; the receiver keeps its old tag.
         */
        fun withTag(callTag: CallTag): Granted {
            return copy(callTag = callTag)
        }
    }

    /**
     * The requested permission was not granted.
     */
    data class Denied(
        override val callTag: CallTag? = null,
    ) : PermissionResult {
        override fun withCallTag(callTag: CallTag): PermissionResult {
            return PermissionResultHelper.withCallTag(this, callTag)
        }

        /**
         * Same as Granted.withTag: a copy with only the tag changed.
         */
        fun withTag(callTag: CallTag): Denied {
            return copy(callTag = callTag)
        }
    }

}

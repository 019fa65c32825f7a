/*
 * Builds navigation directions from the history top screen to its detail destinations. Each
 * companion factory wraps a historyId in a private NavDirections class, and the manual destination
 * also wraps a ManualFunctionType, so callers only ever see the NavDirections interface. Each
 * class pairs a fixed action id from NavigationIds with a fresh Bundle holding its arguments, the
 * id always under the key "historyId". Equality and hashing depend on the class and its arguments,
 * so two directions to the same destination with the same id compare equal.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.au.melvono.safetynavi.domainmodel.location.ManualFunctionType
import java.io.Serializable
import navigation.NavigationIds

class HistoryTopRoutes {
    /**
     * Because the route classes are private, these factories are the only way to get a route; each
     * call returns a new instance.
     */
    companion object {
        fun dayTrackingRoute(historyId: String): NavDirections = DayTrackingRoute(historyId)

        fun historyFindRoute(historyId: String): NavDirections = HistoryFindRoute(historyId)

        fun historyBatteryRoute(historyId: String): NavDirections = HistoryBatteryRoute(historyId)

        fun historyAreaRoute(historyId: String): NavDirections = HistoryAreaRoute(historyId)

        /**
         * This is the only factory that takes a second argument; the type travels to the
         * destination alongside the id.
         */
        fun historyManualRoute(
            historyId: String, manualFunctionType: ManualFunctionType
        ): NavDirections = HistoryManualRoute(historyId, manualFunctionType)

        fun historySpotRoute(historyId: String): NavDirections = HistorySpotRoute(historyId)

        fun historyTimerRoute(historyId: String): NavDirections = HistoryTimerRoute(historyId)

        fun historyWatchRoute(historyId: String): NavDirections = HistoryWatchRoute(historyId)

    }

    /**
     * Route to the day tracking destination. The route classes below repeat this shape and differ
     * only in action id, arguments and toString label.
     */
    private class DayTrackingRoute(
        private val historyId: String
    ) : NavDirections {
        /**
         * This is a getter, not a stored field; the route itself keeps only historyId.
         */
        override val actionId: Int
            get() = NavigationIds.toDayTracking

        override val arguments: Bundle
            // 引数を設定
            get() = Bundle().apply {
                // Each read of arguments builds a new Bundle, so changes made to a returned Bundle
                // never reach the route.
                putString("historyId", historyId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check comes first, so a route of another type is never equal to this one,
            // even with the same historyId.
            if (other !is DayTrackingRoute) return false
            if (historyId != other.historyId) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash uses only historyId, in line with equals; for example, historyId "a" hashes
            // to 97.
            return historyId.hashCode()
        }

        override fun toString(): String {
            return "ToDayTracking(historyId=${historyId})"
        }
    }


    /**
     * Same shape as DayTrackingRoute, but it uses the find action id.
     */
    private class HistoryFindRoute(
        private val historyId: String
    ) : NavDirections {
        override val actionId: Int
            get() = NavigationIds.toHistoryFind

        override val arguments: Bundle
            // 引数を設定
            get() = Bundle().apply {
                putString("historyId", historyId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryFindRoute) return false
            if (historyId != other.historyId) return false
            return true
        }

        override fun hashCode(): Int {
            return historyId.hashCode()
        }

        override fun toString(): String {
            return "ToHistoryFind(historyId=${historyId})"
        }
    }

    /**
     * Same shape as DayTrackingRoute, but it uses the watch action id.
     */
    private class HistoryWatchRoute(
        private val historyId: String
    ) : NavDirections {
        override val actionId: Int
            get() = NavigationIds.toHistoryWatch

        override val arguments: Bundle
            // 引数を設定
            get() = Bundle().apply {
                putString("historyId", historyId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryWatchRoute) return false
            if (historyId != other.historyId) return false
            return true
        }

        override fun hashCode(): Int {
            return historyId.hashCode()
        }

        override fun toString(): String {
            return "ToHistoryWatch(historyId=${historyId})"
        }
    }

    /**
     * Same shape as DayTrackingRoute, but it uses the timer action id.
     */
    private class HistoryTimerRoute(
        private val historyId: String
    ) : NavDirections {
        override val actionId: Int
            get() = NavigationIds.toHistoryTimer

        override val arguments: Bundle
            // 引数を設定
            get() = Bundle().apply {
                putString("historyId", historyId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryTimerRoute) return false
            if (historyId != other.historyId) return false
            return true
        }

        override fun hashCode(): Int {
            return historyId.hashCode()
        }

        override fun toString(): String {
            return "ToHistoryTimer(historyId=${historyId})"
        }
    }

    /**
     * Same shape as DayTrackingRoute, but it uses the spot action id.
     */
    private class HistorySpotRoute(
        private val historyId: String
    ) : NavDirections {
        override val actionId: Int
            get() = NavigationIds.toHistorySpot

        override val arguments: Bundle
            // 引数を設定
            get() = Bundle().apply {
                putString("historyId", historyId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistorySpotRoute) return false
            if (historyId != other.historyId) return false
            return true
        }

        override fun hashCode(): Int {
            return historyId.hashCode()
        }

        override fun toString(): String {
            return "ToHistorySpot(historyId=${historyId})"
        }
    }

    /**
     * This is the only route with two arguments, and both take part in the Bundle, equals and
     * hashCode.
     */
    private class HistoryManualRoute(
        private val historyId: String, private val manualFunctionType: ManualFunctionType
    ) : NavDirections {
        override val actionId: Int
            get() = NavigationIds.toHistoryManual

        override val arguments: Bundle
            // 引数を設定
            get() = Bundle().apply {
                putString("historyId", historyId)

                // The check looks at the ManualFunctionType class itself, not the instance, so
                // every read of arguments takes the same branch. Parcelable is tested first and
                // wins if the class implements both.
                if (Parcelable::class.java.isAssignableFrom(ManualFunctionType::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    putParcelable("manualFunctionType", manualFunctionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ManualFunctionType::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    putSerializable("manualFunctionType", manualFunctionType)
                } else {
                    // This throws when arguments is read, not when the route is built, so
                    // constructing the route succeeds and the failure shows up only once something
                    // reads the arguments.
                    throw UnsupportedOperationException(
                        "${ManualFunctionType::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryManualRoute) return false
            if (historyId != other.historyId) return false
            // Routes are equal only when both the id and the function type match.
            if (manualFunctionType != other.manualFunctionType) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the two hashes with the multiplier 31: historyId "a" (hash 97) gives 3007
            // plus the type's hash.
            return historyId.hashCode() * 31 + manualFunctionType.hashCode()
        }

        override fun toString(): String {
            return "ToHistoryManual(historyId=${historyId}, manualFunctionType=${manualFunctionType})"
        }
    }

    /**
     * Same shape as DayTrackingRoute, but it uses the area action id.
     */
    private class HistoryAreaRoute(
        private val historyId: String
    ) : NavDirections {
        override val actionId: Int
            get() = NavigationIds.toHistoryArea

        override val arguments: Bundle
            // 引数を設定
            get() = Bundle().apply {
                putString("historyId", historyId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryAreaRoute) return false
            if (historyId != other.historyId) return false
            return true
        }

        override fun hashCode(): Int {
            return historyId.hashCode()
        }

        override fun toString(): String {
            return "ToHistoryArea(historyId=${historyId})"
        }
    }

    /**
     * Same shape as DayTrackingRoute, but it uses the battery action id.
     */
    private class HistoryBatteryRoute(
        private val historyId: String
    ) : NavDirections {
        override val actionId: Int
            get() = NavigationIds.toHistoryBattery

        override val arguments: Bundle
            // 引数を設定
            get() = Bundle().apply {
                putString("historyId", historyId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryBatteryRoute) return false
            if (historyId != other.historyId) return false
            return true
        }

        override fun hashCode(): Int {
            return historyId.hashCode()
        }

        override fun toString(): String {
            return "ToHistoryBattery(historyId=${historyId})"
        }
    }

}

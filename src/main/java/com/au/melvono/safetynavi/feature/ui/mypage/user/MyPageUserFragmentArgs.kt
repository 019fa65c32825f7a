/*
 * Carries the required BffUser navigation argument and rebuilds it from either a Bundle or a
 * SavedStateHandle. Both factories look up the "myPageUser" key and require BffUser to be
 * Parcelable or Serializable. They throw IllegalArgumentException when the key is absent or holds
 * null, so a built instance always has a non-null user.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import java.io.Serializable

data class MyPageUserFragmentArgs(
    val myPageUser: BffUser,
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPageUserFragmentArgs {
            // The class loader is set before reading so that a Parcelable BffUser stored in the
            // bundle can be unparceled.
            bundle.setClassLoader(MyPageUserFragmentArgs::class.java.classLoader)
            val hasMyPageUser = bundle.containsKey("myPageUser")
            when {
                hasMyPageUser -> Unit
                else -> throw IllegalArgumentException("Required argument \"myPageUser\" is missing and does not have an android:defaultValue")
            }
            // The check is on BffUser's class, not on the stored value, so it gives the same
            // answer on every call.
            val myPageUser = if (
                Parcelable::class.java.isAssignableFrom(BffUser::class.java) ||
                Serializable::class.java.isAssignableFrom(BffUser::class.java)
            ) {
                // The nullable cast lets a stored null through here, leaving the check below to
                // reject it.
                bundle.get("myPageUser") as BffUser?
            } else {
                throw UnsupportedOperationException(BffUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (myPageUser == null) {
                throw IllegalArgumentException("Argument \"myPageUser\" is marked as non-null but was passed a null value.")
            }
            return MyPageUserFragmentArgs(myPageUser = myPageUser)
        }

        @Suppress("unused")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyPageUserFragmentArgs {
            val hasMyPageUser = savedStateHandle.contains("myPageUser")
            val myPageUser = when {
                hasMyPageUser -> {
                    if (
                        Parcelable::class.java.isAssignableFrom(BffUser::class.java) ||
                        Serializable::class.java.isAssignableFrom(BffUser::class.java)
                    ) {
                        // A key that is present but holds null passes through here and is rejected
                        // by the check below.
                        savedStateHandle.get<BffUser>("myPageUser")
                    } else {
                        throw UnsupportedOperationException(BffUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                else -> throw IllegalArgumentException("Required argument \"myPageUser\" is missing and does not have an android:defaultValue")
            }
            if (myPageUser == null) {
                throw IllegalArgumentException("Argument \"myPageUser\" is marked as non-null but was passed a null value")
            }
            return MyPageUserFragmentArgs(myPageUser = myPageUser)
        }
    }
}

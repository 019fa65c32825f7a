/*
 * Builds the navigation action to the name-edit screen. When the navigation library reads its
 * arguments, it packs the given BffUser into a Bundle under "myPageUser".
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import java.io.Serializable

class MyPageUserFragmentDirections private constructor() {
    private data class ToMyPageNameEdit(
        val myPageUser: BffUser,
    ) : NavDirections {
        override val actionId: Int = com.au.melvono.safetynavi.R.id.to_my_page_name_edit

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read. Parcelable is tried before Serializable, so
                // a type that implements both is stored with putParcelable. MyPageUserFragmentArgs
                // reads either form back by the same key.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BffUser::class.java)) {
                    result.putParcelable("myPageUser", this.myPageUser as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BffUser::class.java)) {
                    result.putSerializable("myPageUser", this.myPageUser as Serializable)
                } else {
                    throw UnsupportedOperationException(BffUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toMyPageNameEdit(myPageUser: BffUser): NavDirections = ToMyPageNameEdit(
            myPageUser = myPageUser,
        )
    }
}

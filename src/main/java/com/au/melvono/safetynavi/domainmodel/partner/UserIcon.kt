/*
 * Serializable icon choice with ten numbered types plus OTHER, encoded by constant name.
 */
package com.au.melvono.safetynavi.domainmodel.partner

import kotlinx.serialization.Serializable

@Serializable
enum class UserIcon {
    TYPE1,
    TYPE2,
    TYPE3,
    TYPE4,
    TYPE5,
    TYPE6,
    TYPE7,
    TYPE8,
    TYPE9,
    TYPE10,
    OTHER
}

package com.au.melvono.safetynavi.app.key

/** The key under which an activity result launcher is registered; [name] must be unique. */
interface ActivityResultKey {
    val name: String
}

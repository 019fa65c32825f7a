/*
 * A contentType function that returns null for every item, so all items share the default content
 * type.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

/** null を返す contentType */
object NullContentTypeSelector : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

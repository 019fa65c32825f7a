/*
 * Wraps a RawIdentity as a value object whose equality, hash and string form all come from its
 * key, so equal keys mean equal identities.
 */
package app.identity

class Identity internal constructor(val raw: RawIdentity) {

    constructor(key: String) : this(rawIdentityFactory().create(key))

    val key: String
        get() = raw.value()

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Identity) return false
        if (this === other) return true

        return key == other.key
    }

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = key

    companion object
}

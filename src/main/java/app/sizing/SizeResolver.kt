package app.sizing

/**
 * Fun interface, so a lambda returning a Size can serve as a resolver.
 */
public fun interface SizeResolver {

    /** Returns the size, suspending until it is available. */
    public suspend fun size(): Size
}

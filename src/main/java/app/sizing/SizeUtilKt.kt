/*
 * Tests structural equality against UNDEFINED, which is true only when both dimensions are
 * Undefined.
 */
package app.sizing

public val Size.isUndefined: Boolean
    get() = this == Size.UNDEFINED

package app.calltag

/**
 * Marks the caller of a permission request; each caller holds its own instance, and a result
 * tagged with it reaches only that caller.
 */
class CallTag

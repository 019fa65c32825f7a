package util

/**
 * Marks a branch that deliberately does nothing (e.g. a command still ongoing: the next poll decides).
 */
fun doNothing() {}

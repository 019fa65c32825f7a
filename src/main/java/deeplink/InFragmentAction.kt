package deeplink

/** A deep link action whose parameters are handed on to the screen that handles it. */
interface InFragmentAction

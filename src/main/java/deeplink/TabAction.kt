package deeplink

/** A deep link action that the screen open on launch (a tab, or the start graph) takes over. */
interface TabAction

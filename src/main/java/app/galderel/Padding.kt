package app.galderel

/** Space kept on each side of a map label, in pixels (none by default). */
class Padding(val left: Float = 0f, val top: Float = 0f, val right: Float = 0f, val bottom: Float = 0f)

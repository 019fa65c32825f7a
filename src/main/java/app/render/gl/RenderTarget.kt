package app.render.gl

/**
 * A target that frames are drawn into.
 */
interface RenderTarget

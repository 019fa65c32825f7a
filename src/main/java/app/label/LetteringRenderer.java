/*
 * Base for one map label's renderer. It stores the visibility, priority, anchor, screen offset,
 * scale and alpha that a subclass reads while drawing. Subclasses supply drawLabel for per-frame
 * drawing and draw, which releases their own resources.
 */
package app.label;

import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

import app.render.math.ScreenPoint;

import app.render.gl.RenderContext;

import app.traffic.TrafficUtils;

import map2.RenderEnv;

/**
 * ラベル描画クラス
 */
public abstract class LetteringRenderer {

    /**
     * 表示されているか
     */
    private boolean visible = true;

    /** 描画順 */
    private int priority = 0;

    /**
     * Defaults to 0; a subclass that multiplies its drawn size by it draws at zero size until
     * setScale is called.
     */
    private float scale;

    private TrafficUtils.AnchorPosition anchor = TrafficUtils.AnchorPosition.CENTER;
    /**
     * Null until setOffset is called, so a subclass that positions itself from it needs the offset
     * set before drawing.
     */
    private ScreenPoint offset;

    /**
     * Starts at 0, so a subclass that applies it to its sprite is fully transparent until setAlpha
     * is called.
     */
    private float alpha;

    /**
     * Returns null here, so callers get no custom bounds unless a subclass overrides this method.
     */
    protected RectF getBounds() {
        // viewサイズのままでいい
        return null;
    }

    protected float getAlpha() {
        return alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getPriority() {
        return priority;
    }

    public TrafficUtils.AnchorPosition getAnchor() {
        return anchor;
    }

    protected ScreenPoint getOffset() {
        return offset;
    }

    protected float getScale() {
        return scale;
    }

    /**
     * 専用リソース解放
     */
    protected abstract void draw(RenderContext renderContext);

    /**
     * ラベル描画処理
     */
    protected abstract void drawLabel(RenderContext renderContext, RenderEnv renderEnv, NTMapSpotLetteringStyleInfoModifier modifier);

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAnchor(TrafficUtils.AnchorPosition anchor) {
        this.anchor = anchor;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    protected void setOffset(ScreenPoint offset) {
        this.offset = offset;
    }

    protected void setScale(float scale) {
        this.scale = scale;
    }

}

/*
 * Draws one icon from a drawable resource as a map label. The texture sprite is built on the first
 * drawLabel call, which also caches its natural size. Calling draw releases the sprite, so the
 * next drawLabel loads it again.
 */
package app.label;

import android.content.Context;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

import app.render.gl.RenderContext;

import app.render.sprite.TextureSprite;

import map2.RenderEnv;

public class IconLetteringRenderer extends LetteringRenderer {
	private float width;
	private float height;
	private Context context;
	private int resourceId;
	private TextureSprite bitmapRenderer;
	
	public IconLetteringRenderer(Context context, int resourceId) {
		this.context = context;
		this.resourceId = resourceId;
	}
	
	@Override
	protected void draw(RenderContext renderContext) {
		if (bitmapRenderer != null) {
			bitmapRenderer.release(renderContext);
			bitmapRenderer = null;
		}
	}
	
	@Override
	public void drawLabel(RenderContext renderContext, RenderEnv renderEnv, NTMapSpotLetteringStyleInfoModifier modifier) {
		// Rebuilt here after draw has released it, so width and height always match the current
		// texture.
		if (bitmapRenderer == null) {
			bitmapRenderer = new TextureSprite(context, renderContext, resourceId, renderEnv.getIconOptions());
			width = bitmapRenderer.getWidth();
			height = bitmapRenderer.getHeight();
		}
		bitmapRenderer.setAlpha(getAlpha());
		
		float scaledWidth = width;
		float scaledHeight = height;
		if (modifier != null) {
			scaledWidth *= modifier.getScale();
			scaledHeight *= modifier.getScale();
		}
		// The whole texture is the source region. For example, a 32-pixel-wide icon with modifier
		// scale 1.5 and renderer scale 2 is drawn 96 pixels wide at the base-class offset.
		bitmapRenderer.drawRegion(renderContext, renderEnv.getCamera(), 0.0f, 0.0f, width, height, getOffset().x, getOffset().y, scaledWidth * getScale(), scaledHeight * getScale(), true);
	}

}

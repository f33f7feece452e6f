package com.ralnonor.lwp.lucky_paper_lantern_free;

import com.a.a.ag;
import com.a.a.ap;
import com.a.a.aq;
import com.a.a.ar;
import com.a.a.k;

/**
 * The lantern's glow, blitted over the rendered scene on the lamp model's centre. A world unit
 * spans the surface height, and the world origin is seen at (originX, originY) of the surface. The
 * glow is a square whose side is height / range of the surface height, so 550 of 5000 gives 11 %.
 */
public class LanternSprite {
	private ag lampModel;
	private ar texture;
	private float transparency, originX, originY;
	private int textureWidth, textureHeight;
	private k frameBuffer;
	private int range;
	private ap color;
	private int surfaceWidth, surfaceHeight;
	private int height;

	public LanternSprite(ag lampModel, ar texture, float transparency, float originX, float originY,
			int textureWidth, int textureHeight, k frameBuffer, int range, ap color, int surfaceWidth,
			int surfaceHeight) {
		this.lampModel = lampModel;
		this.texture = texture;
		this.transparency = transparency;
		this.originX = originX;
		this.originY = originY;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		this.frameBuffer = frameBuffer;
		this.range = range;
		this.color = color;
		this.surfaceWidth = surfaceWidth;
		this.surfaceHeight = surfaceHeight;
	}

	public void setColor(ap color) {
		this.color = color;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	// Draws the glow texture, centred on the lamp, tinted by the colour.
	public void draw() {
		aq centre = lampModel.u();
		int size = surfaceHeight * height / range;
		int x = (int) (surfaceWidth * originX + centre.x * surfaceHeight) - size / 2;
		// Screen y grows downwards.
		int y = (int) (surfaceHeight * originY - centre.y * surfaceHeight) - size / 2;
		frameBuffer.a(texture, textureWidth, textureHeight, x, y, size, size, transparency, color);
	}
}

// Stand-in for the 3D engine's frame buffer: it keeps its size, the clear colour, the last blit
// and whether it was disposed, and counts displayed frames. Nothing is drawn.
package com.a.a;

import javax.microedition.khronos.opengles.GL10;

public class k {
	public final int width, height;
	public ap clearColor;
	public int frames;
	public boolean disposed;
	// The last blit: texture, destination rectangle, transparency and colour.
	public ar blitTexture;
	public int blitX, blitY, blitWidth, blitHeight;
	public float blitTransparency;
	public ap blitColor;

	public k(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void a(ap color) {
		clearColor = color;
	}

	public void f() {
		frames++;
	}

	public void c() {
		disposed = true;
	}

	// Draws the top-left sourceWidth x sourceHeight of texture into the given screen rectangle.
	public void a(ar texture, int sourceWidth, int sourceHeight, int x, int y, int width, int height,
			float transparency, ap color) {
		blitTexture = texture;
		blitX = x;
		blitY = y;
		blitWidth = width;
		blitHeight = height;
		blitTransparency = transparency;
		blitColor = color;
	}
}

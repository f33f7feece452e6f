// Stand-in for the 3D engine's colour: red, green, blue and alpha, each clamped to 0-255.
package com.a.a;

public class ap {
	private final int red, green, blue, alpha;

	public ap(int r, int g, int b) {
		this(r, g, b, 255);
	}

	public ap(int r, int g, int b, int a) {
		red = clamp(r);
		green = clamp(g);
		blue = clamp(b);
		alpha = clamp(a);
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}

	public int e() {
		return red;
	}

	public int g() {
		return green;
	}

	public int f() {
		return blue;
	}

	// The colour packed as ARGB.
	public int h() {
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}
}

// Stand-in for the 3D engine's primitives: a plane object centred on its origin.
package com.a.a;

public class ao {
	public static ag a(int quads, float scale) {
		return new ag("plane", new aq(0, 0, 0));
	}
}

// Stand-in for the 3D engine's vector.
package com.a.a;

public class aq {
	public float x, y, z;

	public aq(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}

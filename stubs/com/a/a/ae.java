// Stand-in for the 3D engine's rotation matrix: b and c set a rotation about the y and z axes.
package com.a.a;

public class ae {
	// Row-major 3x3 matrix, identity at first.
	public float[] m = {1, 0, 0, 0, 1, 0, 0, 0, 1};

	// Rotation about the y axis by angle radians.
	public void b(float angle) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		m = new float[] {cos, 0, sin, 0, 1, 0, -sin, 0, cos};
	}

	// Rotation about the z axis by angle radians.
	public void c(float angle) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		m = new float[] {cos, -sin, 0, sin, cos, 0, 0, 0, 1};
	}

	aq apply(aq v) {
		return new aq(m[0] * v.x + m[1] * v.y + m[2] * v.z, m[3] * v.x + m[4] * v.y + m[5] * v.z,
				m[6] * v.x + m[7] * v.y + m[8] * v.z);
	}
}

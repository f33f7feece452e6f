// Stand-in for the 3D engine's camera: it keeps position, look-at point, clipping planes and
// distance.
package com.a.a;

public class f {
	public aq position = new aq(0, 0, 0);
	public aq lookAt = new aq(0, 0, -1);
	public float near, far, distance;

	public void b(aq position) {
		this.position = position;
	}

	public void c(aq point) {
		lookAt = point;
	}

	public void a(float near, float far) {
		this.near = near;
		this.far = far;
	}

	public void a(float distance) {
		this.distance = distance;
	}
}

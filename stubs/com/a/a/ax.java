// Stand-in for the 3D engine's world: it holds the objects, the ambient light and the camera, and
// counts render and draw passes without drawing.
package com.a.a;

import java.util.ArrayList;
import java.util.List;

public class ax {
	public final List<ag> objects = new ArrayList<ag>();
	public final int[] ambient = new int[3];
	public final f camera = new f();
	public int renders, draws;

	public void a(int r, int g, int b) {
		ambient[0] = r;
		ambient[1] = g;
		ambient[2] = b;
	}

	public f b() {
		return camera;
	}

	public void b(ag object) {
		objects.add(object);
	}

	public void a(ag object) {
		objects.remove(object);
	}

	public void a(k buffer) {
		renders++;
	}

	public void b(k buffer) {
		draws++;
	}
}

// Stand-in for the 3D engine's object: it keeps the settings, texture name, colour, translation,
// rotation and parent that the calls set, and works out its centre in world space. Nothing is drawn.
package com.a.a;

public class ag {
	public String name;
	public String texture;
	public ap color;
	public ae rotation = new ae();
	public aq pivot = new aq(0, 0, 0);
	public aq translation = new aq(0, 0, 0);
	public ag parent;
	public int a, b;
	public boolean flag = true;
	// Centre of the object's own vertices.
	aq centre;

	public ag(String name, aq centre) {
		this.name = name;
		this.centre = centre;
	}

	// An empty object with no vertices, used as a pivot.
	public static ag a() {
		return new ag("dummy", new aq(0, 0, 0));
	}

	public void a(int value) {
		a = value;
	}

	public void b(int value) {
		b = value;
	}

	public void b(boolean value) {
		flag = value;
	}

	public void b(String textureName) {
		texture = textureName;
	}

	public void a(float x, float y, float z) {
		translation = new aq(translation.x + x, translation.y + y, translation.z + z);
	}

	public void b(ag parent) {
		this.parent = parent;
	}

	public void a(ag child) {
		child.parent = this;
	}

	public void a(ap color) {
		this.color = color;
	}

	public void a(ae rotation) {
		this.rotation = rotation;
	}

	public void b(aq pivot) {
		this.pivot = pivot;
	}

	// The centre after this object's and its parents' rotations and translations.
	public aq u() {
		return transform(centre);
	}

	private aq transform(aq point) {
		aq rotated = rotation.apply(new aq(point.x - pivot.x, point.y - pivot.y, point.z - pivot.z));
		aq moved = new aq(rotated.x + pivot.x + translation.x, rotated.y + pivot.y + translation.y,
				rotated.z + pivot.z + translation.z);
		return parent == null ? moved : parent.transform(moved);
	}
}

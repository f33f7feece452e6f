// Stand-in for the 3D engine's texture cache: one instance holding textures by name.
package com.a.a;

import java.util.HashMap;
import java.util.Map;

public class at {
	private static final at instance = new at();
	public final Map<String, ar> textures = new HashMap<String, ar>();

	public static at a() {
		return instance;
	}

	public boolean b(String name) {
		return textures.containsKey(name);
	}

	public void a(String name, ar texture) {
		textures.put(name, texture);
	}

	public void b(String name, ar texture) {
		textures.put(name, texture);
	}
}

// Stand-in for the 3D engine's memory helper: there is nothing to free here.
package com.a.a.a;

public class b {
	public static void a() {
	}
}

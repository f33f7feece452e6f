// Stand-in for the 3D engine's settings class: it only holds the values that the renderer sets.
package com.a.a;

public class i {
	public static float y;
	public static boolean D;
	public static int u;
	public static int m;
}

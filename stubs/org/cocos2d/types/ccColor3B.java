// Stand-in for cocos2d-android's ccColor3B (the engine is not served by a registry): an RGB colour.
package org.cocos2d.types;

public class ccColor3B {
	public int r;
	public int g;
	public int b;

	public static ccColor3B ccc3(int r, int g, int b) {
		ccColor3B c = new ccColor3B();
		c.r = r;
		c.g = g;
		c.b = b;
		return c;
	}
}

// Stand-in for cocos2d-android's CGRect (the engine is not served by a registry): origin and size,
// y up.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public static CGRect make(float x, float y, float width, float height) {
		CGRect r = new CGRect();
		r.origin = CGPoint.make(x, y);
		r.size = CGSize.make(width, height);
		return r;
	}

	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= r.origin.x && p.x < r.origin.x + r.size.width
				&& p.y >= r.origin.y && p.y < r.origin.y + r.size.height;
	}
}

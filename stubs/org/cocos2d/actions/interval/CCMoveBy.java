// Stand-in for cocos2d-android's CCMoveBy (the engine is not served by a registry).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
	private final CGPoint delta;

	protected CCMoveBy(float duration, CGPoint delta) {
		super(duration, delta);
		this.delta = delta;
	}

	public static CCMoveBy action(float duration, CGPoint delta) {
		return new CCMoveBy(duration, delta);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		endPosition = CGPoint.make(startPosition.x + delta.x, startPosition.y + delta.y);
	}
}

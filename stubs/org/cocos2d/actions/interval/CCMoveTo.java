// Stand-in for cocos2d-android's CCMoveTo (the engine is not served by a registry).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	protected CGPoint startPosition;
	protected CGPoint endPosition;

	protected CCMoveTo(float duration, CGPoint end) {
		super(duration);
		endPosition = end;
	}

	public static CCMoveTo action(float duration, CGPoint end) {
		return new CCMoveTo(duration, end);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		startPosition = CGPoint.make(node.getPosition().x, node.getPosition().y);
	}

	@Override
	public void update(float t) {
		target.setPosition(startPosition.x + (endPosition.x - startPosition.x) * t,
				startPosition.y + (endPosition.y - startPosition.y) * t);
	}
}

// Stand-in for cocos2d-android's CCAction (the engine is not served by a registry): an action that
// a node runs over its duration, stepped by the director's frames.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration;
	protected float elapsed;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	public void step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
	}

	public float getDuration() {
		return duration;
	}

	public float getElapsed() {
		return elapsed;
	}

	public boolean isDone() {
		return elapsed >= duration;
	}

	/** t runs from 0 to 1 over the duration. */
	public abstract void update(float t);
}

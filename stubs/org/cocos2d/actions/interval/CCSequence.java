// Stand-in for cocos2d-android's CCSequence (the engine is not served by a registry): runs its
// actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	protected CCSequence(CCAction[] actions) {
		super(0);
		for (CCAction action : actions)
			duration += action.getDuration();
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		actions[0].start(node);
	}

	/** Time left over when one action ends goes to the next. */
	@Override
	public void step(float dt) {
		elapsed += dt;
		while (current < actions.length) {
			CCAction action = actions[current];
			action.step(dt);
			if (!action.isDone())
				return;
			dt = action.getElapsed() - action.getDuration();
			if (++current < actions.length)
				actions[current].start(target);
		}
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}

	@Override
	public void update(float t) {
	}
}

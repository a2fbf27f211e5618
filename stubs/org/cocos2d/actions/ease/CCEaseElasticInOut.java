// Stand-in for cocos2d-android's CCEaseElasticInOut (the engine is not served by a registry): runs
// the inner action along an elastic curve that overshoots at both ends.
package org.cocos2d.actions.ease;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCEaseElasticInOut extends CCAction {
	private final CCAction inner;
	private final float period;

	protected CCEaseElasticInOut(CCAction inner, float period) {
		super(inner.getDuration());
		this.inner = inner;
		this.period = period;
	}

	public static CCEaseElasticInOut action(CCAction inner, float period) {
		return new CCEaseElasticInOut(inner, period);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		inner.start(node);
	}

	@Override
	public void update(float t) {
		if (t > 0 && t < 1) {
			float s = period / 4;
			float u = t * 2 - 1;
			double wave = Math.sin((u - s) * 2 * Math.PI / period);
			t = (float) (u < 0 ? -0.5 * Math.pow(2, 10 * u) * wave : Math.pow(2, -10 * u) * wave * 0.5 + 1);
		}
		inner.update(t);
	}
}

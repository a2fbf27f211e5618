// Stand-in for cocos2d-android's CCMenuItem (the engine is not served by a registry): calls its
// selector on its target with itself as the sender.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean enabled = true;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void setIsEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void activate() {
		if (enabled)
			performSelector(target, selector, this);
	}
}

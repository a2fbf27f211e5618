// Stand-in for cocos2d-android's CCMenuItemImage (the engine is not served by a registry): a
// sprite menu item made from two asset images.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	protected CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(CCSprite.sprite(normal), CCSprite.sprite(selected), target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}
}

// Stand-in for cocos2d-android's CCMenuItemSprite (the engine is not served by a registry): a menu
// item as large as its normal image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemSprite extends CCMenuItem {
	private CCNode normalImage;
	private CCNode selectedImage;

	protected CCMenuItemSprite(CCNode normal, CCNode selected, Object target, String selector) {
		super(target, selector);
		setNormalImage(normal);
		selectedImage = selected;
	}

	public static CCMenuItemSprite item(CCNode normal, CCNode selected, Object target, String selector) {
		return new CCMenuItemSprite(normal, selected, target, selector);
	}

	public void setNormalImage(CCNode image) {
		normalImage = image;
		setContentSize(image.getContentSize());
	}

	public CCNode getNormalImage() {
		return normalImage;
	}
}

// Stand-in for cocos2d-android's CCMenu (the engine is not served by a registry): a layer placed
// at the centre of the screen whose items are activated by a tap released on them.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		CGSize size = CCDirector.sharedDirector().winSize();
		menu.setPosition(size.width / 2, size.height / 2);
		for (CCMenuItem item : items)
			menu.addChild(item);
		menu.setIsTouchEnabled(true);
		return menu;
	}

	private CCMenuItem itemAt(MotionEvent event) {
		CGPoint p = convertToNodeSpace(
				CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY())));
		for (CCNode child : getChildren()) {
			if (child instanceof CCMenuItem && ((CCMenuItem) child).isEnabled()
					&& CGRect.containsPoint(child.getBoundingBox(), p))
				return (CCMenuItem) child;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem = itemAt(event);
		return selectedItem != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = itemAt(event);
		CCMenuItem pressed = selectedItem;
		selectedItem = null;
		if (item != null && item == pressed)
			item.activate();
		return true;
	}
}

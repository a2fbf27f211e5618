// Stand-in for cocos2d-android's CCSpriteSheet (the engine is not served by a registry): a node
// that holds the sprites drawn from one sheet image.
package org.cocos2d.nodes;

public class CCSpriteSheet extends CCNode {
	public static CCSpriteSheet spriteSheet(String file) {
		CCSpriteSheet sheet = new CCSpriteSheet();
		sheet.setContentSize(CCSprite.sprite(file).getContentSize());
		return sheet;
	}
}

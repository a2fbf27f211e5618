/*
 * Holds one block's sprite, pixel position, size and grid indices, and hit-tests a point against
 * the block's rectangle with its edges counted as inside.
 */
package com.quarozo.getout2;

import org.cocos2d.nodes.CCSprite;

public class BlockGO2 {
	CCSprite spr;
	int x;
	int y;
	int blockW;
	int blockH;
	int type;
	int indexX;
	int indexY;
	int orientation;

	final static int HORIZONTAL = 1;
	final static int VERTICAL = 2;
	int orig_indexX;
	int orig_indexY;

	boolean isInside(int _x, int _y) {
		int left = x;
		int right = x + blockW;
		int top = y;
		int bottom = y + blockH;

		if (_x >= left && _x <= right) {
			if (_y >= top && _y <= bottom) {
				return true;
			}
		}
		return false;
	}
}

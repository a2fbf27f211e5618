// Stand-in for cocos2d-android's CCSprite (the engine is not served by a registry). It draws
// nothing: its size comes from the asset image, or from a frame of CCSpriteFrameCache.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private String imageName;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	public static CCSprite sprite(String file) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getContext().getAssets().open(file)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		CCSprite sprite = new CCSprite();
		sprite.imageName = file;
		sprite.setContentSize(CGSize.make(bounds.outWidth, bounds.outHeight));
		return sprite;
	}

	public static CCSprite sprite(String name, boolean isFrameName) {
		if (!isFrameName)
			return sprite(name);
		CCSprite sprite = new CCSprite();
		sprite.imageName = name;
		sprite.setContentSize(CCSpriteFrameCache.sharedSpriteFrameCache().frameSize(name));
		return sprite;
	}

	/** The asset file or frame the sprite shows. */
	public String getImageName() {
		return imageName;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}

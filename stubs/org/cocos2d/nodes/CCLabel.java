// Stand-in for cocos2d-android's CCLabel (the engine is not served by a registry). It draws
// nothing: it keeps its string and loads its font from the assets.
package org.cocos2d.nodes;

import android.graphics.Typeface;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	public enum TextAlignment {
		LEFT, CENTER, RIGHT
	}

	private String string;
	private Typeface typeface;

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName,
			float fontSize) {
		CCLabel label = makeLabel(string, fontName, fontSize);
		label.setContentSize(dimensions);
		return label;
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		CCLabel label = new CCLabel();
		label.typeface = Typeface.createFromAsset(CCDirector.sharedDirector().getContext().getAssets(), fontName);
		label.string = string;
		return label;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}

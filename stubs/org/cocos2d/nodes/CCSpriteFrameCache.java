// Stand-in for cocos2d-android's CCSpriteFrameCache (the engine is not served by a registry): the
// frame sizes read from a sprite sheet's plist (keys x, y, width, height under frames).
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;
import org.cocos2d.utils.PlistParser;

public class CCSpriteFrameCache {
	private static CCSpriteFrameCache sharedCache;
	private final HashMap<String, CGSize> frames = new HashMap<String, CGSize>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (sharedCache == null)
			sharedCache = new CCSpriteFrameCache();
		return sharedCache;
	}

	@SuppressWarnings("unchecked")
	public void addSpriteFrames(String plist) {
		Map<String, Object> all = (Map<String, Object>) PlistParser.parse(plist).get("frames");
		for (Map.Entry<String, Object> frame : all.entrySet()) {
			Map<String, Object> f = (Map<String, Object>) frame.getValue();
			frames.put(frame.getKey(), CGSize.make(((Number) f.get("width")).floatValue(),
					((Number) f.get("height")).floatValue()));
		}
	}

	CGSize frameSize(String name) {
		CGSize size = frames.get(name);
		if (size == null)
			throw new IllegalArgumentException("no sprite frame " + name);
		return size;
	}
}

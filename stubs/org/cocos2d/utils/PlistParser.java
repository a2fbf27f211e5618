// Stand-in for cocos2d-android's PlistParser (the engine is not served by a registry): reads an XML
// plist from the assets into HashMap, ArrayList, String, Integer, Float and Boolean values.
package org.cocos2d.utils;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.xmlpull.v1.XmlPullParser;

public class PlistParser {
	@SuppressWarnings("unchecked")
	public static HashMap<String, Object> parse(String file) {
		try (InputStream in = CCDirector.sharedDirector().getContext().getAssets().open(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			parser.nextTag(); // <plist>
			parser.nextTag(); // its <dict>
			return (HashMap<String, Object>) readValue(parser);
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + file, e);
		}
	}

	/** Reads the element whose start tag the parser is on and leaves it on the end tag. */
	private static Object readValue(XmlPullParser parser) throws Exception {
		String tag = parser.getName();
		if (tag.equals("dict")) {
			HashMap<String, Object> dict = new HashMap<String, Object>();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String key = parser.nextText();
				parser.nextTag();
				dict.put(key, readValue(parser));
			}
			return dict;
		}
		if (tag.equals("array")) {
			ArrayList<Object> array = new ArrayList<Object>();
			while (parser.nextTag() == XmlPullParser.START_TAG)
				array.add(readValue(parser));
			return array;
		}
		if (tag.equals("true") || tag.equals("false")) {
			parser.nextTag();
			return tag.equals("true");
		}
		String text = parser.nextText();
		if (tag.equals("integer"))
			return Integer.valueOf(text.trim());
		if (tag.equals("real"))
			return Float.valueOf(text.trim());
		return text;
	}
}

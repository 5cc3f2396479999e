package com.renrevex.translation;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Static table of the texts shown to the player, keyed by tag. A tag missing from the table is
 * shown as it is.
 */
public class Translate {

	public static final ObjectMap<String, String> TABLE = new ObjectMap<String, String>();

	public static String fromTag(String tag) {
		return TABLE.get(tag, tag);
	}

	/**
	 * The text of tag with its String.format placeholders filled by args.
	 */
	public static String fromFormatTag(String tag, Object... args) {
		return String.format(fromTag(tag), args);
	}
}

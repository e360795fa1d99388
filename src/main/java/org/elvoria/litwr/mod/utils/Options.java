/*
 * Reads options.txt once into a name-to-value map and answers the zoom key lookup from it. A
 * missing options.txt makes loadFromGamedir throw.
 */
package org.elvoria.litwr.mod.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * The game's options.txt, as lines "name:value", for example "key_key.sprint:29".
 */
public class Options {

	private static final String KEY_ZOOM = "key_Zoom";

	private Map<String, String> values = new HashMap<String, String>();

	public static Options loadFromGamedir(File gamedir) throws IOException {
		Options options = new Options();
		for (String line : FileUtils.readLines(new File(gamedir, "options.txt"), "UTF-8")) {
			int colon = line.indexOf(':');
			// A colon at index 0 or no colon skips the line. Only the first colon splits, so
			// "key_a:b:c" stores "b:c" under key_a, and a repeated name keeps its last value.
			if (colon > 0) {
				options.values.put(line.substring(0, colon), line.substring(colon + 1).trim());
			}
		}
		return options;
	}

	/**
	 * The key code stored for OptiFine's zoom, 0 when there is none.
	 */
	public int getZoomKey() {
		String value = values.get(KEY_ZOOM);
		// A value that is not a whole number throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}
}

// Stand-in for Forge's Configuration, in a plain text format of its own: "[category]" lines,
// "# comment" lines and "name=value" lines. A getter for a key the file lacks records the key
// with its default and comment and marks the configuration changed, so that save() writes it.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration {
	public static final String CATEGORY_GENERAL = "general";

	private final File file;
	private final Map<String, Map<String, String>> values = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, String> comments = new LinkedHashMap<String, String>();
	private boolean changed = false;

	/**
	 * Does not read the file, unlike Forge's Configuration, whose constructor loads it, so load()
	 * must come before any getter for saved values to be seen.
	 */
	public Configuration(File file) {
		this.file = file;
	}

	public void load() {
		if (!file.exists()) return;
		try {
			String category = CATEGORY_GENERAL;
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					category = line.substring(1, line.length() - 1).trim();
				} else if (!line.startsWith("#") && line.contains("=")) {
					int eq = line.indexOf('=');
					category(category).put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("can't read " + file, e);
		}
	}

	public void save() {
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			for (Map.Entry<String, Map<String, String>> category : values.entrySet()) {
				out.println("[" + category.getKey() + "]");
				for (Map.Entry<String, String> property : category.getValue().entrySet()) {
					String comment = comments.get(category.getKey() + "." + property.getKey());
					if (comment != null) out.println("# " + comment.trim().replace("\n", "\n# "));
					out.println(property.getKey() + "=" + property.getValue());
				}
				out.println();
			}
		} catch (IOException e) {
			throw new RuntimeException("can't write " + file, e);
		}
		changed = false;
	}

	public boolean hasChanged() {
		return changed;
	}

	public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
		// Any stored text but "true" in any letter case reads as false, so "yes" gives false even
		// with a true default; Forge falls back to the default for text that is not a boolean.
		return Boolean.parseBoolean(getString(name, category, Boolean.toString(defaultValue), comment));
	}

	public String getString(String name, String category, String defaultValue, String comment) {
		comments.put(category + "." + name, comment);
		String value = category(category).get(name);
		if (value == null) {
			value = defaultValue;
			category(category).put(name, value);
			changed = true;
		}
		return value;
	}

	private Map<String, String> category(String name) {
		if (!values.containsKey(name)) values.put(name, new LinkedHashMap<String, String>());
		return values.get(name);
	}
}

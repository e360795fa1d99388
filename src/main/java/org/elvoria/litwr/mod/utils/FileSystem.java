/*
 * Shell-style helpers built on Commons IO's FileUtils, with a recursive file lister and a
 * relative-path helper. Zip uses removeParentPath to name its entries.
 */
package org.elvoria.litwr.mod.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * File and folder operations in the manner of the shell's cp -r and rm -r.
 */
public class FileSystem {

	/**
	 * Copies a file or a whole folder into 'to' when that is an existing folder, else to the path
	 * 'to'.
	 */
	public static void cp(File from, File to) throws IOException {
		if (to.isDirectory()) {
			// Like cp, an existing folder as target means "copy inside it": cp(a/x.txt, b), with b
			// a folder, writes b/x.txt, while a b that does not exist becomes the copy itself.
			to = new File(to, from.getName());
		}
		if (from.isDirectory()) {
			FileUtils.copyDirectory(from, to);
		} else {
			FileUtils.copyFile(from, to);
		}
	}

	/**
	 * Removes a file or a whole folder.
	 */
	public static void delete(File file) throws IOException {
		FileUtils.forceDelete(file);
	}

	/**
	 * All files below the folder, at any depth, that the filter accepts. A folder that does not
	 * exist gives an empty array.
	 */
	public static File[] listRecursive(File folder, FileFilter filter) {
		List<File> result = new ArrayList<File>();
		File[] files = folder.listFiles();
		// listFiles gives null when the folder is missing, is not a folder or cannot be read, so
		// all of these yield the empty array.
		if (files != null) {
			for (File f : files) {
				if (filter.accept(f)) result.add(f);
				// A folder is offered to the filter before its contents, so in the result a parent
				// always comes before its children.
				if (f.isDirectory()) {
					for (File sub : listRecursive(f, filter)) result.add(sub);
				}
			}
		}
		return result.toArray(new File[result.size()]);
	}

	/**
	 * The path of 'file' relative to 'parent'. For example, a/b and a/b/c/d.txt give c/d.txt.
	 */
	public static File removeParentPath(File parent, File file) {
		// Both paths are made absolute first, so a relative and an absolute argument still
		// compare. A file outside parent gives a path with "..", for example a/b and a/x give
		// ../x.
		return parent.getAbsoluteFile().toPath().relativize(file.getAbsoluteFile().toPath()).toFile();
	}
}

/*
 * Wraps one zip path. create walks the given files depth-first, writing an entry ending in "/" for
 * each folder and a content entry for each accepted file. extract reads every entry back below a
 * folder. Both methods close their stream in finally even when a step fails.
 */
package org.elvoria.litwr.mod.utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

/**
 * Creates and extracts a zip file. Entries are named by their path below the base folder, with
 * "/" as separator.
 */
public class Zip {

	private File zipFile;

	public Zip(File zipFile) {
		this.zipFile = zipFile;
	}

	/**
	 * Writes the zip with the given files and folders, folders with all they hold. A null filter
	 * takes every file; else only the files it accepts.
	 */
	public void create(File baseFolder, File[] files, FileFilter filter) throws IOException {
		// FileOutputStream truncates an existing zip at this path. close also finishes the
		// archive's central directory, without which the file cannot be read as a zip.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			add(out, baseFolder, files, filter);
		} finally {
			out.close();
		}
	}

	private void add(ZipOutputStream out, File baseFolder, File[] files, FileFilter filter) throws IOException {
		for (File f : files) {
			// Base /src and file /src/shaders/final.fsh give "shaders/final.fsh". Backslashes from
			// Windows paths become "/".
			String name = FileSystem.removeParentPath(baseFolder, f).getPath().replace(File.separatorChar, '/');
			// Folders are always written and walked whatever the filter says, so a folder whose
			// files are all rejected still appears as an empty entry.
			if (f.isDirectory()) {
				out.putNextEntry(new ZipEntry(name + "/"));
				out.closeEntry();
				add(out, baseFolder, f.listFiles(), filter);
			} else if (filter == null || filter.accept(f)) {
				out.putNextEntry(new ZipEntry(name));
				FileUtils.copyFile(f, out);
				out.closeEntry();
			}
		}
	}

	/**
	 * Writes the entries below the folder, making sub-folders. A null filter takes every entry;
	 * else only those whose target file it accepts. With flatten, each file is written straight
	 * into the folder, under its own name.
	 */
	public void extract(File folder, FileFilter filter, boolean flatten) throws IOException {
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// With flatten, an entry a/b/c.txt becomes folder/c.txt. Two entries with the same
				// file name then write the same target, and the later one wins.
				File target = new File(folder, flatten ? new File(entry.getName()).getName() : entry.getName());
				// The filter sees the target path, not the entry name, and folder entries pass
				// through it too.
				if (filter != null && !filter.accept(target)) continue;
				if (entry.isDirectory()) {
					// With flatten, folder entries create nothing. copyInputStreamToFile still
					// creates any parent folders a file needs, so entry order does not matter.
					if (!flatten) target.mkdirs();
				} else {
					InputStream in = zip.getInputStream(entry);
					try {
						FileUtils.copyInputStreamToFile(in, target);
					} finally {
						in.close();
					}
				}
			}
		} finally {
			zip.close();
		}
	}
}

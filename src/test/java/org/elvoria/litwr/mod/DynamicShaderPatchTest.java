/*
 * Builds a game folder holding four copies of one small pack, starts the client through
 * LitWRModTest.start, and checks which packs were rewritten from their templates. The packs are
 * SildurZip.zip as a zip, SildurFolder, SildurBad with a broken template, and Other. Only packs
 * that were patched gain a backup of their original, kept in the same form as the pack. Each test
 * builds its own game folder in a fresh temporary folder.
 */
package org.elvoria.litwr.mod;

import static org.elvoria.litwr.mod.LitWRModTest.read;
import static org.elvoria.litwr.mod.LitWRModTest.start;
import static org.elvoria.litwr.mod.LitWRModTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.elvoria.litwr.mod.utils.Zip;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Shader packs patched from their templates at the client's start.
 */
public class DynamicShaderPatchTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File game;

	/** A zip pack, a folder pack, a pack with a bad template and one not named Sildur. */
	private void makeGame() throws Exception {
		game = folder.newFolder("game");
		File source = folder.newFolder("source");
		write(new File(source, "shaders/final.fsh"), "old final\n");
		write(new File(source, "shaders/gbuffers.vsh"), "old ids\n");
		write(new File(source, "readme.txt"), "readme\n");
		new File(game, "shaderpacks").mkdirs();
		// A null filter packs every file, so the zip holds shaders/, shaders/final.fsh,
		// shaders/gbuffers.vsh and readme.txt.
		new Zip(new File(game, "shaderpacks/SildurZip.zip")).create(source, source.listFiles(), null);
		for (String pack : new String[] { "SildurFolder", "SildurBad", "Other" }) {
			FileUtils.copyDirectory(source, new File(game, "shaderpacks/" + pack));
		}
		for (String pack : new String[] { "SildurZip.zip", "SildurFolder", "SildurBad", "Other" }) {
			File templates = new File(game, "mods/resources/litwr/shaderpatch/templates/" + pack + "/shaders");
			// The first line names the pack, so each patched pack can be told apart from the
			// others; the paste directive's quoted text becomes the next line.
			write(new File(templates, "final.fsh"), "// " + pack + "\n/*#spp-paste \"new final\"*/\n");
			// With ExampleStart's blocks, the match on "ore" picks gold_ore, iron_ore and coal_ore
			// (ids 14, 15, 16), not stone or dirt, and joins them with the space. That gives the
			// "14 15 16" expected below.
			write(new File(templates, "gbuffers.vsh"), "/*#spp-call getBlockIds(\"ore\", \" \")*/\n");
		}
		write(new File(game, "mods/resources/litwr/shaderpatch/templates/SildurBad/shaders/gbuffers.vsh"), "/*#spp-call getBlockIds(ore)*/\n");
		// The zip pack is the selected one, so only it is reported as loaded (322 against 328).
		write(new File(game, "optionsshaders.txt"), "shaderPack=SildurZip.zip\n");
	}

	/**
	 * Maps each file entry's name to its text and skips folder entries, so comparisons rest on
	 * file names and contents only.
	 */
	private static TreeMap<String, String> zipContent(File file) throws Exception {
		TreeMap<String, String> content = new TreeMap<String, String>();
		ZipFile zip = new ZipFile(file);
		for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
			ZipEntry entry = e.nextElement();
			if (!entry.isDirectory()) content.put(entry.getName(), IOUtils.toString(zip.getInputStream(entry), "UTF-8"));
		}
		zip.close();
		return content;
	}

	@Test
	public void packsArePatchedFromTheirBackupInTheirOwnForm() throws Exception {
		makeGame();
		String printed = start("client", game);

		TreeMap<String, String> zip = zipContent(new File(game, "shaderpacks/SildurZip.zip"));
		assertEquals("// SildurZip.zip\nnew final\n", zip.get("shaders/final.fsh"));
		assertEquals("14 15 16\n", zip.get("shaders/gbuffers.vsh"));
		assertEquals("readme\n", zip.get("readme.txt"));
		// The zip's backup is itself a zip and still holds the original text.
		assertEquals("old final\n", zipContent(new File(game, "mods/resources/litwr/shaderpatch/backups/SildurZip.zip")).get("shaders/final.fsh"));
		assertTrue(printed.contains("Shaders: shader pack SildurZip.zip loaded"));

		assertEquals("// SildurFolder\nnew final\n", read(new File(game, "shaderpacks/SildurFolder/shaders/final.fsh")));
		assertEquals("14 15 16\n", read(new File(game, "shaderpacks/SildurFolder/shaders/gbuffers.vsh")));
		assertEquals("readme\n", read(new File(game, "shaderpacks/SildurFolder/readme.txt")));
		assertEquals("old final\n", read(new File(game, "mods/resources/litwr/shaderpatch/backups/SildurFolder/shaders/final.fsh")));
		assertFalse(printed.contains("SildurFolder loaded"));

		for (String pack : new String[] { "SildurBad", "Other" }) {
			assertEquals("old final\n", read(new File(game, "shaderpacks/" + pack + "/shaders/final.fsh")));
			assertEquals("old ids\n", read(new File(game, "shaderpacks/" + pack + "/shaders/gbuffers.vsh")));
		}

		// a second start gives the same packs: the patch never stacks
		start("client", game);
		// Comparing whole maps also catches an added or lost entry, not only changed text.
		assertEquals(zip, zipContent(new File(game, "shaderpacks/SildurZip.zip")));
		assertEquals("// SildurFolder\nnew final\n", read(new File(game, "shaderpacks/SildurFolder/shaders/final.fsh")));
	}

	@Test
	public void nothingIsTouchedWithPatchShadersOff() throws Exception {
		makeGame();
		// The config is written before the first start, so the mod reads this value rather than
		// writing its own.
		write(new File(game, "config/litwr.cfg"), "patchShaders=false\n");
		start("client", game);
		assertEquals("old final\n", zipContent(new File(game, "shaderpacks/SildurZip.zip")).get("shaders/final.fsh"));
		assertEquals("old final\n", read(new File(game, "shaderpacks/SildurFolder/shaders/final.fsh")));
		// With no backups folder, not even the preparation for a patch has run.
		assertFalse(new File(game, "mods/resources/litwr/shaderpatch/backups").exists());
	}
}

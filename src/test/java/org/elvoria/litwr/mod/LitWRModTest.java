/*
 * Runs whole starts of the mod through ExampleStart.main and checks their effects: files in the
 * game folder, the world type table, key bindings and printed text. start, write and read are
 * shared with the other tests, which import them statically. Each test uses a fresh temporary
 * folder as its game folder, and several tests start twice to check what a second start keeps.
 */
package org.elvoria.litwr.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.ExampleStart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.world.WorldType;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;

/**
 * Starts the mod as the example start joins it, for a side and a game folder.
 */
public class LitWRModTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Matches the line printed when the menu label is drawn, quoted as the tests expect.
	 */
	static final String LABEL = "'" + LitWRMod.MODNAME + " " + LitWRMod.VERSION + "' drawn";

	/** Runs the start and gives what it printed. */
	static String start(String side, File gamedir) throws Exception {
		// System.out is redirected into a buffer for the start and restored in finally even when
		// the start throws, so later output goes to the console again. The buffer is decoded with
		// the platform's default charset.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ExampleStart.main(new String[] { side, gamedir.getPath() });
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	static void write(File file, String text) throws IOException {
		FileUtils.write(file, text, "UTF-8");
	}

	/** The key code of the client's binding at this index: 1 is sprint, 2 is Zoom. */
	static int keyCode(int binding) {
		return Minecraft.func_71410_x().field_71474_y.field_74324_K[binding].func_151463_i();
	}

	static String read(File file) throws IOException {
		return FileUtils.readFileToString(file, "UTF-8");
	}

	@Test
	public void clientStartRunsEveryFeature() throws Exception {
		File game = folder.getRoot();
		// a new game folder has no shaderpacks folder yet: there is nothing to patch and the start goes on
		String printed = start("client", game);

		// Both sides run the full list of events, server events included, each expected once as
		// its own line.
		for (String event : new String[] { "FMLConstructionEvent", "FMLPreInitializationEvent", "FMLInitializationEvent",
				"IMCEvent", "FMLPostInitializationEvent", "FMLServerAboutToStartEvent", "FMLServerStartingEvent",
				"FMLServerStartedEvent", "FMLServerStoppingEvent", "FMLServerStoppedEvent" }) {
			assertTrue(event, printed.contains("EVENT LOGGER: FMLEvent|" + event + "\n"));
		}
		assertTrue(printed.contains("EVENT LOGGER: Event|GuiScreenEvent|DrawScreenEvent|Post\n"));
		// drawn on the main menu only, not on the other screen
		assertEquals(printed.indexOf(LABEL), printed.lastIndexOf(LABEL));
		// Equal first and last indexes also hold when the label is absent (both -1), so presence
		// is checked separately.
		assertTrue(printed.contains(LABEL));

		String config = read(new File(game, "config/litwr.cfg"));
		// A first start writes every default, each key followed by a newline, and comments such as
		// the world type note.
		for (String key : new String[] { "solveZoomKeybindingConflict=true", "patchShaders=true",
				"ruinsPositionsInitialContent=-1200 1 -1200 1200 250 1200 SpawnBlocker", "newDefaultWorldType=BIOMESOP",
				"exchangeDefaultWorldType=true", "suppressBOPsNotifier=true", "displayLitwrLabel=true",
				"# The world type which will be promoted to be default." }) {
			assertTrue(key, config.contains(key + "\n"));
		}

		// BIOMESOP, placed in slot 4 by ExampleStart, now sits in slot 0 with 0 as its number, and
		// default sits in slot 4 with 4. The two have swapped.
		assertEquals("BIOMESOP", WorldType.field_77139_a[0].func_77127_a());
		assertEquals(0, WorldType.field_77139_a[0].func_82747_f());
		assertEquals("default", WorldType.field_77139_a[4].func_77127_a());
		assertEquals(4, WorldType.field_77139_a[4].func_82747_f());

		// Zoom started on 29 like sprint. The conflict fix moves Zoom to Z, while sprint keeps 29.
		assertEquals(Keyboard.KEY_Z, keyCode(2));
		assertEquals(29, keyCode(1));
		// This file, named by the decimal hash code of "BOPChecks", appears on the client only
		// (see 457).
		assertTrue(new File(game, "" + "BOPChecks".hashCode()).isFile());

		// On the client the world folder is saves/world, and the positions file is the configured
		// content plus a newline. The server uses world/ instead (455).
		assertEquals("-1200 1 -1200 1200 250 1200 SpawnBlocker\n", read(new File(game, "saves/world/RuinsPositionsFile.txt")));
		assertTrue(new File(game, "saves/world/litwr-world-init.cfg").isFile());
	}

	@Test
	public void serverStartWritesItsWorldFolderAndDrawsNoLabel() throws Exception {
		File game = folder.getRoot();
		String printed = start("server", game);

		// The server side posts no screen events, so no label is drawn.
		assertFalse(printed.contains(LABEL));
		assertTrue(printed.contains("EVENT LOGGER: FMLEvent|FMLServerStoppedEvent\n"));
		assertEquals("BIOMESOP", WorldType.field_77139_a[0].func_77127_a());
		assertTrue(new File(game, "world/RuinsPositionsFile.txt").isFile());
		assertTrue(new File(game, "world/litwr-world-init.cfg").isFile());
		assertFalse(new File(game, "" + "BOPChecks".hashCode()).exists());
	}

	@Test
	public void settingsSetByHandAreHonouredAndKept() throws Exception {
		File game = folder.getRoot();
		File config = new File(game, "config/litwr.cfg");
		start("client", game);
		// Four hand edits, after which saves is deleted so the world files are written again from
		// the edited config.
		String edited = read(config).replace("displayLitwrLabel=true", "displayLitwrLabel=false")
				.replace("newDefaultWorldType=BIOMESOP", "newDefaultWorldType=NOSUCHTYPE")
				.replace("ruinsPositionsInitialContent=-1200 1 -1200 1200 250 1200 SpawnBlocker", "ruinsPositionsInitialContent=0 0 0")
				.replace("solveZoomKeybindingConflict=true", "solveZoomKeybindingConflict=false");
		write(config, edited);
		FileUtils.deleteDirectory(new File(game, "saves"));

		String printed = start("client", game);

		assertFalse(printed.contains(LABEL));
		// An unknown type name leaves the table as ExampleStart built it: default stays in slot 0
		// and BIOMESOP in slot 4.
		assertEquals("default", WorldType.field_77139_a[0].func_77127_a());
		assertEquals("BIOMESOP", WorldType.field_77139_a[4].func_77127_a());
		assertEquals(4, WorldType.field_77139_a[4].func_82747_f());
		assertEquals(29, keyCode(2));
		assertEquals("0 0 0\n", read(new File(game, "saves/world/RuinsPositionsFile.txt")));
		// The mod keeps the edited file as it is, the unknown type name included, and does not
		// write it back.
		assertEquals(edited, read(config));
	}

	@Test
	public void worldFolderIsWrittenOnce() throws Exception {
		File game = folder.getRoot();
		start("server", game);
		write(new File(game, "world/RuinsPositionsFile.txt"), "edited");
		start("server", game);
		// A positions file that already exists is not rewritten on a later start.
		assertEquals("edited", read(new File(game, "world/RuinsPositionsFile.txt")));

		// a positions file that the mod did not write: left as it is, and no marker
		write(new File(game, "saves/world/RuinsPositionsFile.txt"), "other");
		start("client", game);
		assertEquals("other", read(new File(game, "saves/world/RuinsPositionsFile.txt")));
		// The marker appears only when the mod itself wrote the positions file.
		assertFalse(new File(game, "saves/world/litwr-world-init.cfg").exists());
	}

	@Test
	public void zoomKeyStoredInOptionsIsLeftAlone() throws Exception {
		File game = folder.getRoot();
		write(new File(game, "options.txt"), "key_key.sprint:29\nkey_Zoom:46\n");
		start("client", game);
		// With key_Zoom stored, the in-memory binding is left on 29, even though it clashes with
		// sprint and 46 is the stored value.
		assertEquals(29, keyCode(2));
	}
}

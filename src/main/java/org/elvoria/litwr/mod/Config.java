/*
 * Typed access to the mod's settings, all kept in the general category of a Forge configuration
 * file. Each getter passes a key, a default and a comment to the base class. The base class
 * returns the stored value; if the key is absent, it adds the property with its default and
 * comment and marks the file as changed. Callers then save the file when hasChanged reports this,
 * which is how missing settings appear in the file after the first run.
 */
package org.elvoria.litwr.mod;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public class Config extends Configuration {

	/**
	 * Key, comment and default for the switch that OFZoomKeyConflictSolver reads in init.
	 */
	private static final String PROPERTY_SOLVE_ZOOM_KEYBINDING_CONFLICT = "solveZoomKeybindingConflict";
	private static final String DOC_SOLVE_ZOOM_KEYBINDING_CONFLICT = "set to false if you don't want the key binding conflict between\nkey_Zoom and key_key.sprint to be solved.";
	private static final boolean DEFAULT_SOLVE_ZOOM_KEYBINDING_CONFLICT = true;
	
	/**
	 * DynamicShaderPatch checks this switch after finding a shaders mod, before it touches any
	 * pack.
	 */
	private static final String PROPERTY_PATCH_SHADERS = "patchShaders";
	private static final String DOC_PATCH_SHADERS = "set to false if you don't want shaders to be patched.";
	private static final boolean DEFAULT_PATCH_SHADERS = true;
	
	/**
	 * Its default content is a single line, returned unchanged for each new world save.
	 */
	private static final String PROPERTY_RUINS_POSITIONS_INIT = "ruinsPositionsInitialContent";
	private static final String DOC_RUINS_POSITIONS_INIT = "Initial content of the RuinsPositionsFile.txt (see AS_Ruins mod)\nto be injected in each new world save folder.\n";
	private static final String DEFAULT_RUINS_POSITIONS_INIT = "-1200 1 -1200 1200 250 1200 SpawnBlocker";
	
	/**
	 * This names the world type to promote. It takes effect only together with the exchange flag
	 * below.
	 */
	private static final String PROPERTY_DEFAULT_WORLD_GEN = "newDefaultWorldType";
	private static final String DOC_DEFAULT_WORLD_GEN = "The world type which will be promoted to be default.";
	private static final String DEFAULT_DEFAULT_WORLD_GEN = "BIOMESOP";
	
	private static final String PROPERTY_EXCHANGE_DEFAULT_WORLD_GEN = "exchangeDefaultWorldType";
	private static final String DOC_EXCHANGE_DEFAULT_WORLD_GEN = "Flag, which controls whether the default world type will be exchanged\nwith the one given in property 'newDefaultWorldType'.";
	private static final boolean DEFAULT_EXCHANGE_DEFAULT_WORLD_GEN = true;
	
	/**
	 * Switch for hiding the Biomes O' Plenty notice when a new world is created.
	 */
	private static final String PROPERTY_SUPPRESS_BOP_NOTIFIER = "suppressBOPsNotifier";
	private static final String DOC_SUPPRESS_BOP_NOTIFIER = "If true, suppresses the notification of Biomes O' Plenty when creating a new world.";
	private static final boolean DEFAULT_SUPPRESS_BOP_NOTIFIER = true;
	
	/**
	 * The doc string is declared after the default here, unlike in the other groups; the order
	 * makes no difference.
	 */
	private static final String PROPERTY_MAIN_MENU_LABEL = "displayLitwrLabel";
	private static final boolean DEFAULT_MAIN_MENU_LABEL = true;
	private static final String DOC_MAIN_MENU_LABEL = "Wether or not the LitWR label will be displayed in main menu.";
	
	/**
	 * The file is not read here; CommonProxy calls load right after construction and only logs a
	 * failure.
	 */
	public Config(File file) {
		super(file);
	}

	public boolean getPatchShaders(){
		return getBoolean(PROPERTY_PATCH_SHADERS, CATEGORY_GENERAL, DEFAULT_PATCH_SHADERS, DOC_PATCH_SHADERS);
	}
	
	public boolean getSolveKeyBinding() {
		return getBoolean(PROPERTY_SOLVE_ZOOM_KEYBINDING_CONFLICT, CATEGORY_GENERAL, DEFAULT_SOLVE_ZOOM_KEYBINDING_CONFLICT, DOC_SOLVE_ZOOM_KEYBINDING_CONFLICT);
	}
	
	/**
	 * Returned as stored, including any line breaks in the file's value.
	 */
	public String getRuinsPosFileContent(){
		return getString(PROPERTY_RUINS_POSITIONS_INIT, CATEGORY_GENERAL, DEFAULT_RUINS_POSITIONS_INIT, DOC_RUINS_POSITIONS_INIT);
	}

	public boolean getExchangeDefaultWorldType(){
		return getBoolean(PROPERTY_EXCHANGE_DEFAULT_WORLD_GEN, CATEGORY_GENERAL, DEFAULT_EXCHANGE_DEFAULT_WORLD_GEN, DOC_EXCHANGE_DEFAULT_WORLD_GEN);
	}
	
	public String getDefaultWorldType(){
		return getString(PROPERTY_DEFAULT_WORLD_GEN, CATEGORY_GENERAL, DEFAULT_DEFAULT_WORLD_GEN, DOC_DEFAULT_WORLD_GEN);
	}

	public boolean getSuppressBOPNotifier() {
		return getBoolean(PROPERTY_SUPPRESS_BOP_NOTIFIER, CATEGORY_GENERAL, DEFAULT_SUPPRESS_BOP_NOTIFIER , DOC_SUPPRESS_BOP_NOTIFIER);
	}
	
	public boolean showLitWRMainMenuLabel() {
		return getBoolean(PROPERTY_MAIN_MENU_LABEL, CATEGORY_GENERAL, DEFAULT_MAIN_MENU_LABEL , DOC_MAIN_MENU_LABEL);
	}
}

/*
 * Rebinds the zoom key to Z on the client so it no longer shares a key with sprint. init must run
 * first, in pre-init, to read the config switch; ClientProxy then calls trySolve in post-init. If
 * options.txt already stores a zoom key above zero, the binding is left alone, which keeps a key
 * the player chose or an earlier fix.
 */
package org.elvoria.litwr.mod;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;

import org.apache.logging.log4j.Logger;
import org.elvoria.litwr.mod.utils.Options;
import org.lwjgl.input.Keyboard;

public class OFZoomKeyConflictSolver {

	private File gamedir;
	private Config configs;
	private Logger logger;
	/**
	 * Stays false unless init reads true from the config; a failed read also sets it false.
	 */
	private boolean solveKeyBinding;
	
	public OFZoomKeyConflictSolver(File gamedir, Config configs, Logger logger) {
		this.gamedir = gamedir;
		this.configs = configs;
		this.logger = logger;
	}
	
	public void init() {
		try {
			solveKeyBinding = configs.getSolveKeyBinding();
		} catch (Throwable e) {
			solveKeyBinding = false;
			logger.warn("couldn't read config - will not solve keybinding conflict", e);
		}
	}
	
	
	public void trySolve() {
		try {
			if (solveKeyBinding){
				if (!optionsContainsZoomKey()){
					modifyKeyBinding();
				} else {
					logger.trace("Keybinding for key_Zoom was already written to options.txt. We assume we have already fixed it.");
				}
			}
		} catch (Throwable e) {
			// Every error is only logged, so post-init of the mod continues.
			logger.error("postInit failed", e);
		}
	}
	
	/**
	 * We assume that optifines keybinding key_Zoom
	 * is conflicting with the sprinting keybinding.
	 * 
	 * As a workaround, we change the keybinding
	 * of 'Zoom' to 'Z'.
	 */
	private void modifyKeyBinding() {
		logger.trace("going to resolve conflict between key_Zoom and key_key.sprint");
		KeyBinding keyBindings[] = Minecraft.func_71410_x().field_71474_y.field_74324_K;
		for (int i = 0; i < keyBindings.length; i++) {
			KeyBinding key = keyBindings[i];
			// Stops at the first matching binding. After setting the key, it calls the static
			// KeyBinding method once before returning.
			if (key.func_151464_g().equals("Zoom")) {
				key.func_151462_b(Keyboard.KEY_Z);
				KeyBinding.func_74508_b();
				logger.trace("found and replaced keybinding for zoom");
				return;
			}
		}
		logger.trace("no keybinding for zoom found");
	}
	
	/**
     * Returns true if there are zoomkeys stored in the options.txt file.
     */
    private boolean optionsContainsZoomKey()
    {
    	File f = new File(gamedir, "options.txt");
    	if (f.exists()) {
	
	        // we check whether the optifine key is stored in options.txt
	        
			try {
				Options options = Options.loadFromGamedir(gamedir);
				// A stored value of zero or less counts as no zoom key, so 0 gives false and 44
				// gives true.
				if (options.getZoomKey() <= 0) {
					return false;
				} else {
					return true;
				}
			} catch (IOException e) {
				logger.error("error reading " + f.getAbsolutePath(), e);
				// A read error counts as a stored key, so the binding is left unchanged whenever
				// the file cannot be read.
				return true;
			}
        } else {
        	logger.trace(f.getAbsolutePath() + " does not exist");
        	return false;
        }
    }
	
}

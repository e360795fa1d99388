/*
 * Client-side proxy that adds the zoom key fix, shader patching and the main menu hook on top of
 * the shared setup. Pre-init builds these from the game folder, config and logger that the
 * superclass has just set. Post-init runs them, then saves the config if reading it added
 * defaults.
 */
package org.elvoria.litwr.mod;

import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import org.elvoria.litwr.mod.gui.MainMenuHook;

public class ClientProxy extends CommonProxy {

	private OFZoomKeyConflictSolver zoomKeyConflictSolver;
	private DynamicShaderPatch shaderPatch;
	
	public ClientProxy() {}
	
	@Override
	public void onEvent(FMLPreInitializationEvent event) {
		// This must come first, because it sets logger, gamedir and configs, which the lines below
		// use.
		super.onEvent(event);
		logger.info("ClientProxy initialising");
		zoomKeyConflictSolver = new OFZoomKeyConflictSolver(gamedir, configs, logger);
		zoomKeyConflictSolver.init();
		
		shaderPatch = new DynamicShaderPatch(gamedir, configs, logger);
		
		MainMenuHook.init(configs, logger);
	}
	
	@Override
	public void onEvent(FMLPostInitializationEvent event) {
		super.onEvent(event);
		zoomKeyConflictSolver.trySolve();
		shaderPatch.onEvent(event);
		if (configs.hasChanged()) configs.save();
	}
}

/*
 * Setup shared by client and server. Pre-init loads the config and builds the world-type control
 * and world init. Post-init applies the world-type changes and saves the config. The
 * server-about-to-start event prepares the world folder. Pre-init must run before the other
 * handlers, since it sets every field they use.
 */
package org.elvoria.litwr.mod;

import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerAboutToStartEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.File;

import org.apache.logging.log4j.Logger;

public class CommonProxy {
	private WorldTypeControl worldTypeControl;
	private WorldInit worldInit;

	protected Logger logger;
	protected File gamedir;
	protected Config configs;
	
	public CommonProxy() {
	}
	
	public void onEvent(FMLPreInitializationEvent event){
		logger = event.getModLog();
		logger.trace("received preInit event");

		
		// Goes two levels above the mod's source file, so <game>/mods/litwr.jar gives <game>.
		gamedir = event.getSourceFile().getParentFile().getParentFile();
		configs = new Config(event.getSuggestedConfigurationFile());
		
		// A failed load is only logged, so startup continues and the getters fall back to their
		// defaults.
		try {
			configs.load();
		} catch (Throwable e){
			logger.warn(e);
		}

		worldTypeControl = new WorldTypeControl(configs, logger);
		worldTypeControl.init(event.getSide().equals(Side.CLIENT));
		
		worldInit = new WorldInit(configs, logger);
	}
	
	
	public void onEvent(FMLPostInitializationEvent event) {
		logger.trace("received postInit event");
		worldTypeControl.doModifications();
		if (configs.hasChanged()) configs.save();
	}
	
	public void onEvent(FMLServerAboutToStartEvent event) {
		worldInit.initWorld(gamedir, event);
	}
}

/*
 * Server-side proxy that runs the shared setup unchanged and only adds a log line after pre-init.
 * Its other handlers just call the superclass.
 */
package org.elvoria.litwr.mod;

import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerAboutToStartEvent;

public class ServerProxy extends CommonProxy {

	
	public ServerProxy() {
	}
	
	@Override
	public void onEvent(FMLPreInitializationEvent event) {
		super.onEvent(event);
		logger.info("ServerProxy initialising");
	}
	
	@Override
	public void onEvent(FMLPostInitializationEvent event) {
		super.onEvent(event);
	}
	
	@Override
	public void onEvent(FMLServerAboutToStartEvent event) {
		super.onEvent(event);
	}
}

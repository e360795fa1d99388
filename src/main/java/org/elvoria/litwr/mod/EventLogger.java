/*
 * Prints the class hierarchy of each event it receives to standard output, to trace which events
 * fire. Building it registers the instance on three Forge buses, whose events reach receiveEvent.
 * FML lifecycle events arrive only when LitWRMod passes them to receiveFmlEvent.
 */
package org.elvoria.litwr.mod;

import cpw.mods.fml.common.event.FMLConstructionEvent;
import cpw.mods.fml.common.event.FMLEvent;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraftforge.common.MinecraftForge;

/**
 * this class listens to all possible events
 */

public class EventLogger {


	public EventLogger(final FMLConstructionEvent event) {
		
		MinecraftForge.EVENT_BUS.register(this);
		MinecraftForge.ORE_GEN_BUS.register(this);
		MinecraftForge.TERRAIN_GEN_BUS.register(this);
		
	}
	
	@SubscribeEvent
	public void receiveEvent(Event event) {
		log(getType(event.getClass()));
	}
	
	/**
	 * Builds the chain from the top down by recursing before appending, so class B extending A
	 * extending Object gives "A|B".
	 */
	private String getType(Class<?> event) {
		String result = event.getSimpleName(); 
		Class<?> superclass = event.getSuperclass();
		if (!superclass.equals(Object.class)) {
			result = getType(superclass) + "|" + result;
		}
		return result;
	}
	
	public void receiveFmlEvent(FMLEvent event) {
		log(getType(event.getClass()));
	}
	
	private void log(String eventType) {
		System.out.println("EVENT LOGGER: " + eventType);
	}
}

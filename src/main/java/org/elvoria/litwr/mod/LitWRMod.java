/*
 * The class Forge loads as the mod, declaring its id, versions and load order. FML calls the
 * annotated handlers in lifecycle order. Each handler logs its event through the EventLogger made
 * at construction. Pre-init, post-init and server-about-to-start are also forwarded to the
 * side-specific proxy, which does the actual work.
 */
package org.elvoria.litwr.mod;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.Mod.EventHandler;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLConstructionEvent;
import cpw.mods.fml.common.event.FMLEvent;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerAboutToStartEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;

@Mod( 
		modid = LitWRMod.MODID, 
		name  = LitWRMod.MODNAME, 
		version = LitWRMod.VERSION, 
		dependencies = LitWRMod.MODDEP,
		acceptedMinecraftVersions = LitWRMod.MCVERSIONS,
		acceptableRemoteVersions = LitWRMod.REMOTE_VERSIONS
	)
public class LitWRMod {

	public  static final String MODID   = "litwr";
	public  static final String MODNAME = "Life in the Woods: Renaissance";
	public  static final String VERSION = "1.7.10-1.0.5";
	/**
	 * The remote side must run exactly this version string to connect.
	 */
	public  static final String REMOTE_VERSIONS = VERSION;
	
	/**
	 * This mod loads after the listed mods when they are present. AS_Ruins must be installed and
	 * loads after this mod.
	 */
	public static final String MODDEP = "after:optifine;" +
										 "after:shadersmod;" +
										 "after:BiomesOPlenty;" + 
										 "required-before:AS_Ruins";
	
	public static final String MCVERSIONS = "1.7.10";
	
	
	private static final String CLIENT_SIDE_PROXY_CLASS = "org.elvoria.litwr.mod.ClientProxy";
	private static final String SERVER_SIDE_PROXY_CLASS = "org.elvoria.litwr.mod.ServerProxy";

	/**
	 * FML fills this with a ClientProxy or ServerProxy according to the side, before the handlers
	 * below run. The strings must match those class names exactly, or the proxy cannot be created.
	 */
	@SidedProxy(modId=LitWRMod.MODID, clientSide = LitWRMod.CLIENT_SIDE_PROXY_CLASS, serverSide = LitWRMod.SERVER_SIDE_PROXY_CLASS)
	public static CommonProxy proxy;
	
	
	
	private EventLogger eventLogger;

	public LitWRMod() {
	}
	
	@EventHandler
	public void construction(FMLConstructionEvent event) {
		// The construction event itself is logged right after, once the logger exists.
		eventLogger = new EventLogger(event);
		logEvent(event);
	}
	
	@EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		logEvent(event);
		proxy.onEvent(event);
	}
	
	@EventHandler
	public void init(FMLInitializationEvent event) {
		logEvent(event);
	}
	
	@EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		logEvent(event);
		proxy.onEvent(event);
	}
	
	@EventHandler
	public void onEvent(FMLServerAboutToStartEvent event) {
		logEvent(event);
		// Any failure in the world setup is printed here instead of propagating, so the server
		// keeps starting.
		try {
			proxy.onEvent(event);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@EventHandler
	public void onEvent(FMLServerStartingEvent event) {
		logEvent(event);
	}
	
	@EventHandler
	public void onEvent(FMLInterModComms.IMCEvent event) {
		logEvent(event);
	}
	
	@EventHandler
	public void onEvent(FMLServerStartedEvent event) {
		logEvent(event);
	}
	
	@EventHandler
	public void onEvent(FMLServerStoppingEvent event) {
		logEvent(event);
	}
	
	@EventHandler
	public void onEvent(FMLServerStoppedEvent event) {
		logEvent(event);
	}
	
	private void logEvent(FMLEvent event)
	{
		// The logger is created with the construction event, so it sees every event from there on.
		if (eventLogger != null) eventLogger.receiveFmlEvent(event);
	}
	
}

// Stand-in for Forge's MinecraftForge: its three event buses. Not final, so that the example
// start sets up a fresh host each time.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {
	public static EventBus EVENT_BUS = new EventBus();
	public static EventBus ORE_GEN_BUS = new EventBus();
	public static EventBus TERRAIN_GEN_BUS = new EventBus();
}

// Stand-in for FML's FMLServerAboutToStartEvent.
package cpw.mods.fml.common.event;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.server.MinecraftServer;

/**
 * Returns the server and side it was constructed with.
 */
public class FMLServerAboutToStartEvent extends FMLEvent {
	private final MinecraftServer server;
	private final Side side;

	public FMLServerAboutToStartEvent(MinecraftServer server, Side side) {
		this.server = server;
		this.side = side;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public Side getSide() {
		return side;
	}
}

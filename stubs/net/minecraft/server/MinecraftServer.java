// Stand-in for Minecraft's server: the name of its world folder.
package net.minecraft.server;

public class MinecraftServer {
	private final String folderName;

	public MinecraftServer(String folderName) {
		this.folderName = folderName;
	}

	public String func_71270_I() {
		return folderName;
	}
}

// Stand-in for Minecraft's world renderer: prints the reload it is asked for.
package net.minecraft.client.renderer;

public class RenderGlobal {
	/**
	 * Only prints, where Minecraft's rebuilds the world renderers.
	 */
	public void func_72712_a() {
		System.out.println("RenderGlobal: renderers reloaded");
	}
}

// Stand-in for Minecraft's GuiScreen: its font renderer.
package net.minecraft.client.gui;

public class GuiScreen {
	/**
	 * Set at construction here; Minecraft's is set only once the screen gets the game and its
	 * size.
	 */
	public FontRenderer field_146289_q = new FontRenderer();
}

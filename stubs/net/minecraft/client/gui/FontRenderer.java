// Stand-in for Minecraft's FontRenderer: prints what it draws and where.
package net.minecraft.client.gui;

public class FontRenderer {
	/**
	 * Prints instead of drawing and ignores the color.
	 */
	public void func_78276_b(String text, int x, int y, int color) {
		System.out.println("FontRenderer: '" + text + "' drawn at " + x + "," + y);
	}
}

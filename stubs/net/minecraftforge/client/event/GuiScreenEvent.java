// Stand-in for Forge's GuiScreenEvent: only the event posted after a screen is drawn.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.gui.GuiScreen;

public class GuiScreenEvent extends Event {
	public final GuiScreen gui;

	public GuiScreenEvent(GuiScreen gui) {
		this.gui = gui;
	}

	/**
	 * Carries no mouse position or partial ticks, unlike Forge's.
	 */
	public static class DrawScreenEvent extends GuiScreenEvent {
		public DrawScreenEvent(GuiScreen gui) {
			super(gui);
		}

		public static class Post extends DrawScreenEvent {
			public Post(GuiScreen gui) {
				super(gui);
			}
		}
	}
}

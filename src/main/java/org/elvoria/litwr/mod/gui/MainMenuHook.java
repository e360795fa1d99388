/*
 * Adds a label to the main menu through Forge's event bus. init reads the loaded config and
 * registers one listener object only when the label setting is on. That listener then runs after
 * every screen draw but draws only on the main menu; with the setting off nothing is registered
 * and nothing is drawn.
 */
package org.elvoria.litwr.mod.gui;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.gui.GuiMainMenu;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.Logger;
import org.elvoria.litwr.mod.Config;
import org.elvoria.litwr.mod.LitWRMod;

/**
 * Draws the mod's label in the top left corner of the main menu, which the menu leaves free.
 */
public class MainMenuHook {

	private static final String LABEL = LitWRMod.MODNAME + " " + LitWRMod.VERSION;

	public static void init(Config configs, Logger logger) {
		if (configs.showLitWRMainMenuLabel()) {
			MinecraftForge.EVENT_BUS.register(new MainMenuHook());
			logger.trace("main menu label enabled");
		}
	}

	@SubscribeEvent
	public void onDrawScreen(GuiScreenEvent.DrawScreenEvent.Post event) {
		if (event.gui instanceof GuiMainMenu) {
			// The Post event fires after the screen has drawn itself, so the label is painted over
			// the menu. Every other screen type, a plain GuiScreen included, falls through
			// untouched.
			event.gui.field_146289_q.func_78276_b(LABEL, 2, 2, 0xFFFFFF);
		}
	}
}

// Example start, standing in for FML's loader: sets up the stand-in host for a side and a game
// folder, creates the mod, injects its proxy and fires the lifecycle events in order.
// Usage: ExampleStart <client|server> <game folder>
package cpw.mods.fml;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Mod;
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
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.registry.GameData;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Session;
import net.minecraft.world.WorldType;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.elvoria.litwr.mod.LitWRMod;

public class ExampleStart {

	public static void main(String[] args) throws Exception {
		Side side = Side.valueOf(args[0].toUpperCase());
		File gamedir = new File(args[1]).getAbsoluteFile();
		System.setProperty("org.apache.logging.log4j.level", "TRACE");

		// the host: buses, world types (vanilla, then BIOMESOP in the first free slot), blocks
		MinecraftForge.EVENT_BUS = new EventBus();
		MinecraftForge.ORE_GEN_BUS = new EventBus();
		MinecraftForge.TERRAIN_GEN_BUS = new EventBus();
		WorldType.field_77139_a = new WorldType[16];
		WorldType.field_77137_b = new WorldType(0, "default");
		new WorldType(1, "flat");
		new WorldType(2, "largeBiomes");
		new WorldType(3, "amplified");
		new WorldType(8, "default_1_1");
		new WorldType(4, "BIOMESOP");
		String[] blocks = { "stone", "dirt", "gold_ore", "iron_ore", "coal_ore" };
		int[] ids = { 1, 3, 14, 15, 16 };
		for (int i = 0; i < blocks.length; i++) {
			GameData.getBlockRegistry().add(ids[i], "minecraft:" + blocks[i], new Block());
		}
		gamedir.mkdirs();
		if (side == Side.CLIENT) {
			// sprint and OptiFine's Zoom both on left control
			new Minecraft(gamedir, new Session(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player")),
					new GameSettings(new KeyBinding("key.forward", 17), new KeyBinding("key.sprint", 29), new KeyBinding("Zoom", 29)));
		}

		// the mod and its proxy
		LitWRMod mod = new LitWRMod();
		Mod info = LitWRMod.class.getAnnotation(Mod.class);
		for (Field field : LitWRMod.class.getFields()) {
			SidedProxy sided = field.getAnnotation(SidedProxy.class);
			if (sided != null) {
				field.set(null, Class.forName(side == Side.CLIENT ? sided.clientSide() : sided.serverSide()).newInstance());
			}
		}

		// the lifecycle
		fire(mod, new FMLConstructionEvent());
		fire(mod, new FMLPreInitializationEvent(info.modid(), new File(gamedir, "mods/" + info.modid() + ".jar"),
				new File(gamedir, "config/" + info.modid() + ".cfg"), side));
		fire(mod, new FMLInitializationEvent());
		fire(mod, new FMLInterModComms.IMCEvent());
		fire(mod, new FMLPostInitializationEvent());
		if (side == Side.CLIENT) {
			MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(new GuiMainMenu()));
			MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(new GuiScreen()));
			// the client's save handler makes the world folder before its server starts
			new File(gamedir, "saves/world").mkdirs();
		}
		fire(mod, new FMLServerAboutToStartEvent(new MinecraftServer("world"), side));
		fire(mod, new FMLServerStartingEvent());
		fire(mod, new FMLServerStartedEvent());
		fire(mod, new FMLServerStoppingEvent());
		fire(mod, new FMLServerStoppedEvent());
	}

	/** Calls the mod's event handlers for this event's type. */
	private static void fire(Object mod, FMLEvent event) throws Exception {
		for (Method method : mod.getClass().getMethods()) {
			if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
				method.invoke(mod, event);
			}
		}
	}
}

// Stand-in for Minecraft's KeyBinding, with the key table that func_74508_b rebuilds.
package net.minecraft.client.settings;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class KeyBinding {
	/** The binding for each key code. */
	public static final Map<Integer, KeyBinding> field_74514_b = new HashMap<Integer, KeyBinding>();

	private final String description;
	private int keyCode;

	public KeyBinding(String description, int keyCode) {
		this.description = description;
		this.keyCode = keyCode;
	}

	public String func_151464_g() {
		return description;
	}

	public int func_151463_i() {
		return keyCode;
	}

	public void func_151462_b(int keyCode) {
		this.keyCode = keyCode;
	}

	/** Rebuilds the key table from the game settings' bindings and prints it. */
	public static void func_74508_b() {
		field_74514_b.clear();
		// Reads the current Minecraft's settings, so one must be constructed first; Minecraft's
		// own walks every binding ever created.
		for (KeyBinding key : Minecraft.func_71410_x().field_71474_y.field_74324_K) {
			field_74514_b.put(key.keyCode, key);
			System.out.println("KeyBinding: " + key.description + " on key " + key.keyCode);
		}
	}
}

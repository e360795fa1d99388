// Stand-in for Minecraft's GameSettings: the key bindings.
package net.minecraft.client.settings;

public class GameSettings {
	public KeyBinding[] field_74324_K;

	public GameSettings(KeyBinding... keyBindings) {
		this.field_74324_K = keyBindings;
	}
}

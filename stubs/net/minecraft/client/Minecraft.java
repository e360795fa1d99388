// Stand-in for Minecraft's client: the running instance with its data folder, session, settings
// and renderer.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.Session;

/**
 * Each construction replaces the instance that func_71410_x returns; the constructor only stores
 * its three arguments.
 */
public class Minecraft {
	private static Minecraft field_71432_P;

	public final File field_71412_D;
	public final GameSettings field_71474_y;
	public final RenderGlobal field_71438_f = new RenderGlobal();
	private final Session session;

	public Minecraft(File dataDir, Session session, GameSettings settings) {
		this.field_71412_D = dataDir;
		this.session = session;
		this.field_71474_y = settings;
		field_71432_P = this;
	}

	public static Minecraft func_71410_x() {
		return field_71432_P;
	}

	public Session func_110432_I() {
		return session;
	}
}

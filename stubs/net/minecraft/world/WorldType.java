// Stand-in for Minecraft's WorldType: the static table, the default and each type's id. The
// table is not final, so that the example start sets up a fresh host each time.
package net.minecraft.world;

public class WorldType {
	public static WorldType[] field_77139_a = new WorldType[16];
	/**
	 * Null until assigned, unlike Minecraft's, which always holds the default type.
	 */
	public static WorldType field_77137_b;

	private final int field_82748_f;
	private final String name;

	/** Takes the slot of its id in the table. */
	public WorldType(int id, String name) {
		this.field_82748_f = id;
		this.name = name;
		field_77139_a[id] = this;
	}

	public String func_77127_a() {
		return name;
	}

	public int func_82747_f() {
		return field_82748_f;
	}
}

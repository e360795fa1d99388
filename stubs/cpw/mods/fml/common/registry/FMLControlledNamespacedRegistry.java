// Stand-in for FML's registry: things by name and id, iterated in registration order.
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FMLControlledNamespacedRegistry<I> {
	private final Map<String, I> byName = new LinkedHashMap<String, I>();
	private final Map<Object, String> names = new HashMap<Object, String>();
	private final Map<Object, Integer> ids = new HashMap<Object, Integer>();

	public void add(int id, String name, I thing) {
		byName.put(name, thing);
		names.put(thing, name);
		ids.put(thing, id);
	}

	public Iterable<I> typeSafeIterable() {
		return byName.values();
	}

	/** The name a thing was registered under. */
	public String func_148750_c(Object thing) {
		return names.get(thing);
	}

	/**
	 * An unregistered thing throws NullPointerException here, where FML's registry gives -1.
	 */
	public int getId(I thing) {
		return ids.get(thing);
	}
}

// Stand-in for FML's GameData: the block registry.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;

public class GameData {
	private static final FMLControlledNamespacedRegistry<Block> blockRegistry = new FMLControlledNamespacedRegistry<Block>();

	public static FMLControlledNamespacedRegistry<Block> getBlockRegistry() {
		return blockRegistry;
	}
}

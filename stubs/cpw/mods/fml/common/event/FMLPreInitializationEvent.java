// Stand-in for FML's FMLPreInitializationEvent.
package cpw.mods.fml.common.event;

import cpw.mods.fml.relauncher.Side;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Returns the mod id, jar, config file and side given to its constructor, where FML derives them
 * from its loader.
 */
public class FMLPreInitializationEvent extends FMLEvent {
	private final String modId;
	private final File sourceFile;
	private final File configFile;
	private final Side side;

	public FMLPreInitializationEvent(String modId, File sourceFile, File configFile, Side side) {
		this.modId = modId;
		this.sourceFile = sourceFile;
		this.configFile = configFile;
		this.side = side;
	}

	public Logger getModLog() {
		return LogManager.getLogger(modId);
	}

	public File getSourceFile() {
		return sourceFile;
	}

	public File getSuggestedConfigurationFile() {
		return configFile;
	}

	public Side getSide() {
		return side;
	}
}

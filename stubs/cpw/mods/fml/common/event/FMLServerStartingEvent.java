// Stand-in for FML's FMLServerStartingEvent.
package cpw.mods.fml.common.event;

public class FMLServerStartingEvent extends FMLEvent {
}

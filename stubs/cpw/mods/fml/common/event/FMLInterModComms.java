// Stand-in for FML's FMLInterModComms: only its event.
package cpw.mods.fml.common.event;

public class FMLInterModComms {
	public static class IMCEvent extends FMLEvent {
	}
}

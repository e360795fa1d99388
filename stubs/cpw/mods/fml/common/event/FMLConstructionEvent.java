// Stand-in for FML's FMLConstructionEvent.
package cpw.mods.fml.common.event;

public class FMLConstructionEvent extends FMLEvent {
}

// Stand-in for FML's base of the lifecycle events.
package cpw.mods.fml.common.event;

public abstract class FMLEvent {
}

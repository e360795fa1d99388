// Stand-in for FML's base of the bus events.
package cpw.mods.fml.common.eventhandler;

public class Event {
}

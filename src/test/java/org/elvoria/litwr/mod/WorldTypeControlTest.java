/*
 * Builds a small world type table by hand and runs WorldTypeControl's table operations on it in
 * sequence, each step seeing the table the previous one left.
 */
package org.elvoria.litwr.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import net.minecraft.world.WorldType;

import org.apache.logging.log4j.LogManager;
import org.junit.Test;

/**
 * The world table calls that other code may make.
 */
public class WorldTypeControlTest {

	@Test
	public void worldTableCalls() {
		WorldType.field_77139_a = new WorldType[16];
		WorldType.field_77137_b = new WorldType(0, "default");
		new WorldType(1, "flat");
		WorldType bop = new WorldType(4, "BIOMESOP");
		WorldTypeControl control = new WorldTypeControl(new Config(new File("unused.cfg")), LogManager.getLogger("test"));

		// An unknown name finds nothing, and promoting it fails without changing the table.
		assertNull(control.findWorldType("nosuchtype"));
		assertFalse(control.promoteToDefault("nosuchtype"));
		// Promoting flat from slot 1 swaps it with the old default: flat moves to slot 0, and the
		// object still held in field_77137_b now reports 1.
		assertTrue(control.promoteToDefault(WorldType.field_77139_a[1]));
		assertEquals("flat", WorldType.field_77139_a[0].func_77127_a());
		assertEquals(1, WorldType.field_77137_b.func_82747_f());

		// Only BIOMESOP survives. It is moved to slot 0 with number 0, and all other 15 slots
		// become null; dumpWorldTypes in between must leave the table as it is.
		control.removeAllBut("BIOMESOP");
		control.dumpWorldTypes();
		assertEquals(bop, WorldType.field_77139_a[0]);
		assertEquals(0, bop.func_82747_f());
		for (int i = 1; i < WorldType.field_77139_a.length; i++) {
			assertNull(WorldType.field_77139_a[i]);
		}
	}
}

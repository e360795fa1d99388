/*
 * Reorders the global WorldType array and rewrites world type ids through reflection so that a
 * configured world type becomes the default; on clients it may also write a file that suppresses a
 * BOP startup notifier. init reads the settings from Config and must run before doModifications,
 * which otherwise sees replaceDefault as false and does nothing. promoteToDefault swaps both the
 * ids and the array slots of the chosen type and WorldType.field_77137_b, rolling back on failure,
 * while removeAllBut clears every other entry instead. All changed state lives in WorldType's
 * static fields, shared by the whole game.
 */
package org.elvoria.litwr.mod;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.WorldType;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.Logger;
import org.elvoria.litwr.mod.utils.ReflectionHelper;

public class WorldTypeControl {
	
	static final String WORLD_TYPE_BIOMESOP = "BIOMESOP";

	private Logger logger;
	private Config configs;
	private boolean replaceDefault;
	
	private String defaultWorldType;

	private boolean suppressBOPNotifier = false;


	public WorldTypeControl(Config configs, Logger logger) {
		this.configs = configs;
		this.logger = logger;
	}

	public void init(boolean client) {
		this.replaceDefault = configs.getExchangeDefaultWorldType();
		this.defaultWorldType = configs.getDefaultWorldType();
		if (client) {
			this.suppressBOPNotifier = configs.getSuppressBOPNotifier();
			if (suppressBOPNotifier) {
				suppressBOPNotification();
			}			
		}
	}

	private void suppressBOPNotification() {
		// The file sits in the directory from field_71412_D and is named by the decimal hash code
		// of "BOPChecks"; its expected content joins the hash code of the object from the chained
		// func_148256_e call with the hash code of "StartupWarning".
		File nameHashFile = new File(Minecraft.func_71410_x().field_71412_D.getPath() + File.separator + "BOPChecks".hashCode());
		String nameHash = "" + Minecraft.func_71410_x().func_110432_I().func_148256_e().hashCode();
		String contents = nameHash + "StartupWarning".hashCode();

		try {
			// The file is written only when it is missing or lacks that content, so repeated
			// starts leave an already suppressed notifier alone.
			if (nameHashFile.exists() && FileUtils.readFileToString(nameHashFile).contains(contents)) {
				logger.trace("BOP notifier already suppressed.");
			} else {
				logger.trace("suppressing BOP notifier.");
				nameHashFile.createNewFile();
				FileUtils.write(nameHashFile, contents);
			}
		} catch (Throwable e) {
			logger.error("can't suppress BOP notifier", e);
		}
	}

	public void doModifications() {
		if (replaceDefault) {
			// The boolean result is ignored; a missing world type is only logged at trace level.
			promoteToDefault(defaultWorldType);
		}
	}
	
	public void dumpWorldTypes() {
		// field_77139_a may still be null early in startup, which is logged instead of iterated.
		if (WorldType.field_77139_a == null) {
			logger.trace("no world types available yet");
		} else {
			logger.trace("world types initialised with " + WorldType.field_77139_a.length + " entries");
			for (WorldType wt : WorldType.field_77139_a) {
				if (wt == null) {
					logger.trace("  World Type: null (null)");
				} else {
					logger.trace("  World Type: " + wt.func_77127_a() + "(" + wt.func_82747_f() + ")");
				}
			}
		}
	}

	/**
	 * Find a world type amongst the registered wold types
	 * 
	 * @param name
	 *            of the world type
	 * @return if not found, null
	 */
	public WorldType findWorldType(String name) {
		WorldType result = null;
		// Scans the whole array, so if several entries share the name the last one is returned;
		// null entries are skipped.
		for (int i = 0; i < WorldType.field_77139_a.length; i++) {
			WorldType wt = WorldType.field_77139_a[i];
			if (wt != null && wt.func_77127_a().equals(name)) {
				result = wt;
			}
		}
		return result;
	}

	/**
	 * makes the provided world type the default. In detail, it exchanges it with the previous default world type
	 * @param wt
	 * @return true, if exchange worked
	 */
	public boolean promoteToDefault(WorldType wt) {
		
		// Bit flags recording which swap steps completed, so the rollback undoes only those.
		int STATE_CLEAR = 0;
		int STATE_IDS_EXCHANGED = 1;
		int STATE_SLOTS_EXCHANGED = 2;
		
		int state = STATE_CLEAR;
		
		if (wt == null) {
			throw new IllegalArgumentException("are you mad? this parameter is null!");
		}
		if (WorldType.field_77137_b == null) {
			throw new IllegalArgumentException("WorldType.DEFAULT has not been initialised!");
		}
		if (WorldType.field_77139_a == null) {
			throw new IllegalArgumentException("WorldType.worldTypes has not been initialised!");
		}

		boolean success = false;
		
		// Example: with wt at id 5 and the default at id 0, wt gets id 0 and slot 0 and the old
		// default gets id 5 and slot 5; if wt already is the default, both ids are equal and
		// nothing changes in effect.
		int previousId = wt.func_82747_f();
		int defaultId = WorldType.field_77137_b.func_82747_f();

		try {
			// swap ids
			setWorldTypeId(wt, defaultId);
			setWorldTypeId(WorldType.field_77137_b, previousId);
			state |= STATE_IDS_EXCHANGED;
			logger.trace("  ids exchanged");
			// swap elements in list
			WorldType.field_77139_a[defaultId] = wt;
			WorldType.field_77139_a[previousId] = WorldType.field_77137_b;
			state |= STATE_SLOTS_EXCHANGED;
			logger.trace("  slots exchanged");

			success = true;
		} catch (Throwable e) {
			logger.trace("Attempt to control the world failed (bad idea anyway). Reverting all modifications.", e);

			try {
				
				// Undoes the id swap first and the slot swap second, clearing each flag once its
				// step is reverted.
				if ((state & STATE_IDS_EXCHANGED) > 0) {
					setWorldTypeId(wt, previousId);
					setWorldTypeId(WorldType.field_77137_b, defaultId);
					state &= ~STATE_IDS_EXCHANGED;
				}
				
				if ((state & STATE_SLOTS_EXCHANGED) > 0) {
					WorldType.field_77139_a[defaultId] = WorldType.field_77137_b;
					WorldType.field_77139_a[previousId] = wt;
					state &= ~STATE_SLOTS_EXCHANGED;
				}
				
				if (state != STATE_CLEAR) {
					logger.trace("  failed to reset changes .. that's now really weird .. can't help :-(");
				} else {
					logger.trace("  everything in the same state as before, we are stable again.");
				}
				
			} catch (Throwable t) {
				// An exception during rollback is logged, not rethrown, and the method still
				// returns false.
				logger.trace("How is this even possible? We did the same thing a few lines above!", e);
			}
		}

		return success;
	}

	/**
	 * Makes the provided world type the default. In detail, it exchanges it with the previous default world type
	 * @param worldTypeName
	 * @return true on success
	 */
	public boolean promoteToDefault(String worldTypeName) {
		logger.trace("searching world type " + worldTypeName);
		WorldType wt = findWorldType(worldTypeName);

		if (wt == null) {
			logger.trace("searching world type " + worldTypeName + " not found, cant promote it.");
			return false;
		} else {
			logger.trace("found it, going to promote it now.");
		}

		return promoteToDefault(wt);
	}

	/**
	 * remove all world types but the provided one and make it the default world type.
	 * 
	 * @param worldTypeName
	 */
	public void removeAllBut(String worldTypeName) {
		logger.trace("making " + worldTypeName + " the default world type");

		try {
			logger.trace("searching world type " + worldTypeName);
			WorldType wtBop = findWorldType(worldTypeName);
			if (wtBop == null) {
				logger.trace("not found .. I'm out of here");
				return;
			}

			// Example: with the type at slot 3, it gets id 0 and slot 0, slot 3 is cleared, and
			// the loop then nulls every remaining entry whose name differs; entries sharing the
			// name stay.
			int currentSlot = wtBop.func_82747_f();

			logger.trace("world type " + worldTypeName + " currently at slot " + currentSlot);
			int defaultWorldTypeId = 0;

			logger.trace("promoting " + worldTypeName + " to default world type slot " + defaultWorldTypeId);
			setWorldTypeId(wtBop, defaultWorldTypeId);
			WorldType.field_77139_a[defaultWorldTypeId] = wtBop;

			logger.trace("removing world type " + worldTypeName + " from slot " + currentSlot);
			// When the type already sits at slot 0, clearing its old slot would remove it again,
			// so that step is skipped.
			if (currentSlot != defaultWorldTypeId) {
				WorldType.field_77139_a[currentSlot] = null;
			}

			logger.trace("removing all remaining world types");
			for (int i = 0; i < WorldType.field_77139_a.length; i++) {
				WorldType wt = WorldType.field_77139_a[i];
				if (wt != null && !wt.func_77127_a().equals(worldTypeName)) {
					WorldType.field_77139_a[i] = null;
					logger.trace("removed " + wt.func_77127_a());
				}
			}
			logger.trace("done.");

		} catch (Throwable t) {
			logger.trace("Attempt to control the world failed (bad idea anyway). Leaving the current order of world types as it was before.", t);
		}

	}

	private void setWorldTypeId(WorldType wt, int id) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
		String worldTypeIdFieldName = "field_82748_f";
		
		// obtain field_82748_f from WorldType
		Field worldTypeIdField = ReflectionHelper.getDeclaredField(WorldType.class, worldTypeIdFieldName);

        // check if it'll work 
        int mod = worldTypeIdField.getModifiers();
        // The write goes ahead only if the id field is private, final and of type int and its
        // current value matches func_82747_f; any other shape throws IllegalArgumentException,
        // which makes promoteToDefault roll back.
        if (Modifier.isPrivate(mod) && Modifier.isFinal(mod)) {
        	
        	// check the type
        	Class<?> type = worldTypeIdField.getType();
        	if (type != int.class) {
        		throw new IllegalArgumentException("field_82748_f is not of type " + int.class.getName() + " as expected.");
        	}
        	
        	// check the value
        	int expected = wt.func_82747_f();
        	int value = ReflectionHelper.getFieldValueInt(wt, worldTypeIdField);
        	if (value != expected) {
        		throw new IllegalArgumentException("field_82748_f has not the expected value " + expected + " but " + value);
        	}

        	ReflectionHelper.setFieldValue(wt, worldTypeIdField, id);
        	
        } else {
        	throw new IllegalArgumentException("field_82748_f has different modifiers than expected.");
        }
	}

}

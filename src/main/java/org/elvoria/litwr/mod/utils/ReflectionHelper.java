/*
 * Hands out accessible Field objects and reads or writes values through them. The two accessors
 * rely on a field that getDeclaredField has already made accessible.
 */
package org.elvoria.litwr.mod.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes fields that are not accessible from outside their class.
 */
public class ReflectionHelper {

	/**
	 * The declared field, made accessible. Its modifiers are left as they are.
	 */
	public static Field getDeclaredField(Class<?> type, String name) throws NoSuchFieldException {
		// Only fields declared by type itself are found, not inherited ones; anything else throws
		// NoSuchFieldException.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	public static int getFieldValueInt(Object object, Field field) throws IllegalAccessException {
		return field.getInt(object);
	}

	public static void setFieldValue(Object object, Field field, Object value) throws IllegalAccessException {
		field.set(object, value);
	}
}

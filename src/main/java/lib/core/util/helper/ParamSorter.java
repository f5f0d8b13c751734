/*
 * Turns an object into a map of field name to value by reflection, walking from its own class up
 * to but not including Object.
 */
package lib.core.util.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * The non-null instance fields of a parameter object (its superclasses' too), sorted by name.
 */
public class ParamSorter {
    public static Map<String, Object> sortParams(Object param) {
        Map<String, Object> sorted = new TreeMap<>();
        for (Class<?> c = param.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields and synthetic ones, such as an inner class's hidden outer
                // reference, are not parameters and are skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    // Needed so private and protected fields can be read.
                    field.setAccessible(true);
                    Object value = field.get(param);
                    // Subclasses are visited first, so when a superclass field has the same name,
                    // the subclass value is the one kept; null values are left out.
                    if (value != null && !sorted.containsKey(field.getName())) {
                        sorted.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sorted;
    }
}

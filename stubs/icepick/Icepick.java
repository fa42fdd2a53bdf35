/*
 * Stand-in for Icepick (frankiesardo:icepick, not served). Instead of generated helpers it keeps
 * the @State fields by reflection: booleans, ints, longs, floats, doubles, Strings and
 * Serializable/Parcelable values, each under "icepick:<class>.<field>".
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Icepick {
    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        if (target == null || state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(State.class) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String key = key(c, field);
                try {
                    Object value = field.get(target);
                    Class<?> type = field.getType();
                    if (type == boolean.class) {
                        state.putBoolean(key, (Boolean) value);
                    } else if (type == int.class) {
                        state.putInt(key, (Integer) value);
                    } else if (type == long.class) {
                        state.putLong(key, (Long) value);
                    } else if (type == float.class) {
                        state.putFloat(key, (Float) value);
                    } else if (type == double.class) {
                        state.putDouble(key, (Double) value);
                    } else if (value instanceof String) {
                        state.putString(key, (String) value);
                    } else if (value instanceof Parcelable) {
                        state.putParcelable(key, (Parcelable) value);
                    } else if (value instanceof Serializable) {
                        state.putSerializable(key, (Serializable) value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        if (target == null || state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(State.class) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String key = key(c, field);
                if (!state.containsKey(key)) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, state.get(key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static String key(Class<?> owner, Field field) {
        return "icepick:" + owner.getName() + "." + field.getName();
    }
}

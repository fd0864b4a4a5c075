/*
 * Reflective field access and constructor-less allocation built on sun.misc.Unsafe. The static
 * block obtains the Unsafe instance once; allocate and both setFieldValue overloads go through it,
 * while getFieldValue uses plain reflection. Checked reflection failures are rethrown unchecked
 * through Unsafe.throwException instead of being declared.
 */
package brain.gravityexpansion.helper.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import sun.misc.Unsafe;

@SuppressWarnings({"unused", "unchecked"})
public class ReflectionUtils
{
    // Set once by the static block and shared by every Unsafe-based method.
    private static Unsafe unsafe;
    static
    {
        // Scans for any static field of type Unsafe rather than a fixed name, stopping at the
        // first that yields a non-null instance; a failure on one field is swallowed so the scan
        // continues.
        for (Field f : Unsafe.class.getDeclaredFields())
        {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == Unsafe.class)
            {
                try
                {
                    f.setAccessible(true);
                    unsafe = (Unsafe) f.get(null);
                    if (unsafe != null) break;
                }
                catch (Throwable ignored)
                {}
            }
        }
        
        // Fallback when no field worked; its failure is only printed, leaving unsafe null.
        if (unsafe == null) try
        {
            unsafe = Unsafe.class.newInstance();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
    
    @Nonnull
    public static <T> T allocate(@Nonnull Class<T> type) {
        try {
            // Creates an instance without running any constructor, so its fields keep default
            // values until set.
            return (T) unsafe.allocateInstance(type);
        }
        catch (InstantiationException e) {
            // throwException rethrows the checked exception without wrapping; the throw after it
            // gives the method a terminating statement and is not reached.
            unsafe.throwException(e);
            throw new UnsupportedOperationException();
        }
    }
    
    public static <T, I extends T> void setFieldValue(@Nonnull Class<T> clazz, @Nullable I instance, @Nonnull String fieldName, @Nullable Object value) {
        Field field;
        try {
            // Only fields declared directly on clazz are found, not inherited ones; a missing name
            // is rethrown unchecked.
            field = clazz.getDeclaredField(fieldName);
        }
        catch (Exception e) {
            unsafe.throwException(e);
            return;
        }
        setFieldValue(field, instance, value);
    }

    // Tries each name in order and returns the value of the first field that can be read; returns
    // null when none works, swallowing every failure.
    public static <T, V> V getFieldValue(@Nonnull Class<T> clazz, @Nullable T instance, @Nonnull String... possibleFieldNames)
    {
        for (String fieldName : possibleFieldNames)
        {
            try
            {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (V) field.get(instance);
            }
            catch (Exception ignored)
            {}
        }
        
        return null;
    }

    public static void setFieldValue(@Nonnull Field field, Object instance, @Nullable Object value) {
        // Static fields are written against the Class object with staticFieldOffset, instance
        // fields against instance with objectFieldOffset; the put method is chosen to match the
        // primitive type so the write has the right width.
        boolean isStatic = Modifier.isStatic(field.getModifiers());
        Class<?> clazz = field.getDeclaringClass();

        Class<?> type = field.getType();
        
        if (type == boolean.class) {
            // boolean needs a Boolean; the other primitives accept any Number and narrow it, so
            // 300 into a byte field stores 44, and a null value for any primitive field throws on
            // unboxing.
            unsafe.putBoolean(isStatic ? clazz : instance, isStatic ? unsafe.staticFieldOffset(field) : unsafe.objectFieldOffset(field), (Boolean) value);
        }
        else if (type == byte.class) {
            unsafe.putByte(isStatic ? clazz : instance, isStatic ? unsafe.staticFieldOffset(field) : unsafe.objectFieldOffset(field), ((Number) value).byteValue());
        }
        else if (type == short.class) {
            unsafe.putShort(isStatic ? clazz : instance, isStatic ? unsafe.staticFieldOffset(field) : unsafe.objectFieldOffset(field), ((Number) value).shortValue());
        }
        else if (type == int.class) {
            unsafe.putInt(isStatic ? clazz : instance, isStatic ? unsafe.staticFieldOffset(field) : unsafe.objectFieldOffset(field), ((Number) value).intValue());
        }
        else if (type == long.class) {
            unsafe.putLong(isStatic ? clazz : instance, isStatic ? unsafe.staticFieldOffset(field) : unsafe.objectFieldOffset(field), ((Number) value).longValue());
        }
        else if (type == float.class) {
            unsafe.putFloat(isStatic ? clazz : instance, isStatic ? unsafe.staticFieldOffset(field) : unsafe.objectFieldOffset(field), ((Number) value).floatValue());
        }
        else if (type == double.class) {
            unsafe.putDouble(isStatic ? clazz : instance, isStatic ? unsafe.staticFieldOffset(field) : unsafe.objectFieldOffset(field), ((Number) value).doubleValue());
        }
        else {
            // References and arrays are stored as given, with no check against the field's
            // declared type.
            unsafe.putObject(isStatic ? clazz : instance, isStatic ? unsafe.staticFieldOffset(field) : unsafe.objectFieldOffset(field), value);
        }
    }

    public static Unsafe getUnsafe()
    {
        return unsafe;
    }
}

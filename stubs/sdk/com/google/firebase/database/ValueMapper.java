// Stand-in for Firebase Realtime Database (not served here): converts app objects to the stored form
// (Map / Long / Double / String / Boolean) and back, through getters, setters and public fields.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

final class ValueMapper {
    private ValueMapper() {
    }

    /** One stored property of a class: read through getter or field, written through setter or field. */
    private static final class Prop {
        Method getter;
        Method setter;
        Field field;
    }

    private static final Map<Class<?>, Map<String, Prop>> PROPS = new ConcurrentHashMap<>();

    /** App value to stored form; null (or an object with nothing to store) means "no value". */
    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) { return o; }
        if (o instanceof Number) { return number((Number) o); }
        if (o instanceof CharSequence) { return o.toString(); }
        Map<String, Object> out = new TreeMap<>();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                put(out, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
        } else {
            // Lists and other java.* types are refused here. An enum fails as well, because its
            // getDeclaringClass is scanned as a property whose Class value is then refused. The
            // SDK stores a list as children keyed by index and an enum by its name.
            if (o.getClass().getName().startsWith("java.")) {
                throw new IllegalArgumentException("Can't store a value of " + o.getClass().getName());
            }
            for (Map.Entry<String, Prop> e : props(o.getClass()).entrySet()) {
                Prop p = e.getValue();
                if (p.getter != null) {
                    put(out, e.getKey(), toTree(invoke(p.getter, o)));
                } else if (p.field != null) {
                    try {
                        put(out, e.getKey(), toTree(p.field.get(o)));
                    } catch (IllegalAccessException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) { map.put(key, value); }
    }

    /** Integral numbers are kept as Long, all others as Double. */
    static Object number(Number n) {
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.0e15) { return (long) d; }
            return d;
        }
        return n.longValue();
    }

    /** Deep copy of a stored value, keeping the order of children. */
    static Object copy(Object v) {
        if (!(v instanceof Map)) { return v; }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) { out.put((String) e.getKey(), copy(e.getValue())); }
        return out;
    }

    /** Stored form to an instance of type (boxed for primitives); null stays null. */
    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object v, Class<T> type) {
        if (v == null) { return null; }
        Class<?> t = box(type);
        if (t == Object.class || (Map.class.isAssignableFrom(t) && t.isAssignableFrom(LinkedHashMap.class) && v instanceof Map)) {
            return (T) copy(v);
        }
        if (v instanceof Number && (t == Number.class || Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang."))) {
            Number n = (Number) v;
            if (t == Long.class) return (T) Long.valueOf(n.longValue());
            if (t == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (t == Double.class) return (T) Double.valueOf(n.doubleValue());
            if (t == Float.class) return (T) Float.valueOf(n.floatValue());
            return (T) n;
        }
        if (t == Boolean.class && v instanceof Boolean) { return (T) v; }
        // Any value that is not a map, such as a Long or a Boolean, is turned into text here,
        // whereas the SDK fails when a non-string value is read as a String.
        if ((t == String.class || t == CharSequence.class) && !(v instanceof Map)) { return (T) String.valueOf(v); }
        // Reading into a List ends in the exception below because List is an interface, whereas
        // the SDK can read index-keyed children into a List.
        if (v instanceof Map && !t.isPrimitive() && !t.isInterface() && !t.getName().startsWith("java.")) {
            return (T) toBean((Map<?, ?>) v, t);
        }
        throw new IllegalArgumentException("Can't convert " + v.getClass().getSimpleName() + " to " + type.getName());
    }

    private static Object toBean(Map<?, ?> map, Class<?> type) {
        Object bean;
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + type.getName() + " needs a constructor without arguments", e);
        }
        Map<String, Prop> props = props(type);
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Prop p = props.get((String) e.getKey());
            if (p == null || (p.setter == null && p.field == null)) {
                if (!type.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    System.err.println("No setter/field for " + e.getKey() + " found on class " + type.getName());
                }
                continue;
            }
            Class<?> t = p.setter != null ? p.setter.getParameterTypes()[0] : p.field.getType();
            Object value = fromTree(e.getValue(), t);
            if (value == null && t.isPrimitive()) { continue; }
            if (p.setter != null) {
                invoke(p.setter, bean, value);
            } else {
                try {
                    p.field.set(bean, value);
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return bean;
    }

    private static Object invoke(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == long.class) return Long.class;
        if (t == int.class) return Integer.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == boolean.class) return Boolean.class;
        return t;
    }

    private static Map<String, Prop> props(Class<?> type) {
        return PROPS.computeIfAbsent(type, ValueMapper::scan);
    }

    /** Properties from public getX/isX getters, setX setters and public fields; @Exclude on any of them drops the name. */
    private static Map<String, Prop> scan(Class<?> type) {
        Map<String, Prop> props = new TreeMap<>();
        Set<String> excluded = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) { continue; }
                if (f.isAnnotationPresent(Exclude.class)) {
                    excluded.add(f.getName());
                } else if (Modifier.isPublic(mod) && !props.containsKey(f.getName())) {
                    props.computeIfAbsent(f.getName(), k -> new Prop()).field = f;
                }
            }
        }
        for (Method m : type.getMethods()) {
            // Only methods of the class hierarchy: interface defaults (e.g. Parcelable's) are not model properties.
            if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class
                    || m.getDeclaringClass().isInterface() || m.isBridge()) {
                continue;
            }
            String name = m.getName();
            String prop = null;
            boolean getter = m.getParameterCount() == 0 && m.getReturnType() != void.class;
            if (getter && name.startsWith("get")) {
                prop = name.substring(3);
            } else if (getter && name.startsWith("is") && box(m.getReturnType()) == Boolean.class) {
                prop = name.substring(2);
            } else if (m.getParameterCount() == 1 && name.startsWith("set")) {
                prop = name.substring(3);
            }
            if (prop == null || prop.isEmpty() || !Character.isUpperCase(prop.charAt(0))) { continue; }
            prop = Character.toLowerCase(prop.charAt(0)) + prop.substring(1);
            if (m.isAnnotationPresent(Exclude.class)) {
                excluded.add(prop);
                continue;
            }
            m.setAccessible(true);
            Prop p = props.computeIfAbsent(prop, k -> new Prop());
            if (getter) {
                p.getter = m;
            } else if (p.setter == null) {
                p.setter = m;
            }
        }
        props.keySet().removeAll(excluded);
        return props;
    }
}

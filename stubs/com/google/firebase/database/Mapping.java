// Part of the Realtime Database stand-in: maps Java objects to stored values and back, and orders keys and values.
package com.google.firebase.database;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stored values are String, Long, Double, Boolean or a key-ordered TreeMap of stored values; empty maps and nulls
 * are never stored. Lists are stored as maps keyed "0", "1", ...
 */
final class Mapping {
    private Mapping() {
    }

    // ---------------------------------------------------------------- key order

    /** Keys that are 32-bit integers come first in numeric order, then the others in string order. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            if (a.equals(b)) {
                return 0;
            }
            Integer ia = asInt(a), ib = asInt(b);
            if (ia != null && ib != null) {
                int c = ia.compareTo(ib);
                return c != 0 ? c : a.length() - b.length();
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long v = Long.parseLong(key);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? Integer.valueOf((int) v) : null;
    }

    static TreeMap<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    // ---------------------------------------------------------------- value order

    /** null < false < true < numbers < strings < objects. Objects tie. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        switch (ra) {
            case 3:
                if (a instanceof Long && b instanceof Long) {
                    return ((Long) a).compareTo((Long) b);
                }
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 4:
                return ((String) a).compareTo((String) b);
            default:
                return 0;
        }
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        if (v instanceof String) {
            return 4;
        }
        return 5;
    }

    // ---------------------------------------------------------------- paths and keys

    static void checkKey(String key) {
        if (key.isEmpty()) {
            throw new DatabaseException("Invalid key: empty");
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 32 || c == 127) {
                throw new DatabaseException("Invalid Firebase Database path: " + key
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- Java -> stored

    static Object toStored(Object o, long now) {
        if (o == null || o instanceof String || o instanceof Boolean) {
            return o;
        }
        if (o instanceof Number) {
            return number((Number) o);
        }
        if (o instanceof Character) {
            throw new DatabaseException("Characters are not supported, please use Strings");
        }
        if (o instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) o;
            // Firebase fills in ServerValue.TIMESTAMP with the server's time; here it becomes the
            // local clock's value passed in as now. Other server values such as
            // ServerValue.increment, whose .sv entry is a map, are not matched here, so they fail
            // checkKey on the .sv key.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return now;
            }
            TreeMap<String, Object> out = newMap();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) e.getKey();
                checkKey(key);
                Object v = toStored(e.getValue(), now);
                if (v != null) {
                    out.put(key, v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        // Firebase's mapper rejects Collections that are not Lists; this stub stores any
        // Collection, a Set included, under index keys in its iteration order.
        if (o instanceof Collection) {
            TreeMap<String, Object> out = newMap();
            int i = 0;
            for (Object item : (Collection<?>) o) {
                Object v = toStored(item, now);
                if (v != null) {
                    out.put(String.valueOf(i), v);
                }
                i++;
            }
            return out.isEmpty() ? null : out;
        }
        if (o.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        Bean bean = Bean.of(o.getClass());
        TreeMap<String, Object> out = newMap();
        for (Map.Entry<String, Method> e : bean.getters.entrySet()) {
            Object v;
            try {
                v = e.getValue().invoke(o);
            } catch (Exception ex) {
                throw new DatabaseException("Failed to read property " + e.getKey() + " of " + o.getClass().getName(), ex);
            }
            v = toStored(v, now);
            if (v != null) {
                out.put(e.getKey(), v);
            }
        }
        for (Map.Entry<String, Field> e : bean.publicFields.entrySet()) {
            if (bean.getters.containsKey(e.getKey())) {
                continue;
            }
            Object v;
            try {
                v = toStored(e.getValue().get(o), now);
            } catch (IllegalAccessException ex) {
                throw new DatabaseException("Failed to read field " + e.getKey(), ex);
            }
            if (v != null) {
                out.put(e.getKey(), v);
            }
        }
        return out.isEmpty() ? null : out;
    }

    /** Whole numbers are kept as Long, the others as Double. */
    private static Object number(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        double d = n.doubleValue();
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) {
            return (long) d;
        }
        return d;
    }

    // ---------------------------------------------------------------- stored -> Java

    /** Maps become HashMap, or ArrayList when their keys are list indexes. */
    static Object toPlainJava(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<?, ?> map = (Map<?, ?>) stored;
        int max = -1;
        boolean list = true;
        for (Object k : map.keySet()) {
            Integer i = asInt((String) k);
            if (i == null || i < 0) {
                list = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (list && max < 2 * map.size()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                out.add(toPlainJava(map.get(String.valueOf(i))));
            }
            return out;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put((String) e.getKey(), toPlainJava(e.getValue()));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T toClass(Object stored, Class<T> cls) {
        return (T) convert(stored, cls);
    }

    static Object convert(Object stored, Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                if (stored == null) {
                    return null;
                }
                if (!(stored instanceof Map)) {
                    throw new DatabaseException("Expected a Map while deserializing, but got a " + stored.getClass());
                }
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) stored).entrySet()) {
                    out.put((String) e.getKey(), convert(e.getValue(), args[1]));
                }
                return out;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                return collection(stored, raw, args[0]);
            }
            return convert(stored, raw);
        }
        if (type instanceof WildcardType) {
            return convert(stored, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return convert(stored, ((TypeVariable<?>) type).getBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Generic Arrays are not supported, please use Lists instead");
        }
        Class<?> cls = (Class<?>) type;
        if (stored == null) {
            return null;
        }
        if (cls == Object.class) {
            return toPlainJava(stored);
        }
        if (cls == String.class) {
            if (stored instanceof String) {
                return stored;
            }
            throw mismatch(stored, cls);
        }
        if (cls == Boolean.class || cls == boolean.class) {
            if (stored instanceof Boolean) {
                return stored;
            }
            throw mismatch(stored, cls);
        }
        if (cls == Long.class || cls == long.class) {
            if (stored instanceof Number) {
                // Firebase's mapper rejects a Double outside long range; here longValue clamps it,
                // so 1e30 becomes Long.MAX_VALUE.
                return ((Number) stored).longValue();
            }
            throw mismatch(stored, cls);
        }
        if (cls == Integer.class || cls == int.class) {
            if (stored instanceof Number) {
                double d = ((Number) stored).doubleValue();
                if (d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                    return ((Number) stored).intValue();
                }
                throw new DatabaseException("Numeric value out of 32-bit integer range: " + stored);
            }
            throw mismatch(stored, cls);
        }
        if (cls == Double.class || cls == double.class) {
            if (stored instanceof Number) {
                return ((Number) stored).doubleValue();
            }
            throw mismatch(stored, cls);
        }
        if (cls == Float.class || cls == float.class) {
            if (stored instanceof Number) {
                return ((Number) stored).floatValue();
            }
            throw mismatch(stored, cls);
        }
        if (cls.isEnum()) {
            if (stored instanceof String) {
                for (Object c : cls.getEnumConstants()) {
                    if (((Enum<?>) c).name().equals(stored)) {
                        return c;
                    }
                }
                throw new DatabaseException("Could not find enum value of " + cls.getName() + " for value \"" + stored + "\"");
            }
            throw mismatch(stored, cls);
        }
        if (Map.class.isAssignableFrom(cls)) {
            if (stored instanceof Map) {
                Object plain = toPlainJava(stored);
                if (plain instanceof Map) {
                    return plain;
                }
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) stored).entrySet()) {
                    out.put((String) e.getKey(), toPlainJava(e.getValue()));
                }
                return out;
            }
            throw mismatch(stored, cls);
        }
        if (Collection.class.isAssignableFrom(cls)) {
            return collection(stored, cls, Object.class);
        }
        if (cls.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (!(stored instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + stored.getClass().getName() + " to type " + cls.getName());
        }
        return Bean.of(cls).read((Map<?, ?>) stored);
    }

    private static Object collection(Object stored, Class<?> raw, Type item) {
        if (stored == null) {
            return null;
        }
        if (!(stored instanceof Map)) {
            throw new DatabaseException("Expected a List while deserializing, but got a " + stored.getClass());
        }
        Collection<Object> out = Set.class.isAssignableFrom(raw) ? new HashSet<>() : new ArrayList<>();
        Object plain = toPlainJava(stored);
        if (plain instanceof List) {
            List<?> indexed = (List<?>) plain;
            for (int i = 0; i < indexed.size(); i++) {
                out.add(convert(((Map<?, ?>) stored).get(String.valueOf(i)), item));
            }
        } else {
            for (Object v : ((Map<?, ?>) stored).values()) {
                out.add(convert(v, item));
            }
        }
        return out;
    }

    private static DatabaseException mismatch(Object stored, Class<?> cls) {
        return new DatabaseException("Failed to convert value of type " + stored.getClass().getName() + " to " + cls.getSimpleName());
    }

    // ---------------------------------------------------------------- JSON

    static Object fromJson(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            TreeMap<String, Object> out = newMap();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Object v = fromJson(o.opt(k));
                if (v != null) {
                    out.put(k, v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            TreeMap<String, Object> out = newMap();
            for (int i = 0; i < a.length(); i++) {
                Object v = fromJson(a.opt(i));
                if (v != null) {
                    out.put(String.valueOf(i), v);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (json instanceof Number) {
            return number((Number) json);
        }
        return json;
    }

    // ---------------------------------------------------------------- beans

    /** Properties of a class: public get/is getters and public fields are written; setters, then fields, are read. */
    static final class Bean {
        private static final Map<Class<?>, Bean> CACHE = new ConcurrentHashMap<>();

        final Class<?> cls;
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Field> publicFields = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();

        static Bean of(Class<?> cls) {
            Bean b = CACHE.get(cls);
            if (b == null) {
                b = new Bean(cls);
                CACHE.put(cls, b);
            }
            return b;
        }

        private Bean(Class<?> cls) {
            this.cls = cls;
            for (Method m : cls.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class
                        || m.isAnnotationPresent(Exclude.class) || m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                String n = m.getName();
                if (m.getParameterTypes().length == 0 && m.getReturnType() != void.class) {
                    if (n.startsWith("get") && n.length() > 3) {
                        // When two getters give one name, such as getUrl and getURL, the one met
                        // later silently replaces the first, while Firebase's mapper throws on
                        // such a conflict.
                        getters.put(propertyName(n.substring(3)), m);
                    } else if (n.startsWith("is") && n.length() > 2) {
                        getters.put(propertyName(n.substring(2)), m);
                    }
                } else if (m.getParameterTypes().length == 1 && n.startsWith("set") && n.length() > 3) {
                    String p = propertyName(n.substring(3));
                    if (!setters.containsKey(p)) {
                        setters.put(p, m);
                    }
                }
            }
            for (Field f : cls.getFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isAnnotationPresent(Exclude.class)) {
                    publicFields.put(f.getName(), f);
                }
            }
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    String n = f.getName();
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Exclude.class)
                            || fields.containsKey(n)) {
                        continue;
                    }
                    if (getters.containsKey(n) || setters.containsKey(n) || publicFields.containsKey(n)) {
                        f.setAccessible(true);
                        fields.put(n, f);
                    }
                }
            }
        }

        private static String propertyName(String s) {
            char[] c = s.toCharArray();
            for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) {
                c[i] = Character.toLowerCase(c[i]);
            }
            return new String(c);
        }

        Object read(Map<?, ?> stored) {
            Object o;
            try {
                Constructor<?> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                o = ctor.newInstance();
            } catch (NoSuchMethodException e) {
                throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
            } catch (Exception e) {
                throw new DatabaseException("Failed to create " + cls.getName(), e);
            }
            for (Map.Entry<?, ?> e : stored.entrySet()) {
                String key = (String) e.getKey();
                try {
                    Method setter = setters.get(key);
                    if (setter != null) {
                        setter.invoke(o, convertFor(e.getValue(), setter.getGenericParameterTypes()[0]));
                        continue;
                    }
                    Field field = fields.get(key);
                    if (field != null) {
                        field.set(o, convertFor(e.getValue(), field.getGenericType()));
                        continue;
                    }
                } catch (DatabaseException ex) {
                    throw ex;
                } catch (Exception ex) {
                    throw new DatabaseException("Failed to set property " + key + " on " + cls.getName(), ex);
                }
                Log.w("ClassMapper", "No setter/field for " + key + " found on class " + cls.getName());
            }
            return o;
        }

        private static Object convertFor(Object stored, Type type) {
            Object v = convert(stored, type);
            if (v == null && type instanceof Class && ((Class<?>) type).isPrimitive()) {
                throw new DatabaseException("Can't set a primitive property to null");
            }
            return v;
        }
    }
}

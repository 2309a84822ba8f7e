// Stand-in for Realm Java (io.realm): its native core cannot load on this host. The objects are kept
// in memory for the life of the process, one store for the whole app, and queries read their fields
// by name. insertOrUpdate replaces the stored object whose @PrimaryKey field is equal.
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    static final Map<Class<?>, List<Object>> STORE = new LinkedHashMap<>();
    private static final Realm INSTANCE = new Realm();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing in this stub, unlike Realm, where a write outside a begin and commit throws;
     * here insertOrUpdate works with no transaction open.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void insertOrUpdate(RealmModel object) {
        synchronized (STORE) {
            List<Object> objects = objectsOf(object.getClass());
            Field key = primaryKey(object.getClass());
            for (int i = 0; i < objects.size(); i++) {
                Object stored = objects.get(i);
                if (stored == object || (key != null && Objects.equals(read(key, stored), read(key, object)))) {
                    objects.set(i, object);
                    return;
                }
            }
            objects.add(object);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public void insert(RealmModel object) {
        insertOrUpdate(object);
    }

    /**
     * Returns the argument itself, not a managed copy as Realm does.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        insertOrUpdate(object);
        return object;
    }

    /**
     * Returns the stored object itself, unlike Realm, which returns a detached copy, so changing
     * the result changes what is stored.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        return object;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copy = new ArrayList<>();
        for (E object : objects) {
            copy.add(object);
        }
        return copy;
    }

    static List<Object> objectsOf(Class<?> clazz) {
        List<Object> objects = STORE.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            STORE.put(clazz, objects);
        }
        return objects;
    }

    static void remove(Object object) {
        synchronized (STORE) {
            objectsOf(object.getClass()).remove(object);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + clazz.getName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }
}

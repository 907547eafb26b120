// Stand-in for Realm (io.realm, the 4.x API): the real database needs a native library that
// loads only on Android devices, so it cannot run on the JVM that builds and tests this app.
// This is a small in-memory database with the members the app calls. Each store is named by the
// files folder of the context given to init, so every app (and every Robolectric test, with its
// fresh files folder) starts empty; the data lives as long as the process. Objects are keyed by
// their "id" field. Writes need a write transaction, which one thread at a time holds; unlike
// Realm, readers see a write at once, before it is committed, and nothing is ever rolled back.
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir();
    }

    static synchronized File getFilesDir() {
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration()` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(Store.open(configuration));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        List<RealmResults<?>> changed = store.takeChanged();
        store.writeLock.unlock();
        for (RealmResults<?> results : changed) {
            results.notifyListeners();
        }
    }

    /**
     * Stores a copy of the object, or copies its fields into the stored object with the same id,
     * and returns the stored (managed) object. The object handed in stays as it was.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkInTransaction();
        return (E) store.put((RealmObject) object);
    }

    /** Closing inside a transaction ends it, keeping what was written so far. */
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            endTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** One in-memory database: a table of objects by id for each model class. */
    static final class Store {

        private static final Map<String, Store> STORES = new HashMap<>();

        final ReentrantLock writeLock = new ReentrantLock();
        private long schemaVersion;
        private long version;
        private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        private final Set<Class<?>> changedClasses = new HashSet<>();
        private final Set<RealmResults<?>> watched = Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());

        private Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        /** The store for the configuration's path; an older schema version runs its migration first. */
        static Store open(RealmConfiguration configuration) {
            Store store;
            synchronized (STORES) {
                store = STORES.get(configuration.getPath());
                if (store == null) {
                    store = new Store(configuration.getSchemaVersion());
                    STORES.put(configuration.getPath(), store);
                }
            }
            long newVersion = configuration.getSchemaVersion();
            store.writeLock.lock();
            try {
                long oldVersion = store.getSchemaVersion();
                if (oldVersion > newVersion) {
                    throw new IllegalArgumentException("Provided schema version " + newVersion
                            + " is less than last set version " + oldVersion + ".");
                }
                if (oldVersion < newVersion) {
                    if (configuration.getMigration() == null) {
                        throw new IllegalStateException("Migration is required from schema version "
                                + oldVersion + " to " + newVersion + ", but no migration is set.");
                    }
                    configuration.getMigration().migrate(new DynamicRealm(store), oldVersion, newVersion);
                    synchronized (store) {
                        store.schemaVersion = newVersion;
                    }
                }
            } finally {
                store.writeLock.unlock();
            }
            return store;
        }

        synchronized long getSchemaVersion() {
            return schemaVersion;
        }

        /** Goes up with every change, so a RealmResults knows when to look again. */
        synchronized long getVersion() {
            return version;
        }

        void checkInTransaction() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        /** The objects of this class in the order they were first stored. */
        synchronized List<RealmObject> rows(Class<?> clazz) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table.values());
        }

        synchronized List<RealmObject> rowsNamed(String className) {
            List<RealmObject> rows = new ArrayList<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : tables.entrySet()) {
                if (table.getKey().getSimpleName().equals(className)) {
                    rows.addAll(table.getValue().values());
                }
            }
            return rows;
        }

        synchronized RealmObject put(RealmObject object) {
            Class<?> clazz = object.getClass();
            if (object.realmStore == this) {
                markChanged(clazz);
                return object;
            }
            if (!hasField(clazz, "id")) {
                throw new IllegalArgumentException("A RealmObject with no primary key (an \"id\" field) cannot be updated: " + clazz);
            }
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            Object id = getValue(object, "id");
            RealmObject managed = table.get(id);
            if (managed == null) {
                managed = newInstance(clazz);
                managed.realmStore = this;
                table.put(id, managed);
            }
            copyFields(object, managed);
            markChanged(clazz);
            return managed;
        }

        synchronized void remove(RealmObject object) {
            LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
            if (table == null) {
                return;
            }
            for (Iterator<RealmObject> it = table.values().iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    markChanged(object.getClass());
                }
            }
        }

        private void markChanged(Class<?> clazz) {
            version++;
            changedClasses.add(clazz);
        }

        /** The watched results whose class changed since the last call. */
        synchronized List<RealmResults<?>> takeChanged() {
            List<RealmResults<?>> changed = new ArrayList<>();
            for (RealmResults<?> results : watched) {
                if (changedClasses.contains(results.getModelClass())) {
                    changed.add(results);
                }
            }
            changedClasses.clear();
            return changed;
        }

        synchronized void watch(RealmResults<?> results) {
            watched.add(results);
        }

        synchronized void unwatch(RealmResults<?> results) {
            watched.remove(results);
        }

        /** A model's own field (private ones too), looked up through its classes up to RealmObject. */
        static Field field(Class<?> clazz, String fieldName) {
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(fieldName);
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        return field;
                    }
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' is not a field of " + clazz.getSimpleName() + ".");
        }

        static boolean hasField(Class<?> clazz, String fieldName) {
            try {
                field(clazz, fieldName);
                return true;
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        static Object getValue(Object object, String fieldName) {
            try {
                return field(object.getClass(), fieldName).get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void setValue(Object object, String fieldName, Object value) {
            try {
                field(object.getClass(), fieldName).set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void copyFields(Object from, Object to) {
            for (Class<?> c = from.getClass(); c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        field.set(to, field.get(from));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        private static RealmObject newInstance(Class<?> clazz) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz + " needs a constructor without arguments to be stored.", e);
            }
        }
    }
}

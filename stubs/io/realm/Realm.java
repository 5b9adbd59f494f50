// Stands for Realm (io.realm.Realm): an in-memory database with one store per configuration name for the
// whole process. Writes run in transactions (cancel restores the state at begin); insertOrUpdate matches the
// @PrimaryKey field by reflection; queries hand out the stored (managed) objects, copyFromRealm plain copies.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;
    private final Store store;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Store s = STORES.get(configuration.name);
            if (s == null) {
                STORES.put(configuration.name, s = new Store());
            }
            store = s;
        }
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Builds a new Realm on every call. Realm itself hands back a cached, reference-counted
        // instance per thread and configuration.
        return new Realm(configuration);
    }

    /**
     * Empty in this stub. Realm lowers the instance's reference count and frees it on the last
     * close.
     */
    public void close() {
    }

    public void beginTransaction() {
        store.lock.lock();
        store.snapshot = store.copyTables();
        inTransaction = true;
    }

    public void commitTransaction() {
        endTransaction(false);
    }

    public void cancelTransaction() {
        endTransaction(true);
    }

    private void endTransaction(boolean restore) {
        if (restore) {
            store.tables = store.snapshot;
        }
        store.snapshot = null;
        inTransaction = false;
        store.lock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Falls back to the main looper when the calling thread has none. Realm instead throws
        // when onSuccess or onError is given on a thread without a Looper.
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        new Thread(() -> {
            Throwable error = null;
            try {
                new Realm(configuration).executeTransaction(transaction);
            } catch (Throwable e) {
                error = e;
            }
            final Throwable failure = error;
            handler.post(() -> {
                if (failure == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(failure);
                }
            });
        }).start();
    }

    /**
     * Works here with or without an open transaction. Realm throws when insertOrUpdate is called
     * outside a write transaction.
     */
    public void insertOrUpdate(RealmObject object) {
        store.put(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Clears the rows without needing a transaction, which Realm requires for delete and
     * deleteAll.
     */
    public void delete(Class<? extends RealmObject> clazz) {
        store.lock.lock();
        try {
            store.table(clazz).clear();
        } finally {
            store.lock.unlock();
        }
    }

    public void deleteAll() {
        store.lock.lock();
        try {
            store.tables.clear();
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Copies unmanaged objects too. Realm throws IllegalArgumentException for an object that is
     * not a valid managed one.
     */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object, null);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E e : objects) {
            list.add(copy(e, null));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E src, Store owner) {
        try {
            Constructor<?> constructor = src.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E dst = (E) constructor.newInstance();
            copyFields(src, dst);
            dst.store = owner;
            return dst;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object src, Object dst) {
        try {
            for (Class<?> c = src.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(dst, f.get(src));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object value(Object object, String fieldName) {
        try {
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(fieldName)) {
                        f.setAccessible(true);
                        return f.get(object);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("Invalid field name: " + fieldName);
    }

    /** The tables of one configuration name: class -> primary key -> stored object. */
    static class Store {
        final ReentrantLock lock = new ReentrantLock();
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> snapshot;

        LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
            LinkedHashMap<Object, RealmObject> t = tables.get(clazz);
            if (t == null) {
                tables.put(clazz, t = new LinkedHashMap<>());
            }
            return t;
        }

        void put(RealmObject object) {
            lock.lock();
            try {
                LinkedHashMap<Object, RealmObject> t = table(object.getClass());
                Object key = key(object);
                RealmObject stored = t.get(key);
                if (stored != null) {
                    copyFields(object, stored);
                } else {
                    t.put(key, copy(object, this));
                }
            } finally {
                lock.unlock();
            }
        }

        void remove(RealmObject object) {
            lock.lock();
            try {
                table(object.getClass()).values().remove(object);
                object.store = null;
            } finally {
                lock.unlock();
            }
        }

        List<RealmObject> rows(Class<?> clazz) {
            lock.lock();
            try {
                return new ArrayList<>(table(clazz).values());
            } finally {
                lock.unlock();
            }
        }

        Map<Class<?>, LinkedHashMap<Object, RealmObject>> copyTables() {
            Map<Class<?>, LinkedHashMap<Object, RealmObject>> copy = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : tables.entrySet()) {
                LinkedHashMap<Object, RealmObject> rows = new LinkedHashMap<>();
                for (Map.Entry<Object, RealmObject> row : table.getValue().entrySet()) {
                    rows.put(row.getKey(), copy(row.getValue(), this));
                }
                copy.put(table.getKey(), rows);
            }
            return copy;
        }

        private static Object key(RealmObject object) {
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        return value(object, f.getName());
                    }
                }
            }
            return new Object();
        }
    }
}

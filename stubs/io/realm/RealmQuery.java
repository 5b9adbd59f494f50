// Stands for Realm's RealmQuery over the in-memory store: equalTo conditions are joined by AND, or() starts
// an alternative (AND binds tighter); results are the stored (managed) objects in insertion order.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<List<Object[]>> alternatives = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    /**
     * Takes any Object here, unlike Realm, which offers one equalTo overload per field type;
     * numbers of different boxed types still match here when their double values are equal.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        alternatives.get(alternatives.size() - 1).add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject row : store.rows(clazz)) {
            if (matches(row)) {
                found.add((E) row);
            }
        }
        return new RealmResults<>(found);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(final String fieldName, Sort sortOrder) {
        List<E> found = new ArrayList<>(findAll());
        Comparator<E> order = (a, b) -> {
            Comparable<Object> x = (Comparable<Object>) Realm.value(a, fieldName);
            Object y = Realm.value(b, fieldName);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        };
        Collections.sort(found, sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(found);
    }

    private boolean matches(RealmObject row) {
        for (List<Object[]> conditions : alternatives) {
            boolean all = true;
            for (Object[] c : conditions) {
                all &= same(Realm.value(row, (String) c[0]), c[1]);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }
}

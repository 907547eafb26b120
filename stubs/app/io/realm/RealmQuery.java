// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// A query over one class: field conditions read from the objects' fields by name.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<String> fieldNames;
    private final List<Object> values;
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this(store, clazz, new ArrayList<String>(), new ArrayList<Object>());
    }

    private RealmQuery(Realm.Store store, Class<E> clazz, List<String> fieldNames, List<Object> values) {
        this.store = store;
        this.clazz = clazz;
        this.fieldNames = fieldNames;
        this.values = values;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Realm.Store.field(clazz, fieldName);
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The largest value of a numeric field over the matching objects: a Long for whole-number
     * fields, a Double otherwise, and null when no object has a value.
     */
    public Number max(String fieldName) {
        Realm.Store.field(clazz, fieldName);
        Number max = null;
        for (E row : rows()) {
            Number value = (Number) Realm.Store.getValue(row, fieldName);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        boolean whole = max instanceof Long || max instanceof Integer || max instanceof Short || max instanceof Byte;
        return whole ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    /**
     * A live, sorted view of the matching objects. Objects with equal values keep the order in
     * which they were first stored; null sorts below every value.
     */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Realm.Store.field(clazz, fieldName);
        RealmQuery<E> query = new RealmQuery<>(store, clazz, new ArrayList<>(fieldNames), new ArrayList<>(values));
        query.sortField = fieldName;
        query.sortOrder = sortOrder;
        return new RealmResults<>(store, query);
    }

    Class<E> getModelClass() {
        return clazz;
    }

    /** Runs the query against the store as it is now. */
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject obj : store.rows(clazz)) {
            boolean match = true;
            for (int i = 0; i < fieldNames.size() && match; i++) {
                match = Objects.equals(Realm.Store.getValue(obj, fieldNames.get(i)), values.get(i));
            }
            if (match) {
                rows.add(clazz.cast(obj));
            }
        }
        if (sortField != null) {
            Comparator<E> comparator = new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E a, E b) {
                    Comparable x = (Comparable) Realm.Store.getValue(a, sortField);
                    Comparable y = (Comparable) Realm.Store.getValue(b, sortField);
                    if (x == null || y == null) {
                        return x == y ? 0 : (x == null ? -1 : 1);
                    }
                    return x.compareTo(y);
                }
            };
            Collections.sort(rows, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        }
        return rows;
    }
}

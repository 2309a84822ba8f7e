// Stand-in for Realm Java's queries (see Realm): conditions on fields read by name.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    private final List<java.util.function.Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String fieldName, java.util.function.Predicate<Object> test) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(o -> test.test(Realm.read(field, o)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> v != null && value != null && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> v != null && value != null && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return where(fieldName, v -> v != null && v.toString().contains(value));
    }

    /**
     * Fills a one-time list, unlike Realm, whose results update live as stored objects change.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(clazz);
        synchronized (Realm.STORE) {
            for (Object o : Realm.objectsOf(clazz)) {
                boolean match = true;
                for (java.util.function.Predicate<Object> condition : conditions) {
                    match &= condition.test(o);
                }
                if (match) {
                    results.add((E) o);
                }
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}

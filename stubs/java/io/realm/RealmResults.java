// Stand-in for Realm Java's query results (see Realm): a list of the matching stored objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * As an ArrayList these results accept add and clear, unlike Realm's, whose add is unsupported.
 */
public class RealmResults<E extends RealmModel> extends ArrayList<E> {

    private final Class<E> clazz;

    RealmResults(Class<E> clazz) {
        this.clazz = clazz;
    }

    public boolean deleteAllFromRealm() {
        for (E object : this) {
            Realm.remove(object);
        }
        boolean any = !isEmpty();
        clear();
        return any;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<E> byField = (a, b) -> {
            Comparable va = (Comparable) Realm.read(field, a);
            Comparable vb = (Comparable) Realm.read(field, b);
            if (va == null || vb == null) {
                return va == vb ? 0 : va == null ? -1 : 1;
            }
            return va.compareTo(vb);
        };
        RealmResults<E> sorted = new RealmResults<>(clazz);
        sorted.addAll(this);
        sorted.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return sorted;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }
}

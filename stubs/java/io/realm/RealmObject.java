// Stand-in for Realm Java's base class of stored objects (see Realm).
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        Realm.remove(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        Realm.remove(object);
    }
}

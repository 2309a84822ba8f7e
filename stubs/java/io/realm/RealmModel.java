// Stand-in for Realm Java's model marker (see Realm).
package io.realm;

public interface RealmModel {
}

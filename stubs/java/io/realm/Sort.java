// Stand-in for Realm Java's sort order (see Realm).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}

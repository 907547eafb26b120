// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// The base of the stored models. An object is managed once a Realm holds it: the copy that
// copyToRealmOrUpdate returns, or what a query finds; the object handed in stays unmanaged.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** The store that holds this object, or null while it is unmanaged or once deleted. */
    transient Realm.Store realmStore;

    /**
     * Removes this object from its store, which shows at once in every RealmResults over it.
     * Like Realm, it must run inside a write transaction, on a managed object.
     */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Only objects found in or copied to a Realm can be deleted from it.");
        }
        realmStore.checkInTransaction();
        realmStore.remove(this);
        realmStore = null;
    }
}

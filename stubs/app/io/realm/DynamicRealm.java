// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// The view of a store that a RealmMigration gets.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(Realm.Store store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}

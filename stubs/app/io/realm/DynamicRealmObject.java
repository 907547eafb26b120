// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// A stored object seen by field name, as a migration's transform() hands it on.
package io.realm;

public class DynamicRealmObject {

    private final RealmObject obj;

    DynamicRealmObject(RealmObject obj) {
        this.obj = obj;
    }

    /**
     * Sets the field when the object's class has it. A field that only the migration's schema
     * names has nowhere to live in an in-memory Java object, so its value is not kept.
     */
    public void set(String fieldName, Object value) {
        if (Realm.Store.hasField(obj.getClass(), fieldName)) {
            Realm.Store.setValue(obj, fieldName, value);
        }
    }
}

// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// One table of a RealmSchema: the fields added to it and transform() over its stored objects.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Realm.Store store;
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(Realm.Store store, String className) {
        this.store = store;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject obj : store.rowsNamed(className)) {
            function.apply(new DynamicRealmObject(obj));
        }
        return this;
    }
}

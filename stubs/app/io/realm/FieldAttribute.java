// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// The in-memory store keys every class by its "id" field, so the attribute is only recorded.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}

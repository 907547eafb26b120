// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// RealmModel marks the classes that can be stored.
package io.realm;

public interface RealmModel {
}

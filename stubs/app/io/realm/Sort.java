// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}

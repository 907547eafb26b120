// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// An ordered collection of stored objects, as RealmResults is.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}

// Stand-in for Realm (io.realm): the real database needs a native library that loads only on
// Android devices, so this project keeps its records in an in-memory store instead (see Realm).
// RealmResults is a live view: it runs its query again whenever the store has changed since it
// last looked, so a write or delete shows at once, also inside the transaction that made it.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm.Store store;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long seenVersion = -1;
    /** Change listeners, each with the Handler of the thread that added it (null without a Looper). */
    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    RealmResults(Realm.Store store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
    }

    private List<E> current() {
        synchronized (store) {
            if (seenVersion != store.getVersion()) {
                rows = query.rows();
                seenVersion = store.getVersion();
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    /** Iterates over the objects as they were when the loop began, so a delete in the loop skips none. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(current()).iterator();
    }

    public void removeAllChangeListeners() {
        synchronized (store) {
            listeners.clear();
            handlers.clear();
            store.unwatch(this);
        }
    }

    /** Used by RealmRecyclerViewAdapter: the listener runs on its thread after each commit that changed this class. */
    void addListener(Runnable listener) {
        synchronized (store) {
            Looper looper = Looper.myLooper();
            listeners.add(listener);
            handlers.add(looper == null ? null : new Handler(looper));
            store.watch(this);
        }
    }

    void removeListener(Runnable listener) {
        synchronized (store) {
            int index = listeners.indexOf(listener);
            if (index >= 0) {
                listeners.remove(index);
                handlers.remove(index);
            }
            if (listeners.isEmpty()) {
                store.unwatch(this);
            }
        }
    }

    Class<E> getModelClass() {
        return query.getModelClass();
    }

    /** Called by the store after a commit, outside its lock. */
    void notifyListeners() {
        List<Runnable> targets;
        List<Handler> on;
        synchronized (store) {
            targets = new ArrayList<>(listeners);
            on = new ArrayList<>(handlers);
        }
        for (int i = 0; i < targets.size(); i++) {
            if (on.get(i) == null) {
                targets.get(i).run();
            } else {
                on.get(i).post(targets.get(i));
            }
        }
    }
}

// Stand-in for Firebase Realtime Database (not served here): in-memory, one process. Every instance (any
// URL) shares one tree; listeners are called synchronously on the writing thread, except that, as with
// the SDK, a new listener's first report comes from the main looper after the call that attached it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Object LOCK = new Object();
    private static final Object UNSET = new Object();

    // Copy-on-write: a published map is never modified, so snapshots can share it.
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();
    // Callbacks run in the order events happened, also when a callback writes again.
    private static final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private static boolean delivering;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * The URL is ignored in this stub: every URL gives the one shared instance and tree, whereas
     * the SDK keeps a separate instance for each database URL.
     */
    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }

    public void setPersistenceEnabled(boolean enabled) {
        // Nothing is persisted; the tree lives as long as the process.
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) { out.add(s); }
        }
        return out;
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) { return null; }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) { return value; }
        Map<String, Object> copy = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) { copy.put((String) e.getKey(), e.getValue()); }
        }
        String key = path.get(depth);
        Object child = put(copy.get(key), path, depth + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    static void write(List<String> path, Object storedValue) {
        synchronized (LOCK) {
            root = put(root, path, 0, storedValue);
            for (Registration r : new ArrayList<>(registrations)) {
                if (r.active) { r.sync(root); }
            }
            deliver();
        }
    }

    /**
     * No path in this stub ever calls onCancelled, whereas the SDK calls it when a listener is
     * refused, for example for lack of permission.
     */
    static void register(Registration r) {
        synchronized (LOCK) {
            registrations.add(r);
            r.sync(root);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (LOCK) {
                deliver();
            }
        });
    }

    static void unregister(Query query, Object listener) {
        synchronized (LOCK) {
            for (Registration r : new ArrayList<>(registrations)) {
                if ((r.valueListener == listener || r.childListener == listener) && r.query.spec.equals(query.spec)) {
                    r.active = false;
                    registrations.remove(r);
                }
            }
        }
    }

    /**
     * The single read is reported before this call returns, unless a delivery is already running.
     * The SDK reports it later on the main thread.
     */
    static void readOnce(Query query, ValueEventListener listener) {
        synchronized (LOCK) {
            DataSnapshot snapshot = new DataSnapshot(query.lastSegment(), query.value(root));
            pending.add(() -> listener.onDataChange(snapshot));
            deliver();
        }
    }

    /**
     * The handler runs exactly once, on the current tree and under the lock, and onComplete
     * follows within the same call. The SDK may call doTransaction several times and reports
     * completion on the main thread.
     */
    static void transact(DatabaseReference ref, Transaction.Handler handler) {
        synchronized (LOCK) {
            Transaction.Result result;
            DatabaseError error = null;
            try {
                result = handler.doTransaction(new MutableData(get(root, ref.path)));
            } catch (RuntimeException e) {
                result = Transaction.abort();
                error = new DatabaseError("The transaction handler threw: " + e);
            }
            boolean committed = result != null && result.data != null;
            if (committed) { write(ref.path, result.data.value); }
            DataSnapshot snapshot = new DataSnapshot(ref.getKey(), get(root, ref.path));
            DatabaseError finalError = error;
            pending.add(() -> handler.onComplete(finalError, committed, snapshot));
            deliver();
        }
    }

    private static void deliver() {
        if (delivering) {
            return; // the outer deliver() will run what was queued
        }
        delivering = true;
        try {
            Runnable next;
            while ((next = pending.poll()) != null) {
                next.run();
            }
        } finally {
            delivering = false;
        }
    }

    /** One attached listener with what it was last told, so later writes are reported as differences. */
    static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        boolean active = true;
        private Object lastValue = UNSET;
        private LinkedHashMap<String, Object> lastChildren = new LinkedHashMap<>();

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        /** Queues the events that take this listener from what it saw last to the given root. */
        void sync(Object root) {
            if (valueListener != null) {
                Object value = query.value(root);
                if (lastValue != UNSET && Objects.equals(lastValue, value)) { return; }
                lastValue = value;
                DataSnapshot snapshot = new DataSnapshot(query.lastSegment(), value);
                queue(() -> valueListener.onDataChange(snapshot));
                return;
            }
            LinkedHashMap<String, Object> before = lastChildren;
            LinkedHashMap<String, Object> now = query.children(root);
            lastChildren = now;
            Map<String, String> previousBefore = previousKeys(before);
            for (Map.Entry<String, Object> e : before.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                    queue(() -> childListener.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> e : now.entrySet()) {
                String key = e.getKey();
                String previousKey = previous;
                DataSnapshot snapshot = new DataSnapshot(key, e.getValue());
                if (!before.containsKey(key)) {
                    queue(() -> childListener.onChildAdded(snapshot, previousKey));
                } else if (!Objects.equals(before.get(key), e.getValue())) {
                    if (!Objects.equals(previousBefore.get(key), previousKey)) {
                        queue(() -> childListener.onChildMoved(snapshot, previousKey));
                    }
                    queue(() -> childListener.onChildChanged(snapshot, previousKey));
                }
                previous = key;
            }
        }

        private void queue(Runnable event) {
            pending.add(() -> {
                if (active) { event.run(); }
            });
        }

        private static Map<String, String> previousKeys(LinkedHashMap<String, Object> children) {
            Map<String, String> out = new HashMap<>();
            String previous = null;
            for (String key : children.keySet()) {
                out.put(key, previous);
                previous = key;
            }
            return out;
        }
    }
}

/*
 * Keeps a query together with the value and/or child listener attached to it, so that both can be
 * detached in one call. removeListeners detaches whichever listeners are set and then clears all
 * three fields, so a second call does nothing. The masked constructor follows the Kotlin
 * default-argument convention: each set bit replaces its argument with null.
 */
package app.chat.database;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListenerRegistration {
    public Query databaseReference;
    public ValueEventListener valueEventListener;
    public ChildEventListener childEventListener;

    /**
     * Listener fields are cleared even when the query is null, so afterwards this registration no
     * longer refers to anything.
     */
    public final void removeListeners () {
        if (this.valueEventListener != null) {
            if (this.databaseReference != null) {
                this.databaseReference.removeEventListener(this.valueEventListener);
            }
            this.valueEventListener = null;
        }
        if (this.childEventListener != null) {
            if (this.databaseReference != null) {
                this.databaseReference.removeEventListener(this.childEventListener);
            }
            this.childEventListener = null;
        }
        this.databaseReference = null;
    }

    public ListenerRegistration(Query databaseReference, ValueEventListener valueEventListener, ChildEventListener childEventListener) {
        this.databaseReference = databaseReference;
        this.valueEventListener = valueEventListener;
        this.childEventListener = childEventListener;
    }

    public ListenerRegistration() {
        this(null, null, null);
    }

    /**
     * For example, mask 5 (bits 1 and 4) drops the query and the child listener and keeps only the
     * value listener.
     */
    public ListenerRegistration(Query databaseReference, ValueEventListener valueEventListener, ChildEventListener childEventListener, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? null : databaseReference, (mask & 2) != 0 ? null : valueEventListener, (mask & 4) != 0 ? null : childEventListener);
    }
}

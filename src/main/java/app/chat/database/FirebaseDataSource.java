/*
 * Wraps Firebase Realtime Database queries so callers receive typed objects through callbacks
 * instead of raw snapshots. The live listeners (value and child) are built, attached only when the
 * query is non-null, and returned so the caller can detach them later. The one-shot fetches attach
 * a single-value listener and return nothing. Every path converts snapshots through parseObject or
 * parseList, which deserialize into the requested class and copy the snapshot key onto
 * MessageEntity instances. Null callbacks are simply skipped.
 */
package app.chat.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import lib.core.app.data.entity.MessageEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import javax.inject.Inject;

public final class FirebaseDataSource {
    @Inject
    public FirebaseDataSource() {}

    /**
     * The listener is returned even when the query is null and nothing was attached, so the caller
     * can always store it, for example in a ListenerRegistration, and remove it later. success may
     * receive null when the snapshot cannot be converted.
     */
    public final <T> ValueEventListener addValueListener (Query databaseReference, Class<T> clazz, Function1<? super T, Unit> success, Function1<? super DatabaseError, Unit> failure) {
        final ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (success != null) {
                    success.invoke(parseObject(dataSnapshot, clazz));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                if (failure != null) {
                    failure.invoke(error);
                }
            }
        };

        if (databaseReference != null) {
            databaseReference.addValueEventListener(valueEventListener);
        }
        return valueEventListener;
    }

    /**
     * Routes the child events onto a single MessageListener. The previous-sibling key argument s
     * is ignored by every callback.
     */
    public final <T> ChildEventListener addChildListener (Query databaseReference, Class<T> clazz, final MessageListener<T> messageListener) {
        final ChildEventListener childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                if (messageListener != null) {
                    messageListener.onAdded(parseObject(dataSnapshot, clazz));
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                if (messageListener != null) {
                    messageListener.onChanged(parseObject(dataSnapshot, clazz));
                }
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                if (messageListener != null) {
                    messageListener.onRemoved(parseObject(dataSnapshot, clazz));
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                // A move is reported through onChanged, so the listener gets the moved child's
                // contents but not its new position.
                if (messageListener != null) {
                    messageListener.onChanged(parseObject(dataSnapshot, clazz));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                if (messageListener != null) {
                    messageListener.onError(error);
                }
            }
        };

        if (databaseReference != null) {
            databaseReference.addChildEventListener(childEventListener);
        }
        return childEventListener;
    }

    /**
     * Reads all direct children once; a single-value listener fires one time and is then dropped
     * by Firebase. If parseList fails, success receives null rather than an empty list, and with a
     * null query neither callback ever runs.
     */
    public final <T> void fetchList (Query databaseReference, Class<T> clazz, Function1<? super ArrayList<T>, Unit> success, Function1<? super DatabaseError, Unit> failure) {
        if (databaseReference != null) {
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (success != null) {
                        success.invoke(parseList(dataSnapshot.getChildren(), clazz));
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                    if (failure != null) {
                        failure.invoke(error);
                    }

                }
            });
        }

    }

    /**
     * Behaves like fetchList but for a single node. A node with no data or a failed conversion
     * hands null to success.
     */
    public final <T> void fetchObject (Query databaseReference, Class<T> clazz, Function1<? super T, Unit> success, Function1<? super DatabaseError, Unit> failure) {
        if (databaseReference != null) {
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (success != null) {
                        success.invoke(parseObject(dataSnapshot, clazz));
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    if (failure != null) {
                        failure.invoke(error);
                    }

                }
            });
        }

    }
    /**
     * Children whose value deserializes to null are skipped, so three children with one empty node
     * yield two items. Any exception during conversion discards the partial list and returns null
     * instead.
     */
    @Nullable
    public final <T> ArrayList<T> parseList(@NonNull Iterable<? extends DataSnapshot> dataSnapshot, Class<T> clazz) {
        try {
            ArrayList items = new ArrayList();
            for (DataSnapshot item : dataSnapshot) {
                Object model = item.getValue(clazz);
                if (model != null) {
                    // The key belongs to the snapshot rather than to the node's value, so it is
                    // copied onto message entities here.
                    if (model instanceof MessageEntity) {
                        ((MessageEntity) model).setKey(item.getKey());
                    }
                    items.add(model);
                }
            }
            return items;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
    @Nullable
    public final <T> T parseObject(@NonNull DataSnapshot dataSnapshot, Class<T> clazz) {
        // item starts as null, so a conversion exception is printed and null is returned instead
        // of being propagated to the Firebase callback.
        T item = null;
        try {
            item = dataSnapshot.getValue(clazz);
            if (item instanceof MessageEntity) {
                ((MessageEntity) item).setKey(dataSnapshot.getKey());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return item;
    }
}

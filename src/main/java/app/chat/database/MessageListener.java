/*
 * Receiver for a child listener's events: items added, changed or removed, and read errors.
 */
package app.chat.database;

import com.google.firebase.database.DatabaseError;

public interface MessageListener<T> {
    void onAdded(T item);

    void onChanged(T item);

    void onRemoved(T item);

    void onError(DatabaseError error);
}

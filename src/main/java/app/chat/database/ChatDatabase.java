/*
 * Wraps a Firebase Realtime Database for chat: live listeners on message lists, private chats and
 * single nodes, one-shot page reads, and writes such as pushing, overwriting, marking seen,
 * renaming group entries and counting. Most methods get the root via FirebaseDatabase.getInstance,
 * resolve a child reference or an ordered query, turn on keepSynced, and then either hand it to
 * the injected FirebaseDataSource or write to it directly. Only the listen methods record a
 * ListenerRegistration in listeners, which removeAllListeners later detaches and clears. Failures
 * inside the try blocks are printed and swallowed, so callers see errors only through an onError
 * callback passed along.
 */
package app.chat.database;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.weldetra.data.model.BaseMessageModel;
import com.weldetra.data.model.ChatUserModel;
import com.weldetra.data.model.MessageModel;
import com.weldetra.data.model.PrivateChatModel;

import app.util2.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChatDatabase {
    /**
     * Injected source that attaches listeners and runs reads on the queries built here; writes
     * skip it and call DatabaseReference directly, except the group rename, which reads through it
     * first.
     */
    public final FirebaseDataSource database;
    /**
     * Registrations kept so removeAllListeners can detach them; emptied by removeAllListeners.
     */
    public ArrayList<ListenerRegistration> listeners;

    /**
     * The list starts empty here; because the field is public and not final, the listen methods
     * still test it for null before adding.
     */
    @Inject
    public ChatDatabase(FirebaseDataSource fbRealtimeDatabase) {
        Intrinsics.checkNotNullParameter(fbRealtimeDatabase, "fbRealtimeDatabase");
        this.database = fbRealtimeDatabase;
        this.listeners = new ArrayList();
    }

    // Applies default arguments: bit 4 clears onSuccess, bit 8 clears onError.
    public static void listenSingleModel$default(ChatDatabase chatDatabase, String fbPath, Class clazz, Function1 onSuccess, Function1 onError, int mask, Object marker) {
        if ((mask & 4) != 0) {
            onSuccess = (Function1)null;
        }

        if ((mask & 8) != 0) {
            onError = (Function1)null;
        }

        // Only bits 4 and 8 are honoured and marker is ignored; for example mask 12 passes null
        // for both callbacks.
        chatDatabase.listenSingleModel(fbPath, clazz, onSuccess, onError);
    }

    // Applies default arguments: bit 4 clears onSuccess, bit 8 clears onError.
    public static void fetchSingleModel$default(ChatDatabase chatDatabase, String fbPath, Class clazz, Function1 onSuccess, Function1 onError, int mask, Object marker) {
        if ((mask & 4) != 0) {
            onSuccess = (Function1)null;
        }

        if ((mask & 8) != 0) {
            onError = (Function1)null;
        }

        chatDatabase.fetchSingleModel(fbPath, clazz, onSuccess, onError);
    }

    /**
     * Live view of the newest 100 messages under fbPath: pushMessage stores messages under push
     * keys, which sort by creation time, so ordering by key and keeping the last 100 yields the
     * latest ones. Events from the query reach listener through addChildListener.
     */
    public final void listenChatMessages(String fbPath, MessageListener<MessageModel> listener) {
        // The null checks run before the try, so a null fbPath throws to the caller instead of
        // being printed and swallowed.
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            Query reference = databaseRef.child(fbPath);
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(fbPath)");
            // keepSynced(true) asks the client to keep this location cached and updated even while
            // no listener is attached; every method here that builds a reference sets it on the
            // path it touches.
            reference.keepSynced(true);
            DebugLog.INSTANCE.debug("DCM", "=======>addChatMsgDataChangeListener =" + fbPath);
            Query query = reference.orderByKey().limitToLast(100);
            Intrinsics.checkNotNullExpressionValue(query, "myRef.orderByKey().limit…R_ITEM_REALTIME_PER_PAGE)");
            ChildEventListener listenerEvent = this.database.addChildListener(query, MessageModel.class, listener);
            // A child listener is stored with a null value-listener slot; listenSingleModel fills
            // the other slot instead.
            ListenerRegistration listenerRegistration = new ListenerRegistration(query, null, listenerEvent);
            if (this.listeners != null) {
                ArrayList<ListenerRegistration> registrations = this.listeners;
                Intrinsics.checkNotNull(registrations);
                registrations.add(listenerRegistration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends message as a new child of fbPath under a generated push key, so concurrent senders
     * never overwrite one another. The write is not awaited and nothing is reported back; only a
     * synchronous exception is caught and printed.
     */
    public final void pushMessage(String fbPath, BaseMessageModel message) {
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            DatabaseReference reference = databaseRef.child(fbPath);
            DatabaseReference pushed = reference.push();
            pushed.setValue(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches a value listener to the whole node at fbPath, so onSuccess gets the node converted
     * to clazz on each change through addValueListener. Both callbacks may be null when called
     * through the default wrapper.
     */
    public final <T> void listenSingleModel(String fbPath, Class<T> clazz, Function1<? super T, Unit> onSuccess, Function1<? super DatabaseError, Unit> onError) {
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            Query reference = databaseRef.child(fbPath);
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(fbPath)");
            reference.keepSynced(true);
            reference.limitToLast(1);
            ValueEventListener valueEvent = this.database.addValueListener(reference, clazz, onSuccess, onError);
            ListenerRegistration listenerRegistration = new ListenerRegistration(reference, valueEvent, null);
            if (this.listeners != null) {
                ArrayList<ListenerRegistration> listeners = this.listeners;
                Intrinsics.checkNotNull(listeners);
                listeners.add(listenerRegistration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Live view of private chats that include uid. Example: uid 42 queries entries under private
     * whose id42 child equals 1.0, so only chats carrying that flag match. Events go to listener
     * through addChildListener, and the registration is kept for removeAllListeners.
     */
    public final void listenPrivateChats( long uid, MessageListener<PrivateChatModel> listener) {
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            Query reference = databaseRef.child("private");
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(PRIVATE_PATH)");
            reference.keepSynced(true);
            Query query = reference.orderByChild("id" + uid).equalTo((double)1);
            Intrinsics.checkNotNullExpressionValue(query, "myRef.orderByChild(\"id$uid\").equalTo(1.toDouble())");
            ChildEventListener listenerEvent = this.database.addChildListener(query, PrivateChatModel.class, listener);
            ListenerRegistration listenerRegistration = new ListenerRegistration(query, null, listenerEvent);
            if (this.listeners != null) {
                ArrayList<ListenerRegistration> listeners = this.listeners;
                listeners.add(listenerRegistration);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Detaches every recorded listener, then empties the list.
     */
    public final void removeAllListeners() {
        if (this.listeners != null) {
            ArrayList<ListenerRegistration> listeners = this.listeners;
            Intrinsics.checkNotNull(listeners);
            // Detaching in one pass and clearing afterwards keeps the list unchanged while the
            // iterator walks it, avoiding a concurrent modification error.
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                ListenerRegistration listenerRegistration = (ListenerRegistration)iterator.next();
                listenerRegistration.removeListeners();
            }

            listeners = this.listeners;
            Intrinsics.checkNotNull(listeners);
            // The list is kept (emptied), so listeners attached after this call are recorded and
            // detached by the next call.
            listeners.clear();
        }

    }

    /**
     * Reads one page of messages through fetchList. An empty or null lastKey loads the newest
     * page. Otherwise it loads the page that ends at lastKey.
     */
    public final void fetchChatMessages(String fbPath, String lastKey, Function1<? super ArrayList<MessageModel>, Unit> onSuccess, Function1<? super DatabaseError, Unit> onError) {
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        try {
            DebugLog.INSTANCE.debug("DCM", "=======>getListPrivateChatMsg=" + fbPath);
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            Query reference = databaseRef.child(fbPath);
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(fbPath)");
            reference.keepSynced(true);
            Query query;
            // Example: lastKey "k50" gives endAt("k50").limitToLast(31), which returns the node at
            // k50 itself, because endAt is inclusive, plus up to 30 keys before it; 31 means 30
            // earlier keys plus that boundary.
            if (lastKey != null && lastKey.length() > 0) {
                query = reference.orderByKey().endAt(lastKey).limitToLast(31);
                Intrinsics.checkNotNullExpressionValue(query, "myRef.orderByKey().endAt…UMBER_ITEM_LOAD_MORE + 1)");
            } else {
                // The first page is larger than the live window of listenChatMessages: the newest
                // 150 keys.
                query = reference.orderByKey().limitToLast(150);
                Intrinsics.checkNotNullExpressionValue(query, "myRef.orderByKey().limit…BER_ITEM_CHAT_FIRST_PAGE)");
            }

            // Nothing is added to listeners here, so removeAllListeners has nothing to detach for
            // this read.
            this.database.fetchList(query, MessageModel.class, onSuccess, onError);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the private chats of uid through fetchList. It uses the same "id" + uid equals 1
     * filter as listenPrivateChats.
     */
    public final void fetchPrivateChats(long uid, Function1<? super ArrayList<PrivateChatModel>, Unit> onSuccess, Function1<? super DatabaseError, Unit> onError) {
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            Query reference = databaseRef.child("private");
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(PRIVATE_PATH)");
            reference.keepSynced(true);
            Query query = reference.orderByChild("id" + uid).equalTo((double)1);
            Intrinsics.checkNotNullExpressionValue(query, "myRef.orderByChild(\"id$uid\").equalTo(1.toDouble())");
            // Same query as listenPrivateChats but handed to fetchList instead of
            // addChildListener; for example uid 7 matches entries whose id7 child equals 1.0. No
            // registration is stored.
            this.database.fetchList(query, PrivateChatModel.class, onSuccess, onError);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the value at fbPath as clazz through fetchObject.
     */
    public final <T> void fetchSingleModel(String fbPath, Class<T> clazz, Function1<? super T, Unit> onSuccess, Function1<? super DatabaseError, Unit> onError) {
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        try {
            DebugLog.INSTANCE.debug("DCM", "=======>getModelBySingleQuery=" + fbPath);
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            Query reference = databaseRef.child(fbPath);
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(fbPath)");
            reference.keepSynced(true);
            reference.limitToLast(1);
            // The whole node at fbPath is converted to clazz inside fetchObject; nothing is
            // recorded in listeners.
            this.database.fetchObject(reference, clazz, onSuccess, onError);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the node at fbPath, including any children, with message; unlike pushMessage the
     * caller chooses the key, so a repeat call overwrites the earlier write.
     */
    public final void setMessage(String fbPath, BaseMessageModel message) {
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            DatabaseReference reference = databaseRef.child(fbPath);
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(fbPath)");
            reference.keepSynced(true);
            reference.setValue(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renames every entry under groups/chats whose uid child equals uid. fetchList reads the
     * matches and passes the list to GroupNameUpdater, which writes name into each entry's name
     * child. No error callback is given.
     */
    public final void renameGroupMessages(long uid, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            DatabaseReference reference = databaseRef.child("groups/chats");
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(GROUP_CHAT)");
            reference.keepSynced(true);
            // equalTo takes a double, so uid is widened: uid 15 becomes 15.0, matching entries
            // that store uid as a number.
            Query query = reference.orderByChild("uid").equalTo((double)uid);
            Intrinsics.checkNotNullExpressionValue(query, "myRef.orderByChild(\"uid\").equalTo(uid.toDouble())");
            // The updater gets this same reference so it writes each rename under
            // groups/chats/<key>/name.
            this.database.fetchList(query, MessageModel.class, new GroupNameUpdater(reference, name), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes the counter stored at fbPath inside a transaction, so Firebase reruns
     * UserCountTransaction if another client modifies the node before the write lands. count only
     * chooses between adding one and resetting; for example count 5 still adds 1.
     */
    public final void updateUserCount(String fbPath, int count) {
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            DatabaseReference reference = databaseRef.child(fbPath);
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(fbPath)");
            reference.keepSynced(true);
            reference.runTransaction(new UserCountTransaction(count));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets only the seen child of one message, leaving its other fields alone. Example: fbPath
     * "chats/a" and key "k9" write chats/a/k9/seen = 1.
     */
    public final void markMessageSeen(String fbPath, MessageModel message) {
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        Intrinsics.checkNotNullParameter(message, "message");
        try {
            String key = message.getKey();
            // A message without a key has no node to mark.
            if (key == null || key.length() == 0) {
                return;
            }

            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            String childPath = fbPath + "/" + message.getKey();
            DebugLog.INSTANCE.debug("DCM", "=====>updateSeenMessage=" + childPath);
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            DatabaseReference reference = databaseRef.child(childPath);
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(childPath)");
            reference.keepSynced(true);
            DatabaseReference seenRef = reference.child("seen");
            seenRef.setValue(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Overwrites the node at fbPath and its whole subtree with value; updateUserAction builds its
     * paths and delegates here.
     */
    public final void setValue(String fbPath, Object value) {
        Intrinsics.checkNotNullParameter(fbPath, "fbPath");
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance("https://console.firebase.google.com/project/YOUR_PROJECT_ID/");
            Intrinsics.checkNotNullExpressionValue(firebaseDatabase, "FirebaseDatabase.getInstance(URL_CHAT_FIREBASE)");
            DatabaseReference databaseRef = firebaseDatabase.getReference();
            DatabaseReference reference = databaseRef.child(fbPath);
            Intrinsics.checkNotNullExpressionValue(reference, "database.reference.child(fbPath)");
            reference.keepSynced(true);
            reference.setValue(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes value to a field under one user's entry of a private chat. Example: parentKey "p1",
     * key "u2" and path "typing" give private/p1/u2/typing. When model or its parentKey is null,
     * nothing is written and nothing is logged.
     */
    public final void updateUserAction(ChatUserModel model, String path, Object value) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(value, "value");
        if (model != null) {
            String parentKey = model.getParentKey();
            if (parentKey != null) {
                path = "private/" + parentKey + "/" + model.getKey() + "/" + path;
                DebugLog.INSTANCE.debug("DCM", "======>updateUserAction=" + path);
                this.setValue(path, value);
            }
        }

    }
}

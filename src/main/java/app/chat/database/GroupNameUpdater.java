/*
 * Success callback that ChatDatabase.renameGroupMessages passes to fetchList: it receives the
 * matched entries and, for each one with a key, sets that entry's name child under the stored
 * reference to the stored name. Extending Lambda with arity 1 and implementing Function1 lets it
 * stand in for a Kotlin lambda; invoke casts the argument and forwards it to renameMessages.
 */
package app.chat.database;

import com.google.firebase.database.DatabaseReference;
import com.weldetra.data.model.MessageModel;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GroupNameUpdater extends Lambda implements Function1 {
    public final DatabaseReference databaseReference;
    public final String name;

    public final void renameMessages(ArrayList<MessageModel> list) {
        if (list != null && list.size() > 0) {
            Iterator<MessageModel> iterator = list.iterator();

            while(iterator.hasNext()) {
                MessageModel model = iterator.next();
                String key = model.getKey();
                // Keyless entries are skipped.
                if (key != null) {
                    DatabaseReference childRef = this.databaseReference.child(key);
                    childRef = childRef.child("name");
                    childRef.setValue(this.name);
                }
            }
        }

    }

    @Override
    public Object invoke(Object list) {
        this.renameMessages((ArrayList)list);
        return Unit.INSTANCE;
    }

    public GroupNameUpdater(DatabaseReference databaseReference, String name) {
        super(1);
        this.databaseReference = databaseReference;
        this.name = name;
    }
}

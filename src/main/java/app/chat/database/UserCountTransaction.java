/*
 * Transaction handler used by ChatDatabase.updateUserCount: doTransaction reads the node as a
 * ChatUserModel, sets its count and writes it back, and Firebase may run it again with fresh data
 * if the node changed meanwhile. If getValue returns null, as for an empty node, the data is
 * committed unchanged. onComplete ignores the outcome.
 */
package app.chat.database;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.weldetra.data.model.ChatUserModel;

import kotlin.jvm.internal.Intrinsics;

public final class UserCountTransaction implements Transaction.Handler {
    /**
     * Only its sign matters: 3 turns a stored 7 into 8, while 0 or -1 stores 0.
     */
    public final int count;

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
    }

    @Override
    public Transaction.Result doTransaction( MutableData mutableData) {
        Intrinsics.checkNotNullParameter(mutableData, "mutableData");
        ChatUserModel model = mutableData.getValue(ChatUserModel.class);
        if (model != null) {
            Intrinsics.checkNotNullExpressionValue(model, "mutableData.getValue(Cha…tion.success(mutableData)");
            // A positive count increments the stored counter; anything else resets it.
            model.setCount(this.count > 0 ? model.getCount() + 1 : 0);
            mutableData.setValue(model);
        }

        Transaction.Result result = Transaction.success(mutableData);
        Intrinsics.checkNotNullExpressionValue(result, "Transaction.success(mutableData)");
        return result;
    }

    public UserCountTransaction(int count) {
        this.count = count;
    }
}

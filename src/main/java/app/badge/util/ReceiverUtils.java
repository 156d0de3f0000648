/*
 * Asks the PackageManager which broadcast receivers match an intent and reports whether at least
 * one does.
 */
package app.badge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ReceiverUtils {

    public static boolean hasReceivers(Context context, Intent intent) {
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A null result list counts the same as an empty one.
        return (receivers != null && receivers.size() > 0);
    }
}

// Stand-in for Firebase Realtime Database (not served here): a location in the in-memory tree; writes go
// straight to the tree and listeners are told synchronously.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime = Long.MIN_VALUE;
    private static final int[] lastPushTail = new int[12];

    DatabaseReference(List<String> path) {
        super(path, 0, null, null, null, 0);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(childPath);
    }

    /** A child with a new key; keys sort in creation order (time, then a counter within one millisecond). */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public String getKey() {
        return lastSegment();
    }

    /** Replaces the value here; null removes it. */
    public void setValue(Object value) {
        FirebaseDatabase.write(path, ValueMapper.toTree(value));
    }

    public void removeValue() {
        FirebaseDatabase.write(path, null);
    }

    public void runTransaction(Transaction.Handler handler) {
        FirebaseDatabase.transact(this, handler);
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now > lastPushTime) {
            lastPushTime = now;
            for (int i = 0; i < lastPushTail.length; i++) {
                lastPushTail[i] = RANDOM.nextInt(32); // leave room for counting up within the same millisecond
            }
        } else {
            // Same millisecond (or clock went back): keep the time, count the tail up by one.
            int i = lastPushTail.length - 1;
            while (i >= 0 && lastPushTail[i] == 63) {
                lastPushTail[i--] = 0;
            }
            if (i >= 0) { lastPushTail[i]++; }
        }
        char[] key = new char[8 + lastPushTail.length];
        long time = lastPushTime;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time & 63));
            time >>>= 6;
        }
        for (int i = 0; i < lastPushTail.length; i++) { key[8 + i] = PUSH_CHARS.charAt(lastPushTail[i]); }
        return new String(key);
    }
}

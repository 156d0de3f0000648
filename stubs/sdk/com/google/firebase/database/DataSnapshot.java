// Stand-in for Firebase Realtime Database (not served here): an immutable view of a node (or of a query's result) of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value; // stored form, never modified after publication

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** Plain form: Map (children in query order), Long, Double, String, Boolean or null. */
    public Object getValue() {
        return ValueMapper.copy(value);
    }

    public <T> T getValue(Class<T> type) {
        return ValueMapper.fromTree(value, type);
    }

    public DataSnapshot child(String path) {
        List<String> segments = FirebaseDatabase.split(path);
        String childKey = segments.isEmpty() ? key : segments.get(segments.size() - 1);
        return new DataSnapshot(childKey, FirebaseDatabase.get(value, segments));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }
}

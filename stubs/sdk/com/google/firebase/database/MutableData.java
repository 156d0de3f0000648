// Stand-in for Firebase Realtime Database (not served here): the value a transaction handler reads and replaces.
package com.google.firebase.database;

public class MutableData {
    Object value; // stored form: Map, Long, Double, String, Boolean or null

    MutableData(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        return ValueMapper.fromTree(value, type);
    }

    public void setValue(Object newValue) {
        value = ValueMapper.toTree(newValue);
    }
}

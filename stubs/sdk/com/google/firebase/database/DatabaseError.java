// Stand-in for Firebase Realtime Database (not served here): an error handed to listeners and transaction handlers.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

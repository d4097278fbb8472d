package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database client and its server, which no registry serves. The
 * database is the JSON tree in the file that the system property firebase.database.file names; with
 * none it is empty.
 */
public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}

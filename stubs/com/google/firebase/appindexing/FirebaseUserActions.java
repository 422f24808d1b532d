// Stand-in for Firebase App Indexing's user actions (not served by any registry here): it records nothing.
package com.google.firebase.appindexing;

public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    /**
     * Returns nothing, where the real start and end return a Task that reports when the action was
     * logged.
     */
    public void start(Action action) {
    }

    public void end(Action action) {
    }
}

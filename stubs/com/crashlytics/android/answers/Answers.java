// Stand-in for the Answers analytics kit (not served by any registry here): it logs nothing.
package com.crashlytics.android.answers;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    /**
     * Gives the object even if Fabric.with never ran; the real call needs Fabric set up first.
     */
    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
    }
}

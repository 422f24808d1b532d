// Stand-in for Firebase App Indexing's Action (not served by any registry here): a view of a title and a URL.
package com.google.firebase.appindexing;

public class Action {
    private final String name;
    private final String url;

    public Action(String name, String url) {
        this.name = name;
        this.url = url;
    }
}

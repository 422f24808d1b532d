// Stand-in for the Answers content-view event (not served by any registry here): it only holds the name.
package com.crashlytics.android.answers;

/**
 * Lacks putContentType, putContentId and custom attributes, which the real event offers.
 */
public class ContentViewEvent {
    private String contentName;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }
}

// Stand-in for the Crashlytics crash-report kit (not served by any registry here): it reports nothing.
package com.crashlytics.android;

/**
 * Empty here, where the real kit also has static calls such as logException.
 */
public class Crashlytics {
}

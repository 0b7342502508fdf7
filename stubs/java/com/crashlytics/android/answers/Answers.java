/*
 * Stand-in for Crashlytics Answers, an analytics service not served here: logCustom keeps the
 * app's calls working and sends nothing anywhere.
 */
package com.crashlytics.android.answers;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }
}

/*
 * Stand-in for Crashlytics Answers' CustomEvent (see Answers): an event's name.
 */
package com.crashlytics.android.answers;

public class CustomEvent {

    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }
}

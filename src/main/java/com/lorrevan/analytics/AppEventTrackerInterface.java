/*
 * Contract the Android and desktop trackers implement: two event forms, an internal event form,
 * and session start and stop hooks.
 */
package com.lorrevan.analytics;

/**
 * Interface for analytics event tracking.
 */
public interface AppEventTrackerInterface {
    void event(String eventName, int eventCriticality);
    void event(String eventName, int eventCriticality, Object... args);
	void internalEvent(String eventName, int eventCriticality, Object... args);
    void onStart();
    void onStop();
}

/*
 * Static front that forwards every analytics call to one AppEventTrackerInterface implementation
 * chosen at runtime, so callers need no reference to the platform tracker.
 */
package com.lorrevan.analytics;

public class AnalyticsManager {
    /** Private fields */
    static AppEventTrackerInterface eventTracker = null;
    
    /* Public interface */
    public static void setEventTracker(AppEventTrackerInterface evtTracker) {
        // Must run before any other method here: eventTracker starts null, so an earlier call
        // throws NullPointerException.
        eventTracker = evtTracker;
    }
    
    public static void event(String eventName, int eventCriticality) {
    	eventTracker.event(eventName, eventCriticality);
    }
    
    public static void event(String eventName, int eventCriticality, Object... args) {
    	eventTracker.event(eventName, eventCriticality, args);
    }
	
	public static void internalEvent(String eventName, int eventCriticality, Object... args) {
		eventTracker.internalEvent(eventName, eventCriticality, args);
	}
    
    public static void onStart() {
    	eventTracker.onStart();
    }
    
    public static void onStop() {
        eventTracker.onStop();
    }
    
}

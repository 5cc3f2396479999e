/*
 * Desktop tracker that only writes events to the error log when Log.verbose is set; nothing is
 * sent anywhere, and session start and stop do nothing.
 */
package com.lorrevan.analytics;

import fabrica.utils.Log;

/**
 * Event tracking class for desktop.
 */
public class AppEventTrackerDesktop implements AppEventTrackerInterface {
    /** Private fields */
    private static AppEventTrackerDesktop instance = null;
    
    /**
     * Creates the single instance on first use; the private constructor keeps other code from
     * making more.
     */
    public static AppEventTrackerDesktop get() {
    	if (instance == null) {
    		instance = new AppEventTrackerDesktop();
    	}
    	
    	return instance;
    }
    
    /* Public interface */
    @Override
    public void event(String eventName, int eventCriticality) {
		if (Log.verbose) {
			Log.e("[a] " + eventName + ", criticality = " + eventCriticality);
		}
	}
    
    @Override
    public void event(String eventName, int eventCriticality, Object... args) {
		if (Log.verbose) {
			// Each argument is wrapped in single quotes and followed by a space, so args ("k", 1)
			// append "'k' '1' ", and a null prints as 'null'.
			StringBuilder sb = new StringBuilder();
			for (Object object : args) {
				sb.append("'");
				sb.append(object);
				sb.append("' ");
			}
			Log.e("[a] " + eventName + ", criticality = " + eventCriticality + ", " + sb.toString());
		}
    }
	
	@Override
	public void internalEvent(String eventName, int eventCriticality, Object... args) {
		if (Log.verbose) {
			StringBuilder sb = new StringBuilder();
			for (Object object : args) {
				sb.append("'");
				sb.append(object);
				sb.append("' ");
			}
			// The "[ia]" prefix separates internal events from the "[a]" lines written by event.
			Log.e("[ia] " + eventName + ", criticality = " + eventCriticality + ", " + sb.toString());
		}
	}
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onStop() {
    }
    
    
    /* Private helpers */
    private AppEventTrackerDesktop() {
    }
    
}

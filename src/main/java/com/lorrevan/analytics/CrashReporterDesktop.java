/*
 * Desktop crash reporter whose reportCrash does nothing, so crashes routed to it are dropped; get
 * creates its single instance on first use.
 */
package com.lorrevan.analytics;

public class CrashReporterDesktop implements CrashReporterInterface {
    /** Private fields */
    private static CrashReporterDesktop crashReporter = null;
    
    // Singleton pattern enforcement
    private CrashReporterDesktop() { // Constructor
    }
    
    /* Public interface */
    public static CrashReporterDesktop get() {
        if (crashReporter == null) {
            crashReporter = new CrashReporterDesktop();
        }
        return crashReporter;
    }
    
    @Override
    public void reportCrash(String exceptionTag, Exception ex) {
    }
    
}

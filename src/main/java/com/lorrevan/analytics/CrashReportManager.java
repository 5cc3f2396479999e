/*
 * Static front that hands crash reports to the reporter set by setCrashReporter; calling
 * reportCrash before that throws NullPointerException, since crashReporter starts null.
 */
package com.lorrevan.analytics;

public class CrashReportManager {
    /** Private fields */
    static CrashReporterInterface crashReporter = null;
    
    /* Public interface */
    public static void setCrashReporter(CrashReporterInterface crashRpter) {
        crashReporter = crashRpter;
    }
    
    public static void reportCrash(String exTag, Exception ex) {
        crashReporter.reportCrash(exTag, ex);
    }
    
}

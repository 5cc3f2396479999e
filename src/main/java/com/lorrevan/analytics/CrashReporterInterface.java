package com.lorrevan.analytics;

/**
 * Interface for crash reporting.
 */
public interface CrashReporterInterface {
    void reportCrash(String exceptionTag, Exception ex);
}

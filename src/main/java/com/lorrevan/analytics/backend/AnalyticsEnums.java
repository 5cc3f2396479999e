package com.lorrevan.analytics.backend;

/**
 * Enums of the analytics back end.
 */
public class AnalyticsEnums {
    public enum HttpMethod {
        GET, POST
    }
}

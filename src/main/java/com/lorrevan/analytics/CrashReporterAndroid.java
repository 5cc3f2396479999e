/*
 * Reports caught exceptions on Android by posting the exception tag, app and device details, IP
 * address and full stack trace to a crash report URL through RequestTask. get builds one shared
 * instance whose constructor sets up DeviceInfoManager, and reportCrash reads the device fields
 * from it for every report.
 */
package com.lorrevan.analytics;

import android.app.Application;

import com.lorrevan.analytics.backend.AnalyticsEnums;
import com.lorrevan.analytics.backend.DeviceInfoManager;
import com.lorrevan.analytics.backend.RequestTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CrashReporterAndroid implements CrashReporterInterface {
    /** Private fields */
    private static CrashReporterAndroid crashReporter = null;

    private String EXCEPTION_TAG_KEY = "exception_tag";
    private String APP_PACKAGE_KEY = "app_package";
    private String APP_VERSION_KEY = "app_version";
    /**
     * The android_version field is filled from DeviceInfoManager.getOsVersion.
     */
    private String ANDROID_VERSION_KEY = "android_version";
    private String DEVICE_MODEL_KEY = "device_model";
    private String DEVICE_ID_KEY = "device_id";
    private String IP_ADDRESS_KEY = "ip_address";
    private String STACK_TRACE_KEY = "stack_trace";
    
    private String reportingUrl = "https://reports.example:7369/crashreport";
    private DeviceInfoManager deviceInfoMgr = null;

    // Singleton pattern enforcement
    private CrashReporterAndroid(Application application) { // Constructor
    	// If initialization throws, deviceInfoMgr stays null; every later reportCrash then fails
    	// on its first device lookup and, through its own catch, sends nothing.
    	try {
    		// Instantiate device info manager
    		DeviceInfoManager.initialize(application);
    		deviceInfoMgr = DeviceInfoManager.instance();
    	} catch (Exception e) { e.printStackTrace(); }
	}
    
    /* Public interface */
    public static CrashReporterAndroid get(Application application) {
        // The application argument is used only on the first call; later calls return the existing
        // reporter.
        if (crashReporter == null) {
            crashReporter = new CrashReporterAndroid(application);
        }
        return crashReporter;
    }
    
    @Override
    public void reportCrash(String exceptionTag, Exception ex) {
        // Any exception, including a null ex or a failed device lookup, is printed and swallowed,
        // so reporting never throws to the caller.
        try {
            // Build the stacktrace string
            StringWriter errors = new StringWriter();
            // The full stack trace text travels as a form field of the POST request, next to the
            // app and device fields.
            ex.printStackTrace(new PrintWriter(errors));
            String stacktrace = errors.toString();

            // Build the query parameter list
            List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
            queryParams.add(new BasicNameValuePair(EXCEPTION_TAG_KEY, exceptionTag));
            queryParams.add(new BasicNameValuePair(APP_PACKAGE_KEY, deviceInfoMgr.getAppPackage()));
            queryParams.add(new BasicNameValuePair(APP_VERSION_KEY, deviceInfoMgr.getAppVersion()));
            queryParams.add(new BasicNameValuePair(ANDROID_VERSION_KEY, deviceInfoMgr.getOsVersion()));
            queryParams.add(new BasicNameValuePair(DEVICE_MODEL_KEY, deviceInfoMgr.getDeviceModel()));
            // device_id carries the same device key that the event tracker uses to choose its
            // server.
            queryParams.add(new BasicNameValuePair(DEVICE_ID_KEY, deviceInfoMgr.getDeviceKey()));
            queryParams.add(new BasicNameValuePair(IP_ADDRESS_KEY, deviceInfoMgr.getIpAddress()));
            queryParams.add(new BasicNameValuePair(STACK_TRACE_KEY, stacktrace));

            // Make the POST request to the reporting URL
            new RequestTask(AnalyticsEnums.HttpMethod.POST, queryParams).execute(reportingUrl);
        } catch (Exception e) { e.printStackTrace(); }
    }
}

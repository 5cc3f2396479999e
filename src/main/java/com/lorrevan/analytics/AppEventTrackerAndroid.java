/*
 * Sends app events on Android to Apsalar, Flurry and an HTTP event server, and the server only
 * gets events whose criticality is at most 100. A single instance is built through get; its
 * constructor starts both SDK sessions and picks the server URL from the device key. The public
 * event methods turn trailing arguments into key-value pairs, then edpLogEvent adds device and
 * user fields and posts them through RequestTask. onStart and onStop bracket a Flurry session with
 * the stored activity.
 */
package com.lorrevan.analytics;

import android.app.Activity;

import com.apsalar.sdk.Apsalar;
import com.lorrevan.analytics.backend.AnalyticsEnums;
import com.lorrevan.analytics.backend.DeviceInfoManager;
import com.lorrevan.analytics.backend.RequestTask;
import com.flurry.android.FlurryAgent;

import fabrica.client.common.ClientCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Event tracking class for Android.
 */
public class AppEventTrackerAndroid implements AppEventTrackerInterface {
    /** Constants */
    final private int NUM_ANALYTICS_SERVERS = 4;
    /**
     * The %d slot receives the index from getAnalyticsServerIndex, which runs from 0 to
     * NUM_ANALYTICS_SERVERS - 1.
     */
    final private String ANALYTICS_SERVER_URL_FORMAT = "http://events-%d.example:8249/event/log";
    private final boolean EDP_LOGGER_ENABLED = true;

    /**
     * Events with criticality at or below this go to the event server, so 100 is sent and 101 is
     * not; Apsalar and Flurry get every event regardless.
     */
    final private int CRITICALITY_THRESHOLD = 100;

    final private String APP_PACKAGE_KEY = "app_package";
    final private String APP_VERSION_KEY = "app_version";
    final private String OS_KEY = "operating_system";
    final private String OS_VERSION_KEY = "os_version";
    final private String DEVICE_MODEL_KEY = "device_model";
    final private String DEVICE_KEY_KEY = "device_key";
    final private String APP_USER_KEY_KEY = "app_user_key";
    final private String EVENT_CRITICALITY = "event_criticality";
    final private String EVENT_TAG_KEY = "event_tag";
    final private String EVENT_PARAMETERS_KEY = "event_parameters";

    /** Private fields */
    private static AppEventTrackerAndroid eventTracker = null;
    
    private String eventLoggingUrl = null;
    private DeviceInfoManager deviceInfoMgr = null;
    private String flurryAppId = null;
    private Activity activity = null;
    
    private AppEventTrackerAndroid(Activity activity, String apsalarAPIKey, String apsalarSecret, String flurryAppId) {
        // One try covers all the steps, so a failure in any step skips the ones after it and can
        // leave eventLoggingUrl null.
        try {
        	// Save the activity
        	this.activity = activity;
        	
            // Instantiate device info manager
            DeviceInfoManager.initialize(activity.getApplication());
            deviceInfoMgr = DeviceInfoManager.instance();

            // Initialize Apsalar
            Apsalar.startSession(activity, apsalarAPIKey, apsalarSecret);

            // Initialize Flurry
            this.flurryAppId = flurryAppId;
            FlurryAgent.setLogEnabled(false);
            FlurryAgent.init(activity.getApplication(), flurryAppId);

            // Set logging URL
            int serverIdx = getAnalyticsServerIndex();
            eventLoggingUrl = String.format(ANALYTICS_SERVER_URL_FORMAT, serverIdx);
        } catch (Exception e) { e.printStackTrace(); }
    }
    
    /* Public interface */
    public static AppEventTrackerAndroid get(Activity activity, String apsalarAPIKey, String apsalarSecret, String flurryAppId) {
        // The arguments count only on the first call; later calls return the existing instance and
        // ignore them.
        if (eventTracker == null) {
            eventTracker = new AppEventTrackerAndroid(activity, apsalarAPIKey, apsalarSecret, flurryAppId);
        }
        return eventTracker;
    }
    
    @Override
    public void event(String eventTag, int eventCriticality) {
        // Log to Apsalar
        Apsalar.event(eventTag);

        // Log to Flurry
        FlurryAgent.logEvent(eventTag);

        // Log to EDP server
        if (eventCriticality <= CRITICALITY_THRESHOLD) {
            // With no arguments, the parameters field is the empty JSON object.
            edpLogEvent(eventTag, eventCriticality, "{}");
        }
    }
    
    @Override
    public void event(String eventTag, int eventCriticality, Object... args) {
        // Log to Apsalar
        Apsalar.event(eventTag, args);

        // Log to Flurry
        try {
            // Build the parameters dictionary
            HashMap<String, String> params = new HashMap<String, String>();
            int numArgs = args.length;
            // Integer division pairs args[0] with args[1], args[2] with args[3] and so on, and
            // drops an odd trailing argument, so ("level", 3, "x") gives {level=3}; a repeated key
            // keeps the last value.
            for (int i = 0; i < numArgs/2; i++) { // For each pair of args
                // A null key or value throws here, and the empty catch below then drops the whole
                // Flurry event.
                String key = args[i*2].toString();
                String val = args[i*2+1].toString();
                params.put(key, val);
            }

            // Log event to flurry
            FlurryAgent.logEvent(eventTag, params);
        } catch (Exception e) {}

        // Log to EDP server
        if (eventCriticality <= CRITICALITY_THRESHOLD) {
            // Unlike the Flurry map, a bad pair here loses only that pair, because
            // convertArgListToDictString catches each pair separately.
            String eventParamsStr = convertArgListToDictString(args);

            edpLogEvent(eventTag, eventCriticality, eventParamsStr);
        }
    }
	
	/**
	 * Goes only to the event server, never to Apsalar or Flurry, and uses the same criticality
	 * threshold.
	 */
	@Override
	public void internalEvent(String eventTag, int eventCriticality, Object... args) {
		// Log to EDP server
		if (eventCriticality <= CRITICALITY_THRESHOLD) {
			String eventParamsStr = convertArgListToDictString(args);
		
			edpLogEvent(eventTag, eventCriticality, eventParamsStr);
		}
	}
    
    @Override
    public void onStart() {
        FlurryAgent.onStartSession(this.activity, this.flurryAppId);
    }
    
    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this.activity);
    }
    
    /* Private helpers */
    private void edpLogEvent(String eventTag, int eventCriticality, String eventParamStr) {
        // Any exception while building or sending is printed and swallowed, so a failed log never
        // reaches the caller.
        try {
            // Build the key-value param list for the POST request
            String userKey = "NA";
            // When no user info is present, the app_user_key field is sent as "NA".
            if (ClientCommon.sessionManager.getUserInfo() != null) {
                userKey = ClientCommon.sessionManager.getUserInfo().userKey;
            }
            List<NameValuePair> postData = new ArrayList<NameValuePair>();
            postData.add(new BasicNameValuePair(APP_PACKAGE_KEY, deviceInfoMgr.getAppPackage()));
            postData.add(new BasicNameValuePair(APP_VERSION_KEY, deviceInfoMgr.getAppVersion()));
            postData.add(new BasicNameValuePair(OS_KEY, deviceInfoMgr.getOperatingSystem()));
            postData.add(new BasicNameValuePair(OS_VERSION_KEY, deviceInfoMgr.getOsVersion()));
            postData.add(new BasicNameValuePair(DEVICE_MODEL_KEY, deviceInfoMgr.getDeviceModel()));
            postData.add(new BasicNameValuePair(DEVICE_KEY_KEY, deviceInfoMgr.getDeviceKey()));
            postData.add(new BasicNameValuePair(APP_USER_KEY_KEY, userKey));
            postData.add(new BasicNameValuePair(EVENT_TAG_KEY, eventTag));
            postData.add(new BasicNameValuePair(EVENT_PARAMETERS_KEY, eventParamStr));
            postData.add(new BasicNameValuePair(EVENT_CRITICALITY, Integer.toString(eventCriticality)));

            // Make the POST request
            new RequestTask(AnalyticsEnums.HttpMethod.POST, postData).execute(eventLoggingUrl);
        } catch (Exception e) { e.printStackTrace(); }
    }
    
    /**
     * Values are stored as their toString text, so ("score", 7) yields {"score":"7"}.
     */
    private String convertArgListToDictString(Object... args) {
        /* Build the EVENT_PARAMETERS_KEY:params param.  The parameters are populated from
           arguments string as follows:

           args[0] -> args[1]
           args[2] -> args[3]
           ...
           args[2n] -> args[2n+1]

           A trailing argument with no pairing is discarded (NOT entered). */
        JSONObject dict = new JSONObject();
        int numArgs = args.length;
        int numKeyValPairs = numArgs/2;
        for (int i = 0; i < numKeyValPairs; i++) {
            int keyIdx = i*2;
            int valIdx = i*2 + 1;

            // Catching each pair separately lets a null key or value skip only that pair; a
            // repeated key is overwritten by the later value.
            try {
                // Extract key-value pair
                String keyStr = args[keyIdx].toString();
                String valStr = args[valIdx].toString();

                // Add to dict
                dict.put(keyStr, valStr);
            } catch (Exception e) { e.printStackTrace(); }
        }

        return dict.toString();
    }

    /**
     * Spreads devices over the servers by the char code of the device key's last character modulo
     * 4, so a key ending in 'a' (code 97) gives 97 % 4 = 1. An empty key makes charAt(-1) throw;
     * the constructor catches that and leaves the URL unset.
     */
    private int getAnalyticsServerIndex() {
        String deviceKey = deviceInfoMgr.getDeviceKey();
        int keyLength = deviceKey.length();
        char lastChar = deviceKey.charAt(keyLength - 1);
        return lastChar % NUM_ANALYTICS_SERVERS;
    }

}

/*
 * Obtains a Google Cloud Messaging registration id for the device and uploads it to the messaging
 * service, recording in the "settings" preferences that the upload succeeded and for which app
 * version code. gcmRegistrationIdUploaded reads those two preference entries to decide whether an
 * earlier upload already covers the installed version. retrieveAndUploadRegistrationId runs the
 * register-then-upload sequence on an AsyncTask background thread. The gcm client and
 * registrationId fields are written from that background thread, so getRegistrationId returns null
 * until a register call has completed.
 */
package com.lorrevan.gcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.badlogic.gdx.Preferences;
import com.lorrevan.games.asteroid.AsteroidAndroid;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import fabrica.api.response.APIResponse;
import fabrica.social.api.MessagingAPI;
import fabrica.social.client.impl.ClientMessagingAPIImpl;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.PreferencesUtils;

import java.io.IOException;

public class GcmManager {

    private GoogleCloudMessaging gcm;

    private final String PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";

    private String registrationId;

    private AsteroidAndroid activity;
    
    private static final String SETTINGS = "settings";
    private static final String GCM_REG_ID_FOR_VERSION = "gcmRegistrationIdForVersion";
    private static final String GCM_REG_ID_UPLOADED = "gcmRegistrationIdUploaded";

    public GcmManager(AsteroidAndroid activity) {
        this.activity = activity;
    }
    
    public String getRegistrationId() {
        return registrationId;
    }
    
    /**
     * True only when the stored version code equals the installed one and the uploaded flag is
     * set; for example, a stored 5 after an update to version 6 gives false, so the caller can
     * upload again.
     */
    public boolean gcmRegistrationIdUploaded() {
    
        // Stays -1 if the package lookup fails, which does not match the stored default of 0.
        int versionCode = -1;
        
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        Preferences preferences = PreferencesUtils.getPreferences(SETTINGS);
        int idForVersionCode = preferences.getInteger(GCM_REG_ID_FOR_VERSION, 0);
        boolean idUploaded = preferences.getBoolean(GCM_REG_ID_UPLOADED, false);
        
        return (idForVersionCode == versionCode && idUploaded);
    }
    
    public void retrieveAndUploadRegistrationId(final String sessionKey){
        
        new AsyncTask<Void,Void,Boolean>(){
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // The client is created on first use and reused by later calls on this
                    // manager.
                    if(gcm == null){
                        Context context = activity.getApplicationContext();
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    registrationId = gcm.register(PROJECT_NUMBER);
                } catch (IOException ex) {
                    // A failed register call ends the task before any upload or preference write
                    // happens.
                    return false;
                }
                
                // register it
                SocialEnums.OSPlatform osPlatform = activity.getOperatingSystemPlatform();
                
                String deviceKey = activity.getDeviceId_2();
                
                MessagingAPI messagingAPI = new ClientMessagingAPIImpl(); 
                
                APIResponse<Void> response = messagingAPI.registerCloudMessagingId(osPlatform, deviceKey,
                        registrationId, sessionKey);
                
                // Preferences change only on an OK status, so a rejected upload leaves the stored
                // flag and version as they were.
                if (response.getStatus() == APIResponse.Status.OK) {
                    int versionCode = -1;
                    
                    try {
                        PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        versionCode = pInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    
                    Preferences preferences = PreferencesUtils.getPreferences(SETTINGS);
                    preferences.putBoolean(GCM_REG_ID_UPLOADED, true);
                    preferences.putInteger(GCM_REG_ID_FOR_VERSION, versionCode);
                    // flush writes both entries to storage together, so the flag and version code
                    // are saved as a pair.
                    preferences.flush();
                }
                
                return true;
            }
            
            @Override
            protected void onPostExecute(Boolean registered) {
            };
        }.execute(null, null, null);
        
        
    }
    

}

/*
 * Immutable holder for the notification query: device id, time and language, all strings that are
 * sent unchanged as query parameters.
 */
package com.cynelix.core.loaders.notifications;

public class NotificationRequest {
    
    private final String deviceId;
    private final String language;
    private final String time;
    
    /**
     * Parameters arrive in the order deviceId, time, language, which differs from the order the
     * fields are declared in.
     */
    public NotificationRequest(String deviceId, String time, String language) {
        this.deviceId = deviceId;
        this.language = language;
        this.time = time;
    }
    
    public String getDeviceId() {
        return deviceId;
    }
    
    public String getTime() {
        return time;
    }
    
    public String getLanguage() {
        return language;
    }
}

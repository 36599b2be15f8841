/*
 * Gson model of a notification reply, covering the message text, the picture and application URLs,
 * and the delay before the next request. Each is mapped from the server's JSON key and exposed
 * only through a getter.
 */
package com.cynelix.core.loaders.notifications;

import com.cynelix.core.ping.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class NotificationResponse extends BaseResponse {
    
    @SerializedName("tresc")
    private String text;
    
    /**
     * Stays 0 when the key is absent, because Gson leaves an unset primitive field at its default
     * value.
     */
    @SerializedName("nastepne_zapytanie_za")
    private int delayToNext;
    
    @SerializedName("aplikacja")
    private String applicationUrl;
    
    @SerializedName("zdjecie")
    private String pictureUrl;
    
    public String getApplicationUrl() {
        return applicationUrl;
    }
    
    public int getDelayToNext() {
        return delayToNext;
    }
    
    public String getPictureUrl() {
        return pictureUrl;
    }
    
    public String getText() {
        return text;
    }
}

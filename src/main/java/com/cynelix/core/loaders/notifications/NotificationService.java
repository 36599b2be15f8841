/*
 * Retrofit GET on powiadomienie.php; the device id travels as pid, the time as godzina and the
 * language as lang, all as strings.
 */
package com.cynelix.core.loaders.notifications;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationService {
    @GET("powiadomienie.php")
    Call<NotificationResponse> getNotification(@Query("pid") String code,
                                               @Query("godzina") String time,
                                               @Query("lang") String language);
}

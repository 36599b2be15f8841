/*
 * Fetches a notification for a device. The caller passes a NotificationRequest, and its device id,
 * time and language are unpacked into the service's three query parameters, in that same order.
 */
package com.cynelix.core.loaders.notifications;

import com.cynelix.core.loaders.WallpapersBaseQuery;
import com.wppiotrek.operators.callbacks.ActionCallback;

import pl.wppiotrek.network.NetworkFailure;

import retrofit2.Call;

public class NotificationQuery extends WallpapersBaseQuery<NotificationRequest,
        NotificationResponse, NotificationService> {
    
    public NotificationQuery(ActionCallback<NotificationResponse, NetworkFailure> callback) {
        super(NotificationService.class, callback);
    }
    
    @Override
    protected Call<NotificationResponse> getServiceCall(NotificationService service, NotificationRequest request) {
        // request must be non-null, because its getters are called directly without a check.
        return service.getNotification(request.getDeviceId(), request.getTime(), request.getLanguage());
    }
    
}

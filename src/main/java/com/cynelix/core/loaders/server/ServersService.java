/*
 * Retrofit definition of the GET to server.php, which passes width, height, ppi, language and
 * device id as query parameters.
 */
package com.cynelix.core.loaders.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServersService {

    @GET("server.php")
    Call<ServersResponse> getServers(@Query("x") int width, @Query("y") int height, @Query("ppi") int ppi, @Query("jezyk") String language, @Query("gid") String deviceId);

}

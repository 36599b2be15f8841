/*
 * Retrofit GET on wyjdz2.php returning a JSON array, sending the device id, count and language as
 * query parameters gid, licz and jezyk.
 */
package com.cynelix.core.loaders.exit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ExitService {
    @GET("wyjdz2.php")
    Call<ExitResponse[]> getExit(@Query("gid") String gid, @Query("licz") int count,
                                 @Query("jezyk") String language);
}

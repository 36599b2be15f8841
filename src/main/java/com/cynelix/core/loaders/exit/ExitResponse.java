/*
 * Gson model for one exit entry, mapping the JSON keys "adres" and "img" onto string fields of the
 * same name.
 */
package com.cynelix.core.loaders.exit;

import com.cynelix.core.ping.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ExitResponse extends BaseResponse {
    
    @SerializedName("adres")
    public String adres;
    @SerializedName("img")
    public String img;
}

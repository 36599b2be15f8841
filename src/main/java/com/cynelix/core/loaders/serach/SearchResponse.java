package com.cynelix.core.loaders.serach;

import com.cynelix.core.ping.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The hints page: {"words": ["...", ...]}. A missing key gives an empty list.
 */
public class SearchResponse extends BaseResponse {

    @SerializedName("words")
    private List<String> words;

    public List<String> getWords() {
        if (words == null) {
            words = new ArrayList<>();
        }
        return words;
    }
}

/*
 * Gson model of the hints answer; getWords is null when the answer has no "words" key.
 */
package com.cynelix.core.loaders.serach;

import com.cynelix.core.ping.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The hints page: {"words": ["...", ...]}.
 */
public class SearchResponse extends BaseResponse {

    @SerializedName("words")
    private List<String> words;

    public List<String> getWords() {
        return words;
    }
}

package com.cynelix.core.loaders.serach;

/**
 * Parameter of the search-hints query; the hints page takes nothing from it.
 */
public class SearchRequest {
    /**
     * Has no fields, so any instance stands for the same query.
     */
    public SearchRequest() {
    }
}

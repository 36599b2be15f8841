package com.cynelix.core.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the category list. Serializable, because the loaded list is kept in saved state.
 */
public class Category implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("count")
    private String count;

    /**
     * Extra words to filter by besides the name; may be absent.
     */
    @SerializedName("search")
    private String search;

    public Category(String id, String name, String count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    /**
     * The id is kept as the JSON text and parsed on every call. A missing or non-numeric id throws
     * NumberFormatException.
     */
    public Integer getId() {
        return Integer.valueOf(id);
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    /**
     * The text the category filter matches against: the name followed by the extra words.
     */
    public String getSearch() {
        if (search == null) {
            return name;
        }
        // For example, name "Sea" with extra words "morze" gives "Sea morze". This is why a filter
        // for "MORZE" finds Sea.
        return name + " " + search;
    }
}

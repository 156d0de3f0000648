package com.weldetra.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A plain server record: replies that carry no typed content (sign out, block, view count),
 * and the uploaded avatar, whose stored name comes back in img.
 */
public class BaseModel {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}

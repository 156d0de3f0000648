/*
 * Genre entity parsed from the JSON fields id, name and img, and passed between Android components
 * as a Parcelable that writes and reads those three fields in that order. getArtWork expands a
 * relative image name into an absolute upload URL and caches it back into img. toString yields the
 * name, or an empty string when the name is null, for display in lists and adapters.
 */
package com.weldetra.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.weldetra.domain.entity.BaseEntity;

/**
 *
 * Cấu trúc model dành cho Genre trong phim:
 * Model lấy về từ json
 *
 * {
 * "id": ...,
 * "name": ...,
 * "img": ...
 * }
 */
public final class GenreModel extends BaseEntity implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;

    @Override
    public String getArtWork() {
        // Null, empty or already absolute values are returned as they are. This also keeps
        // repeated calls stable once the URL has been built and stored.
        if (getImg() == null || getImg().length() <= 0 || getImg().startsWith("http")) {
            return getImg();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://media.example/uploads/genres/");
        // Each run of whitespace becomes one %20, e.g. "sci  fi.png" becomes
        // ".../genres/sci%20fi.png".
        setImg(sb.append(getImg().replaceAll("\\s+", "%20")).toString());
        return getImg();
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String getImg() {
        return this.img;
    }

    @Override
    public final void setImg(String img) {
        this.img = img;
    }

    public GenreModel(long id, String name, String img) {
        this.id = id;
        this.name = name;
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match createFromParcel, which reads id, name and img back in this sequence.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(img);
    }

    public static final Creator<GenreModel> CREATOR = new Creator<GenreModel>() {
        @Override
        public GenreModel createFromParcel(Parcel source) {
            return new GenreModel(source.readLong(),
                    source.readString(),
                    source.readString());
        }

        @Override
        public GenreModel[] newArray(int size) {
            return new GenreModel[size];
        }
    };

    @Override
    public String toString() {
        // Never returns null, so views that display the genre through toString get an empty string
        // instead.
        return getName() != null ? getName() : "";
    }
}

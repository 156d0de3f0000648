/*
 * Holds one series record read from JSON through Gson field names, and passes it between Android
 * components as a Parcelable. writeToParcel and the parcel constructor share one fixed field
 * order, ending with views and the season count as longs. getArtWork resolves a relative image
 * name against the series uploads path and writes the result back into img. Description, original
 * name, dates, views and season count are final, so only a constructor can set them.
 */
package com.weldetra.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class SeriesModel extends BaseNativeModel implements Parcelable{
    @SerializedName("id") private long id;
    @SerializedName("name") private String name;
    @SerializedName("img") private String img;
    @SerializedName("ori_name") private final String originalName;
    @SerializedName("release_date") private final String releaseDate;
    @SerializedName("created_date") private final String createdAt;
    private final String des;
    private final long views;
    @SerializedName("num_season") private final long numSeason;

    /**
     * Transient display strings: Gson skips them, they are not parcelled, and they stay null after
     * a parcel round trip until set again.
     */
    private transient String strDate, strViewCount;

    public SeriesModel(long id, String name, String img, String originalName, String releaseDate, String createdAt,
                       String des, long views, long numSeason){
        this.id = id;
        this.name = name;
        this.img = img;
        this.originalName = originalName;
        this.releaseDate = releaseDate;
        this.createdAt = createdAt;
        this.des = des;
        this.views = views;
        this.numSeason = numSeason;
    }

    /**
     * Must read in exactly the order writeToParcel writes; des comes before the two longs, views
     * then numSeason.
     */
    SeriesModel(Parcel in){
        this.id = in.readLong();
        this.name = in.readString();
        this.img = in.readString();
        this.originalName = in.readString();
        this.releaseDate = in.readString();
        this.createdAt = in.readString();
        this.des = in.readString();
        this.views = in.readLong();
        this.numSeason = in.readLong();
    }

    public String getName() {
        return name;
    }

    @Override
    public String getImg() {
        return img;
    }

    // Relative image names are resolved against the uploads folder.
    @Override
    public String getArtWork() {
        // The first call with a relative name such as "my show.jpg" stores
        // ".../series/my%20show.jpg" in img, and any later call sees the http prefix and returns
        // it unchanged. Null or empty names are returned as they are.
        if (getImg() != null && !getImg().isEmpty() && !getImg().startsWith("http")){
            setImg("https://media.example/uploads/series/" + getImg().replaceAll("\\s+", "%20"));
        }
        return getImg();
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public long getId() {
        return id;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getViews() {
        return views;
    }

    public long getNumSeason() {
        return numSeason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the parcel format and carries no version marker, so a field added on one
        // side must be added at the same place on the other.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.img);
        parcel.writeString(this.originalName);
        parcel.writeString(this.releaseDate);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.des);
        parcel.writeLong(this.views);
        parcel.writeLong(this.numSeason);
    }

    /**
     * createFromParcel hands the parcel to the package-private parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public SeriesModel createFromParcel(Parcel parcel) {
            return new SeriesModel(parcel);
        }

        @Override
        public SeriesModel[] newArray(int i) {
            return new SeriesModel[i];
        }
    };

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrViewCount() {
        return strViewCount;
    }

    public void setStrViewCount(String strViewCount) {
        this.strViewCount = strViewCount;
    }
}

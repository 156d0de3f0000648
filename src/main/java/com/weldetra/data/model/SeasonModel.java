/*
 * Holds one season record read from JSON through Gson field names, and passes it between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must keep the same field
 * order: id, name, img, createdAt, numEpisode, des, series. getArtWork rewrites a relative image
 * name into a full seasons uploads URL and stores it in img, so later getImg calls return the full
 * URL.
 */
package com.weldetra.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.weldetra.domain.entity.BaseEntity;

public final class SeasonModel extends BaseEntity implements Parcelable {
    @SerializedName("id") private long id;
    @SerializedName("name") private String name;
    @SerializedName("img") private String img;
    @SerializedName("created_date") private final String createdAt;
    @SerializedName("num_episode") private final long numEpisode;
    private String des;
    private String series;

    /**
     * Transient, so Gson skips these display strings; they are not written to the parcel either,
     * so they come back null after unparcelling.
     */
    private transient String strDate, strViewCount;


    public SeasonModel(long id, String name, String img,
                       String createdAt, long numEpisode, String des, String series){
        this.id = id;
        this.name = name;
        this.img = img;
        this.numEpisode = numEpisode;
        this.createdAt = createdAt;
        this.des = des;
        this.series = series;
    }

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side shifts every
     * later value.
     */
    SeasonModel(Parcel in){
        this.id = in.readLong();
        this.name = in.readString();
        this.img = in.readString();
        this.createdAt = in.readString();
        this.numEpisode = in.readLong();
        this.des = in.readString();
        this.series = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    // Relative image names are resolved against the uploads folder.
    public String getArtWork() {
        // Null, empty or http-prefixed names are returned unchanged. Otherwise runs of whitespace
        // become one %20, so "s 1.png" becomes ".../seasons/s%201.png", and the next call sees the
        // http prefix and does nothing.
        if (getImg() != null && !getImg().isEmpty() && !getImg().startsWith("http")){
            setImg("https://media.example/uploads/seasons/" + getImg().replaceAll("\\s+", "%20"));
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

    public void setDes(String des) {
        this.des = des;
    }

    public long getNumEpisode() {
        return numEpisode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.img);
        parcel.writeString(this.createdAt);
        parcel.writeLong(this.numEpisode);
        parcel.writeString(this.des);
        parcel.writeString(this.series);
    }

    /**
     * createFromParcel hands the parcel to the package-private parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public SeasonModel createFromParcel(Parcel parcel) {
            return new SeasonModel(parcel);
        }

        @Override
        public SeasonModel[] newArray(int i) {
            return new SeasonModel[i];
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

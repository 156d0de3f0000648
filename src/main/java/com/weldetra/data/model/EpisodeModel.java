/*
 * Episode entity parsed from JSON (id, name, image, description, creation date, play link) and
 * passed between Android components as a Parcelable. convertToMovieModel lazily builds and caches
 * a MovieModel holding one MovieLinkModel with the episode link. getArtWork turns a relative image
 * name into an absolute URL and stores it back into img. strDate and movieModel are transient and
 * are not written to the parcel, so they are lost in Gson and parcel round trips.
 */
package com.weldetra.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.weldetra.domain.entity.BaseEntity;

import java.util.ArrayList;

public final class EpisodeModel extends BaseEntity implements Parcelable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("img")
    private String img;
    @SerializedName("des")
    private String des;
    @SerializedName("created_date")
    private final String createdAt;
    /**
     * Link play
     */
    @SerializedName("link")
    private String link;

    private transient String strDate;

    private transient MovieModel movieModel;

    public final MovieModel convertToMovieModel(SeasonModel parentSeason) {
        // The model is built once. Later calls return the cached one even if a different
        // parentSeason is passed, until setMovieModel replaces it.
        if(movieModel == null){
            StringBuilder sbDes = new StringBuilder();
            // getSeries() must not be null here, since length() is called on it. With series "S"
            // and season name "1" the description becomes "S - 1"; with no season or an empty
            // series it stays empty.
            if(parentSeason != null && parentSeason.getSeries().length() > 0){
                sbDes.append(parentSeason.getSeries()).append(" - ").append(parentSeason.getName());
            }
            // Passes the raw img, not the artwork URL, so the rewrite done by getArtWork applies
            // only if it was called first.
            movieModel = new MovieModel(
                    getId(),
                    getName(),
                    getImg(),
                null,
                null,
                    createdAt,
                null,
                des,
                null,
                    sbDes.toString(),
                0,
                true
            );
            movieModel.setMovieLinks(new ArrayList<>());
            // The episode link becomes the play link, with an empty download link and lan "la".
            movieModel.getMovieLinks().add(new MovieLinkModel("la", link, ""));
        }
        return movieModel;
    }

    public final String getCreatedAt() {
        return createdAt;
    }

    public final MovieModel getMovieModel() {
        return movieModel;
    }

    public final void setMovieModel(MovieModel movieModel) {
        this.movieModel = movieModel;
    }

    public final String getStrDate() {
        return strDate;
    }

    public final void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public final String getDes() {
        return des;
    }

    public final void setDes(String des) {
        this.des = des;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    @Override
    public String getArtWork() {
        // Only a non-empty value without the "http" prefix is rewritten. Whitespace runs become
        // %20 and the uploads prefix is added, e.g. "ep 1.jpg" becomes ".../episodes/ep%201.jpg".
        // The result is stored back, so later calls see "http" and return it unchanged.
        if(getImg() != null && getImg().length() > 0 && !getImg().startsWith("http")) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://media.example/uploads/episodes/");
            setImg(sb.append(getImg().replaceAll("\\s+", "%20")).toString());
        }
        return getImg();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String getImg() {
        return img;
    }

    public EpisodeModel(long id, String name, String img, String des, String createdAt, String link) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.des = des;
        this.createdAt = createdAt;
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reading order in CREATOR, which passes the values straight
        // into the constructor.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(des);
        dest.writeString(createdAt);
        dest.writeString(link);
    }

    /**
     * createFromParcel reads id, name, img, des, createdAt and link in the written order, so
     * strDate and movieModel start null.
     */
    public static final Creator CREATOR = (Creator) (new Creator() {
        public EpisodeModel createFromParcel(Parcel in) {
            return new EpisodeModel(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public EpisodeModel[] newArray(int size) {
            return new EpisodeModel[size];
        }
    });

}

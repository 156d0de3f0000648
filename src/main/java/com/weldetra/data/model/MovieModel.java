/*
 * Holds one movie record read from JSON through Gson field names, and passes it between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, with the link list framed by a presence flag and a count. getArtWork
 * turns a relative image name into a full uploads URL and stores it back into img, so later getImg
 * calls see the full URL. Equality depends on the id alone, and clone copies every persisted field
 * but none of the transient display fields.
 */
package com.weldetra.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MovieModel extends BaseNativeModel implements Parcelable{
    @SerializedName("id") private long id;
    @SerializedName("name") private String name;
    @SerializedName("img") private String img;
    @SerializedName("ori_name") private final String originalName;
    @SerializedName("release_date") private final String releaseDate;
    @SerializedName("created_date") private final String createdAt;
    /**
     * Per-language links; may be null, and the parcel format keeps null distinct from an empty
     * list.
     */
    @SerializedName("links") private ArrayList<MovieLinkModel> movieLinks;
    private String des;
    private final String tags, genres;
    private final long views;
    @SerializedName("is_episode") private boolean isEpisode;

    /**
     * Transient, so Gson skips these; they are also neither parcelled nor cloned, and callers must
     * set them again after either step.
     */
    private transient String strDate, strViewCount;
    private transient boolean isFavorite;


    /**
     * Reads in the same order as writeToParcel; changing one side without the other misaligns
     * every later field.
     */
    MovieModel(Parcel in){
        this.id = in.readLong();
        this.name = in.readString();
        this.img = in.readString();
        this.originalName = in.readString();
        this.releaseDate = in.readString();
        this.createdAt = in.readString();
        // Flag 0 means the list was null; otherwise the next int is the element count, so 1 then 2
        // rebuilds a list of two links, and 1 then 0 an empty list.
        if (in.readInt() == 0) this.movieLinks = null;
        else {
            this.movieLinks = new ArrayList<>();
            for (int i = in.readInt(); i != 0; i--){
                this.movieLinks.add((MovieLinkModel) MovieLinkModel.CREATOR.createFromParcel(in));
            }
        }
        this.des = in.readString();
        this.tags = in.readString();
        this.genres = in.readString();
        this.views = in.readLong();
        this.isEpisode = in.readInt() != 0;
    }

    public MovieModel(long id, String name, String img, String originalName, String releaseDate, String createdAt,
               ArrayList<MovieLinkModel> movieLinks, String des, String tags, String genres, long views, boolean isEpisode){
        this.id = id;
        this.name = name;
        this.img = img;
        this.originalName = originalName;
        this.releaseDate = releaseDate;
        this.createdAt = createdAt;
        this.movieLinks = movieLinks;
        this.des = des;
        this.tags = tags;
        this.genres = genres;
        this.views = views;
        this.isEpisode = isEpisode;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    // Relative image names are resolved against the uploads folder.
    @Override
    public String getArtWork() {
        // Only names that are non-empty and do not already start with http are prefixed, and runs
        // of whitespace become one %20, so "a  b.jpg" ends as ".../movies/a%20b.jpg". Because the
        // result is written back into img, a second call sees the http prefix and leaves it alone.
        if (getImg() != null && !getImg().isEmpty() && !getImg().startsWith("http")){
            setImg("https://media.example/uploads/movies/" + getImg().replaceAll("\\s+", "%20"));
        }
        return getImg();
    }


    public ArrayList<MovieLinkModel> getMovieLinks() {
        return movieLinks;
    }

    /**
     * Returns the first link whose language equals lanCode, or null when the list is null or
     * nothing matches; lanCode must not be null because equals is called on it.
     */
    public MovieLinkModel getLinkModel(String lanCode){
        if (movieLinks != null){
            for (MovieLinkModel model : movieLinks){
                if (lanCode.equals(model.getLan())) return model;
            }
        }
        return null;
    }

    public String getDes() {
        return des;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMovieLinks(ArrayList<MovieLinkModel> movieLinks) {
        this.movieLinks = movieLinks;
    }

    public void setDes(String des) {
        this.des = des;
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

    public long getId() {
        return id;
    }

    public String getTags() {
        return tags;
    }

    public long getViews() {
        return views;
    }

    public String getGenres() {
        return genres;
    }

    public boolean isEpisode() {
        return isEpisode;
    }

    public void setEpisode(boolean episode) {
        isEpisode = episode;
    }

    @Override
    public int hashCode() {
        // Mixes the parent class hash with the hash of the id.
        return super.hashCode() * 31 + Long.valueOf(getId()).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two movies are equal when their ids match, whatever their other fields hold.
        return obj != null && obj instanceof MovieModel && ((MovieModel) obj).getId() == getId();
    }

    /**
     * ArrayList.clone gives a separate list that shares the same link objects; a null list stays
     * null.
     */
    public MovieModel clone(){
        return new MovieModel(getId(), getName(), getImg(), originalName, releaseDate, createdAt,
                movieLinks != null ? (ArrayList<MovieLinkModel>) movieLinks.clone() : null,
                des, tags, genres, views, isEpisode);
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
        parcel.writeString(this.originalName);
        parcel.writeString(this.releaseDate);
        parcel.writeString(this.createdAt);
        // Writes 0 for a null list, or 1, the size and then each link in turn, matching what the
        // parcel constructor expects.
        if (this.movieLinks == null) parcel.writeInt(0);
        else {
            parcel.writeInt(1);
            parcel.writeInt(this.movieLinks.size());
            for (MovieLinkModel model : movieLinks){
                model.writeToParcel(parcel, 0);
            }
        }
        parcel.writeString(this.des);
        parcel.writeString(this.tags);
        parcel.writeString(this.genres);
        parcel.writeLong(this.views);
        // The boolean goes over as an int, 1 for true and 0 for false.
        parcel.writeInt(this.isEpisode ? 1 : 0);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public MovieModel createFromParcel(Parcel parcel) {
            return new MovieModel(parcel);
        }

        @Override
        public MovieModel[] newArray(int i) {
            return new MovieModel[i];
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

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}

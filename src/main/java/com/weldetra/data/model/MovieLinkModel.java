/*
 * Link entry for a movie: a lan value, a play link and a download link, the latter two read from
 * JSON as link_play and link_download. It is parceled as three strings in constructor order. The
 * isLink...Ok checks treat null or empty as missing, and isNeedDecrypt uses them to flag any
 * present link that does not start with "http".
 */
package com.weldetra.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.weldetra.domain.entity.YPYEntity;

public final class MovieLinkModel implements YPYEntity, Parcelable {

    private final String lan;

    @SerializedName("link_play")
    private String linkPlay;

    @SerializedName("link_download")
    private String linkDownload;

    public final String getLan() {
        return this.lan;
    }

    public final String getLinkDownload() {
        return linkDownload;
    }

    public final void setLinkDownload(String linkDownload) {
        this.linkDownload = linkDownload;
    }

    public final String getLinkPlay() {
        return this.linkPlay;
    }

    public final void setLinkPlay(String linkPlay) {
        this.linkPlay = linkPlay;
    }

    public boolean isLinkPlayOk(){
        return linkPlay != null && linkPlay.length() > 0;
    }

    public boolean isLinkDownloadOk(){
        return linkDownload != null && linkDownload.length() > 0;
    }

    public boolean isNeedDecrypt(){
        if((isLinkPlayOk() && !linkPlay.startsWith("http"))
                || (isLinkDownloadOk() && !linkDownload.startsWith("http"))){
            return true;
        }
        return false;
    }

    public MovieLinkModel(String lan, String linkPlay, String linkDownload) {
        this.lan = lan;
        this.linkPlay = linkPlay;
        this.linkDownload = linkDownload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the three readString calls in CREATOR, which feed the constructor as
        // lan, linkPlay, linkDownload.
        dest.writeString(lan);
        dest.writeString(linkPlay);
        dest.writeString(linkDownload);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public MovieLinkModel createFromParcel(Parcel in) {
            return new MovieLinkModel(
                    in.readString(),
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public MovieLinkModel[] newArray(int size) {
            return new MovieLinkModel[size];
        }
    };

}

/*
 * Holds one app user read from JSON through Gson field names, passes it between Android components
 * as a Parcelable, and turns it into a local FriendModel. The block flags and the push token drive
 * two derived values: a status code from getUserStatus and a chat action from getChatUserAction.
 * getArtWork resolves the avatar once and caches it in artwork, which is not parcelled, so it is
 * worked out again after unparcelling.
 */
package com.weldetra.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weldetra.data.repository.local.model.FriendModel;
import com.weldetra.domain.entity.BaseEntity;

public final class UserModel extends BaseEntity implements Parcelable {
    /**
     * Status codes; getUserStatus returns offline, active, block or blocked.
     */
    public final static int STATUS_USER_OFFLINE = 0;
    public final static int STATUS_USER_ACTIVE = 1;
    public final static int STATUS_USER_NOT_EXISTED = 2;
    public final static int STATUS_USER_BLOCK = 3;
    public final static int STATUS_USER_BLOCKED = 4;

    public static final Companion Companion = new Companion();

    @SerializedName("id") private long id;
    @SerializedName("name") private String name;
    @SerializedName("user_avatar") private String img;
    @SerializedName("user_token") private final String userToken;
    @SerializedName("user_address") private final String userAddress;
    @SerializedName("user_email") private final String userEmail;
    @SerializedName("push_token") private String pushToken;
    /**
     * Block flags are ints, and the status and chat checks count only the value 1 as set.
     */
    @SerializedName("is_block") private int isBlock;
    @SerializedName("is_blocked") private int isBlocked;

    /**
     * action is parcelled; artwork is set only by getArtWork or setArtwork and is not parcelled.
     */
    private int action;
    private String artwork;


    public UserModel(long id, String name, String img, String userToken, String userAddress, String userEmail,
                     String pushToken, int isBlock, int isBlocked, int action){
        this.id = id;
        this.name = name;
        this.img = img;
        this.userToken = userToken;
        this.userAddress = userAddress;
        this.userEmail = userEmail;
        this.pushToken = pushToken;
        this.isBlock = isBlock;
        this.isBlocked = isBlocked;
        this.action = action;
    }

    @Override
    public String getName() {
        return name;
    }


    @Override
    public String getImg() {
        return img;
    }

    // Relative avatar names are resolved against the uploads folder once and cached; absolute
    // URLs are used as they are.
    @Override
    public String getArtWork() {
        // Runs only while artwork is null, so the first result sticks: a later setImg does not
        // change what this returns until setArtwork(null) clears it. For example, img "me.png"
        // yields ".../app_users/me.png", an http img is used as is, and a null or empty img leaves
        // artwork null and returns null.
        if (getImg() != null && !getImg().isEmpty() && !getImg().startsWith("http") && artwork == null){
            artwork = "https://media.example/uploads/app_users/" + getImg().replaceAll("\\s+", "%20");
        } else if (getImg() != null && !getImg().isEmpty() && artwork == null) {
            artwork = getImg();
        }
        return artwork;
    }

    @Override
    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }


    @Override
    public void setName(String name) {
        this.name = name;
    }


    @Override
    public long getId() {
        return id;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getArtwork() {
        return artwork;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getUserStatus(){
        // Checks run in order, so a user with both flags at 1 reports STATUS_USER_BLOCK. With
        // neither flag set, a null or empty push token means offline and anything else means
        // active.
        if (isBlock == 1) return STATUS_USER_BLOCK;
        else if (isBlocked == 1) return STATUS_USER_BLOCKED;
        else return TextUtils.isEmpty(pushToken) ? STATUS_USER_OFFLINE : STATUS_USER_ACTIVE;
    }

    public int isBlock() {
        return isBlock;
    }

    public void setBlock(int block) {
        isBlock = block;
    }

    public int isBlocked() {
        return isBlocked;
    }

    public void setBlocked(int blocked) {
        isBlocked = blocked;
    }

    public int getChatUserAction(){
        // A block flag at 1, or a null or empty push token, yields the sign-out action; otherwise
        // the result is idle.
        return (isBlock == 1 || isBlocked == 1 || TextUtils.isEmpty(pushToken)) ? ChatUserModel.ACTION_SIGN_OUT : ChatUserModel.ACTION_IDLE;
    }

    public FriendModel convertToFriendModel(){
        // Passes the raw img rather than the resolved artwork, and stamps the current time in
        // milliseconds.
        return new FriendModel(getId(), getName(), getImg(), pushToken, System.currentTimeMillis(), isBlock, isBlocked);
    }

    /**
     * Reads the ten fields in the order writeToParcel writes them; artwork is not among them.
     */
    UserModel(Parcel in){
        id = in.readLong();
        name = in.readString();
        img = in.readString();
        userToken = in.readString();
        userAddress = in.readString();
        userEmail = in.readString();
        pushToken = in.readString();
        isBlock = in.readInt();
        isBlocked = in.readInt();
        action = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(userToken);
        dest.writeString(userAddress);
        dest.writeString(userEmail);
        dest.writeString(pushToken);
        dest.writeInt(isBlock);
        dest.writeInt(isBlocked);
        dest.writeInt(action);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public static final class Companion {
        private Companion() {
        }
    }
}

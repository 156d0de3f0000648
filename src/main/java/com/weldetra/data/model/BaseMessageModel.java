/*
 * Chat message model built on MessageEntity. The stored fields are message text, seen flag, sender
 * uid and time. Display values (send state, formatted times, last-message text, user color,
 * admin-icon and same-owner flags) have getters marked @Exclude, so Firebase Realtime Database
 * leaves them out when it writes the object. Callers fill these display values after loading;
 * nothing in this class derives them from the stored fields.
 */
package com.weldetra.data.model;

import com.google.firebase.database.Exclude;
import lib.core.app.data.entity.MessageEntity;

/**
 *
 * Cấu trúc model dành cho message Chat:
 * --- uid là id của profile
 */
public class BaseMessageModel extends MessageEntity {
    private String msg;
    /**
     * 0 | 1: chưa xem | đã xem
     */
    private int seen;
    /**
     * status send
     */
    private int state;
    private long uid;
    private long time;
    private String strCompareDate;
    private String strTime;
    private CharSequence strTimeSeen;
    /**
     * last message text of the conversation
     */
    private CharSequence strLastMsg;
    /**
     * change color user when enter conversation.
     */
    private int userColor;
    private boolean isShowIconAdmin;

    private boolean isSameOwner;

    public BaseMessageModel() {
        // Firebase needs a no-argument constructor to map database snapshots. It delegates with
        // uid 0, empty text, time 0 and seen 0 (not seen).
        this(0L, "", 0L, 0);
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Excluded from Firebase, so the send state stays on the device and is not written with the
     * message.
     */
    @Exclude
    public final int getState() {
        return state;
    }

    public final void setSeen(int seen) {
        this.seen = seen;
    }

    public final int getSeen() {
        return seen;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    public final long getUid() {
        return uid;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final long getTime() {
        return time;
    }

    /**
     * Fields not passed here keep Java defaults: state and userColor are 0, the display strings
     * are null and both flags are false.
     */
    public BaseMessageModel(long uid, String msg, long time, int seen) {
        this.uid = uid;
        this.msg = msg;
        this.time = time;
        this.seen = seen;
    }

    public final void setStrCompareDate(String strCompareDate) {
        this.strCompareDate = strCompareDate;
    }

    @Exclude
    public final String getStrCompareDate() {
        return strCompareDate;
    }

    public final void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    @Exclude
    public final String getStrTime() {
        return strTime;
    }

    public final void setStrTimeSeen(CharSequence strTimeSeen) {
        this.strTimeSeen = strTimeSeen;
    }

    @Exclude
    public final CharSequence getStrTimeSeen() {
        return strTimeSeen;
    }

    public final void setStrLastMsg(CharSequence strLastMsg) {
        this.strLastMsg = strLastMsg;
    }

    @Exclude
    public final CharSequence getStrLastMsg() {
        return strLastMsg;
    }

    @Exclude
    public final int getUserColor() {
        return userColor;
    }

    public final void setUserColor(int userColor) {
        this.userColor = userColor;
    }

    @Exclude
    public final boolean isShowIconAdmin() {
        return isShowIconAdmin;
    }

    public final void setShowIconAdmin(boolean showIconAdmin) {
        isShowIconAdmin = showIconAdmin;
    }

    public final void setSameOwner(boolean isSameOwner) {
        this.isSameOwner = isSameOwner;
    }

    @Exclude
    public final boolean isSameOwner() {
        return isSameOwner;
    }

}

/*
 * Carries six registration strings, the email, password, name, avatar, push token and app version,
 * as a mutable params object whose fields the register use case reads one by one.
 */
package app.movie.usecase;

import app.domain.params.BaseParams;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RegisterInput extends BaseParams {
    public String email;
    public String password;
    public String name;
    public String avatar;
    public String pushToken;
    public String appVersion;

    public RegisterInput() {
        // Mask 63 (1+2+4+8+16+32) defaults all six arguments, so the null arguments here are
        // replaced and every field starts empty rather than null.
        this(null, null, null, null, null, null, 63, null);
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String str) {
        this.avatar = str;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    public final void setPushToken(String str) {
        this.pushToken = str;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final void setAppVersion(String str) {
        this.appVersion = str;
    }

    /**
     * Stores every argument as given, so passing null here, unlike through the mask constructor,
     * leaves that field null.
     */
    public RegisterInput(String email, String password, String name, String avatar, String pushToken, String appVersion) {
        super();
        this.email = email;
        this.password = password;
        this.name = name;
        this.avatar = avatar;
        this.pushToken = pushToken;
        this.appVersion = appVersion;
    }

    // Each set bit of mask replaces the matching argument with an empty string.
    public RegisterInput(String email, String password, String name, String avatar, String pushToken, String appVersion, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (1+4) blanks email and name and keeps the passed password, avatar, push
        // token and app version.
        this((mask & 1) != 0 ? "" : email, (mask & 2) != 0 ? "" : password, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? "" : avatar, (mask & 16) != 0 ? "" : pushToken, (mask & 32) != 0 ? "" : appVersion);
    }

}

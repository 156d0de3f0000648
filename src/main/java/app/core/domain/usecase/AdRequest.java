package app.core.domain.usecase;

/**
 * The app-update request: appId is the app whose update record is asked for.
 */
public class AdRequest {
    private final String appId;

    public AdRequest(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}

package app.core.domain.usecase;

/**
 * The app-update request: params is the app id whose update record is asked for.
 */
public class AdRequest {
    private final String params;

    public AdRequest(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}

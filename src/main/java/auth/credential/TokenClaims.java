/*
 * Holds a token string and its claims map, and reads the sign-in provider from the nested firebase
 * entry of the claims.
 */
package auth.credential;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class TokenClaims {
    public String token;
    public Map<String, Object> claims;

    public TokenClaims(@Nullable String token, @NonNull Map<String, Object> claims){
        this.token = token;
        this.claims = claims;
    }
    @NonNull
    public Map<String, Object> getClaims(){
        return claims;
    }
    @Nullable
    public String getSignInProvider(){
        // Returns null when there is no firebase entry or that entry has no sign_in_provider key.
        // For example, claims {firebase={sign_in_provider=password}} give password.
        Object obj = claims.get("firebase");
        Map<String, String> map = obj != null ? (Map<String, String>) obj : null;
        return map != null ? map.get("sign_in_provider") : null;
    }

    @Nullable
    public String getToken(){
        return  token;
    }
}

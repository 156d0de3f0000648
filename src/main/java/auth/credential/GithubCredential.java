/*
 * GitHub credential that holds one login string and reports github.com as its provider id. It can
 * be copied, written to a Parcel as field id 1, and turned into a tm request by toTokenRequest.
 */
package auth.credential;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f.i.b.c.e.p.r;
import f.i.b.c.e.p.t.c;
import app.auth.phone.tm;

public class GithubCredential extends BaseGithubCredential {
  public GithubCredential(@NonNull String login) {
    r.g(login);
    this.login = login;
  }

  /**
   * Assigned by the constructor in this class, but it is public and not final.
   */
  public String login;

  public static final Parcelable.Creator<GithubCredential> CREATOR = new GithubCredentialParcelCreator();

  public static tm toTokenRequest(@NonNull GithubCredential gitHubAuthCredential, @Nullable String tenantId) {
    r.k(gitHubAuthCredential);
    // The login goes in the second slot, the provider id in the third and tenantId in the seventh;
    // every other slot is null.
    return new tm(null, gitHubAuthCredential.login, gitHubAuthCredential.getProviderId(), null, null, null, tenantId, null, null);
  }

  @NonNull
  @Override
  public String getProviderId() {
    return "github.com";
  }

  @Override
  public final BaseGithubCredential copy() {
    // The copy is built through the constructor again, so it passes the same r.g call on login.
    return new GithubCredential(login);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flag) {
    // The write is bracketed: c.a returns a start value that c.b takes back after field 1 is
    // written.
    int start = c.a(parcel);
    c.p(parcel, 1, this.login, false);
    c.b(parcel, start);
  }
}

/*
 * Declares the per-activity injector: one method per supported activity that fills that activity's
 * fields, plus a builder that takes the activity and produces the injector.
 */
package app.di;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnedex.peliculas.online.ui.chatgroup.ChatGroupActivity;
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity;
import com.ixnedex.peliculas.online.ui.chatprivate.ChatPrivateActivity;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.ixnedex.peliculas.online.ui.profile.ProfileActivity;
import com.ixnedex.peliculas.online.ui.signin.SignInActivity;
import com.ixnedex.peliculas.online.ui.splash.SplashActivity;

public interface MainComponent {

  void injectSplashActivity(SplashActivity splashActivity);

  void injectChatGroupActivity(ChatGroupActivity chatGroupActivity);

  void injectSignInActivity(SignInActivity signInActivity);

  void injectProfileActivity(ProfileActivity profileActivity);

  void injectChatPrivateActivity(ChatPrivateActivity chatPrivateActivity);

  void injectMainActivity(MainActivity mainActivity);

  void injectChatHomeActivity(ChatHomeActivity chatHomeActivity);

  /**
   * activity must be called with the target activity before build. Each build call returns a
   * separate injector.
   */
  interface ActivityInjectorBuilder {
    MainComponent build();

    ActivityInjectorBuilder activity(AppCompatActivity activity);
  }

}

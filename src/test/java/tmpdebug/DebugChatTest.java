package tmpdebug;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import app.util.NetworkUtils;
import com.ixnedex.peliculas.online.MovieApplication;
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity;
import com.weldetra.data.model.UserModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.ixnedex.peliculas.online.ui.ChatScreensTest.TmpApp.class)
public class DebugChatTest {
    @Test
    public void debug() throws Exception {
        MovieApplication app = (MovieApplication) RuntimeEnvironment.getApplication();
        app.getComponent().getDatabaseService().saveUser(new UserModel(5, "Ana", "", "tok", "", "a@x", "", 0, 0, 0));
        System.out.println("loggedIn=" + app.getComponent().getDatabaseService().isLoggedIn());
        ChatHomeActivity home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("net=" + NetworkUtils.instance.isNetworkConnected(home) + " started=" + home.hasStartedUserCheck + " expired=" + app.getComponent().getDatabaseService().isCacheExpired("pivot_check_user", 600000L));
        System.out.println("vm=" + home.chatHomeViewModel + " adapter=" + home.adapter + " userId=" + home.userId + " list=" + home.findViewById(com.ixnedex.peliculas.online.R.id.mListPrivateChat));
    }
}

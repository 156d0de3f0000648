/*
 * Drives AdController through its interstitial, loop interstitial and banner calls for each
 * network type and counts the continuations that run.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ixnedex.peliculas.online.R;
import com.ixnedex.peliculas.online.StartAppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** Every ad flow goes on to its screen whichever ad network is set, although no ad ever fills. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {
    @Before
    public void online() {
        // Runs before each test so the flows see the network reported as up.
        StartAppTest.setOnline(true);
    }

    @Test
    public void interstitialsAndBannersOfBothNetworksGoOnWithoutAnAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Checks the ad_types string resource before looping, so a change to it shows up here.
        assertEquals("admob", activity.getString(R.string.ad_types));
        for (String type : new String[]{"admob", "facebook"}) {
            AdController controller = AdController.factory.createAd(activity, type, "banner", "interstitial", "app", "extra");
            AtomicInteger finished = new AtomicInteger();
            controller.showInterstitial(true, () -> { finished.incrementAndGet(); return kotlin.Unit.INSTANCE; });
            controller.loadAd();
            controller.showLoopInterstitial(() -> { finished.incrementAndGet(); return kotlin.Unit.INSTANCE; });
            FrameLayout banner = new FrameLayout(activity);
            controller.setUpBanner(banner, false, null);
            // Runs the tasks posted to the main looper before counting, in case callbacks are
            // delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            // Two continuations were passed, one to showInterstitial and one to
            // showLoopInterstitial, so 2 means each ran exactly once; the message names the
            // failing type.
            assertEquals(type, 2, finished.get());
            controller.destroy();
        }
        // The type "none" yields no controller at all.
        assertEquals(null, AdController.factory.createAd(activity, "none", "", "", "", ""));
    }
}

package tmpmain;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.app.Activity;

import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.ixnedex.peliculas.online.ui.setting.SettingActivity;
import com.ixnedex.peliculas.online.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShotTest {
    static void shot(Activity a, String f) throws Exception {
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        shot(Robolectric.buildActivity(SettingActivity.class).setup().get(), "/tmp/shot-setting.png");
        shot(Robolectric.buildActivity(SplashActivity.class).setup().get(), "/tmp/shot-splash.png");
        shot(Robolectric.buildActivity(MainActivity.class).setup().get(), "/tmp/shot-main.png");
    }
}

package app.ui;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import app.ui.base.list.BaseGridFragment;
import app.util2.DebugLog;

@RunWith(RobolectricTestRunner.class)
public class ListsDebugTest {
    @Test
    public void debug() throws Exception {
        DebugLog.INSTANCE.setEnabled(true);
        apiserver.ApiServer server = null; for (int i = 0; server == null; i++) { try { server = apiserver.ApiServer.start(8089); } catch (IllegalStateException e) { if (i > 120) throw e; Thread.sleep(1000); } }
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100); }
            for (Object f : main.tabFragments) {
                BaseGridFragment<?> g = (BaseGridFragment<?>) f;
                System.out.println("TAB " + g + " config=" + g.getConfigModel() + " view=" + g.getView() + " datas=" + g.getDatas());
                try { System.out.println("  vm=" + g.viewModel + " uc=" + g.viewModel.pageUseCase + " policy=" + (g.viewModel.pageUseCase.policy != null) + " cache=" + g.viewModel.pageUseCase.cacheUseCase + " req=" + (g.viewModel.pageUseCase.cacheUseCase.currentRequest != null) + " listener=" + g.viewModel.pageUseCase.listener + " result=" + g.viewModel.resultLiveData.getValue() + " resp=" + g.viewModel.responseLiveData.getValue()); } catch (Throwable t) { System.out.println("  vm err " + t); }
            }
        } finally { server.stop(); }
    }
}

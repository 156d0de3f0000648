/*
 * Base screen that sets up injection, network callbacks and the screen hooks during creation, and
 * turns server results into callbacks, toasts or a progress dialog. onCreate fills appComponent
 * and savedInstanceState before any hook runs, so hooks can read them. The paused flag is set by
 * onPause and cleared by onResume, so onReturn fires only on a resume that follows a pause. The ad
 * controller, if one is set, is destroyed with the activity.
 */
package app.chat.msg

import android.os.Bundle
import androidx.annotation.LayoutRes
import app.ads.AdController
import app.di.AppComponent
import app.ui.base.UiHelper
import app.ui.dialog.DialogManager
import app.util.NetworkUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnedex.peliculas.online.MovieApplication
import com.ixnedex.peliculas.online.R
import com.weldetra.domain.entity.YPYResponse
import com.weldetra.domain.entity.YPYResult

/**
 * Activity base. onCreate sets the layout of getLayoutId() and then runs the screen hooks in this
 * order: setUpComponents() (injection), initViews(), setUpUI() (BaseActivity loads the ads here,
 * BaseActivity2 sets up the tab pager), observeViewModel(). onReturn() runs on a resume after a
 * pause. Back: handleFragmentBack() (fragment back stack), then onBackFallback() (finishes by default).
 * The banner goes into createAdContainer() (BaseActivity).
 */
abstract class BaseActivity3 : UiHelper() {
    var savedInstanceState: Bundle? = null
        private set
    lateinit var appComponent: AppComponent
    var adController: AdController? = null
    private var paused = false

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Calls onNetworkAvailable at once when already connected, then on every change the listener
     * reports; an offline start makes no onNetworkLost call from here.
     */
    open fun checkNetworkState() {
        if (NetworkUtils.instance.isNetworkConnected(this)) {
            onNetworkAvailable()
        }
        registerNetworkListener(object : UiHelper.NetworkListener {
            override fun onNetworkChanged(connected: Boolean) {
                if (connected) onNetworkAvailable() else onNetworkLost()
            }
        })
    }

    open fun onNetworkLost() {}
    open fun onNetworkAvailable() {}
    open fun onReturn() {}

    open fun setUpComponents() {}

    open fun initViews() {}

    open fun setUpUI() {}

    open fun observeViewModel() {}

    /**
     * Null data shows the server-error toast without calling block; a null block does nothing, and
     * exceptions from either are printed and swallowed.
     */
    fun <T> invokeIfNotNull(data: T?, block: ((T) -> Unit)?) {
        if (data != null) {
            block?.let {
                try { it(data) } catch (e: Exception) { e.printStackTrace() }
            }
        } else {
            try { showToast(R.string.info_server_error, "") } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * States other than 0, 1 and 2 are ignored; for state 2 the toast falls back to the no-data
     * text when msg is null.
     */
    open fun handleResponse(response: YPYResponse, dialogManager: DialogManager) {
        when (response.state) {
            0 -> dialogManager.showProgressDialog(R.string.info_process_loading)
            1 -> dialogManager.dismissProgressDialog()
            2 -> {
                dialogManager.dismissProgressDialog()
                showToast(null, response.msg ?: getString(R.string.title_no_data))
            }
        }
    }

    /**
     * Only status 200 counts as success; any other status goes to onError, or to a toast if
     * onError is null. Exceptions, including those from the callbacks, are printed and swallowed.
     */
    fun <T> processResult(
        result: YPYResult<T>,
        onModel: ((T) -> Unit)? = null,
        onMessage: ((String) -> Unit)? = null,
        onList: ((ArrayList<T>) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        try {
            if (result.status == 200) {
                // With no data callback, success only delivers the message, which is an empty
                // string when msg is null.
                if (onModel == null && onList == null) {
                    onMessage?.invoke(result.msg ?: "")
                    return
                }
                // onList takes priority over onModel, and nothing is delivered when isNotEmpty()
                // is false.
                if (!result.isNotEmpty()) return
                if (onList != null) {
                    onList(result.datas!!)
                } else {
                    onModel?.invoke(result.firstModel()!!)
                }
            } else {
                if (onError != null) {
                    onError()
                } else {
                    showToast(null, result.msg ?: getString(R.string.info_server_error))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyImmersiveMode(true)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // This cast throws unless the application is a MovieApplication; setUpComponents can rely
        // on appComponent being set.
        appComponent = (applicationContext as MovieApplication).getComponent()
        this.savedInstanceState = savedInstanceState
        FirebaseAnalytics.getInstance(this)
        checkNetworkState()
        applyRtlLayout()
        setUpComponents()
        initViews()
        setUpUI()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        adController?.destroy()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // For example, on create then resume, onReturn is not called; on pause then resume, it is
        // called once.
        if (paused) {
            paused = false
            onReturn()
        }
    }
}

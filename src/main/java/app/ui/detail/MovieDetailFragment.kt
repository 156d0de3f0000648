/*
 * Shows one movie's details inside the hosting MainActivity, using a data-binding layout that is
 * inflated once and reused whenever the view is created again. The movie comes from a saved bundle
 * through restoreConfig under the key "model". initData then gets the view model, and only when a
 * movie is present does it bind the formatted movie and set up the native ad and the like button.
 * Liking forwards to the view model's toggleFavorite, the play area opens the activity's language
 * dialog, and each movie the view model emits updates the activity's tabs.
 */
package app.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ads.AdsManager
import app.fragment.BaseFragment
import app.util.DateUtils
import app.util.NetworkUtils
import app.databinding.MovieDetailBinding
import app.viewmodel.MovieDetailViewModel
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.like.LikeButton
import com.like.OnLikeListener
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.ui.main.MainActivity
import com.weldetra.data.model.MovieModel
import app.util2.StringUtils

class MovieDetailFragment : BaseFragment(), View.OnClickListener {

    private var topNativeAd: NativeAd? = null
    private var bottomNativeAd: NativeAd? = null
    private lateinit var activity: MainActivity
    lateinit var viewModel: MovieDetailViewModel
    private var movie: MovieModel? = null
    private lateinit var binding: MovieDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across onCreateView calls, so a returning fragment reuses the same
        // inflated layout and bound state instead of inflating again.
        if (!::binding.isInitialized) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            binding.setLifecycleOwner(this)
        }
        setRootView(binding.root)
        return rootView
    }

    override fun initData() {
        // Requires MainActivity as host, because the view model factory, tab updates, language
        // dialog and sharing all come from it.
        activity = requireActivity() as MainActivity
        setupViewModel()
        // Without a restored movie the layout stays unbound, and no ad or like listener is set up.
        if (movie != null) {
            bindMovie()
            setupAds()
        }
    }

    fun setupViewModel() {
        val factory = activity.viewModelFactory
        viewModel = ViewModelProvider(this, factory).get(MovieDetailViewModel::class.java)
        // Observation is tied to the fragment's lifecycle, so emissions stop reaching the activity
        // once the fragment is destroyed.
        viewModel.movieLive.observe(this, Observer<MovieModel> {
            activity.updateTabsWithMovie(it)
        })
    }

    fun bindMovie() {
        val movie = movie!!
        if (movie.createdAt != null) {
            // Display fields are written onto the model itself before binding, so the layout reads
            // strDate and strViewCount directly.
            movie.strDate = DateUtils.instance.convertDate(movie.createdAt!!, "dd MMM yyyy")
        }
        val strViews = StringUtils.INSTANCE.abbreviateNumber(movie.views)
        // A count of 1 or less, including 0, takes the singular format_view; 2 views, for example,
        // picks format_views.
        val formatRes = if (movie.views > 1) R.string.format_views else R.string.format_view
        movie.strViewCount = String.format(activity.getString(formatRes), strViews)
        binding.setMovie(movie)
        binding.setClickListener(this)
        // Applies the bound values immediately rather than on the next frame.
        binding.executePendingBindings()
    }

    fun setupAds() {
        binding.layoutRootNativeAds1.visibility = View.GONE
        // The returned ad handle is kept so onDestroy can unregister and destroy it; it stays null
        // when offline.
        bottomNativeAd = loadNativeAd(binding.layoutRootNativeAds2, binding.nativeAdLayout,
            binding.titleAds2)
        binding.likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton?) {
                // Relies on setupAds being called only after initData has confirmed that movie is
                // non-null.
                viewModel.toggleFavorite(movie!!, true)
            }

            override fun unLiked(likeButton: LikeButton?) {
                viewModel.toggleFavorite(movie!!, false)
            }
        })
    }

    fun loadNativeAd(nativeRoot: RelativeLayout, nativeAdLayout: NativeAdLayout,
                     adTitle: AppCompatTextView): NativeAd? {
        // When offline, the ad container is hidden and null is returned, so onDestroy has nothing
        // to release.
        val connected = NetworkUtils.instance.isNetworkConnected(activity)
        if (!connected) {
            nativeRoot.visibility = View.GONE
            return null
        }
        val placementId = activity.getString(R.string.facebook_native)
        return AdsManager.loadNativeAd(activity,
            R.layout.list_native_ad_fb_layout, placementId, nativeAdLayout, adTitle)
    }

    override fun getLayoutId(): Int = R.layout.fragment_detail_movie

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_click_play -> {
                // The click listener is set only in bindMovie, which runs only with a movie, so
                // movie is non-null here.
                activity.showLanguageDialog(movie!!)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (movie != null) {
            // The key must match the one read in restoreConfig.
            outState.putParcelable("model", movie)
        }
    }

    override fun restoreConfig(savedInstance: Bundle) {
        super.restoreConfig(savedInstance)
        movie = savedInstance.getParcelable<MovieModel>("model")
    }

    fun shareMovie() {
        if (movie != null) activity.shareMovie(movie!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception while releasing the ads is printed and swallowed, so fragment destruction
        // continues.
        try {
            if (topNativeAd != null) {
                topNativeAd!!.unregisterView()
                topNativeAd!!.destroy()
            }
            if (bottomNativeAd != null) {
                bottomNativeAd!!.unregisterView()
                bottomNativeAd!!.destroy()
            }
        }
        catch (e : Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Runs the home screen: a pager of five tab fragments driven by the bottom navigation bar, plus an
 * overlay container where detail, list and favorites fragments are stacked through a fragment
 * navigator. Opening an entity shows the container and hides the pager and bottom bar, and going
 * back pops the navigator, restoring the tab screen once the stack is empty. Search text from the
 * toolbar goes to the top stacked fragment, or else to the current tab. Playback goes from the
 * language dialog to the player dialog to loadMovieLink, which either plays at once or asks
 * MovieLinkViewModel to resolve the link, whose observer fills currentLink and starts an external
 * player. The fields movieId, movieTitle and currentLink carry state between those steps, so
 * loadMovieLink must set them before the view model answers.
 */
package com.ixnedex.peliculas.online.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.list.listItems
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnedex.peliculas.online.R
import app.ui.dialog.DialogManager
import app.ui.viewmodel.ViewModelFactory
import app.fragment.BaseFragment
import app.fragment.FragmentNavigator
import app.fragment.TabPagerAdapter
import app.fragment.ContentType.FragmentConfig
import app.callback.Callback
import app.callback.SearchToolbar
import app.util.NetworkUtils
import app.ui.util.IntentUtils
import app.di.MainComponent
import app.chat.msg.BaseActivity2
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity
import app.ui.detail.MovieDetailFragment
import app.ui.detail.SeasonEpisodesFragment
import app.ui.detail.MovieListFragment
import app.ui.detail.SeasonListFragment
import app.ui.detail.GenreListFragment
import app.ui.detail.SeriesFragment
import com.ixnedex.peliculas.online.ui.setting.SettingActivity
import com.ixnedex.peliculas.online.ui.signin.SignInActivity
import app.viewmodel.MovieLinkViewModel
import app.cache.CacheManager
import app.util2.DebugLog
import app.prefs.storage.SharedPrefStorage
import com.weldetra.data.model.GenreModel
import com.weldetra.data.model.MovieLinkModel
import com.weldetra.data.model.MovieModel
import com.weldetra.data.model.SeasonModel
import com.weldetra.data.model.SeriesModel
import com.weldetra.domain.entity.BaseEntity
import com.weldetra.domain.entity.YPYResponse
import com.weldetra.domain.entity.YPYResult
import com.codemybrainsout.ratingdialog.RatingDialog
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

/**
 * Implements both listener interfaces itself, so bottom navigation selections and view clicks
 * route back into this class. The injected fields are filled in initViews and must not be read
 * before it runs.
 */
class MainActivity : BaseActivity2(), BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Injected, but replaced in observeViewModel by the instance from ViewModelProvider, so the
     * observers attach to the activity-scoped view model.
     */
    @Inject
    lateinit var openMovieViewModel: MovieLinkViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var cacheManager: CacheManager

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var sharePrefStorage: SharedPrefStorage

    /**
     * Tab fragment references are kept so that navigation selection can find each tab's pager
     * index through tabFragments.indexOf.
     */
    private lateinit var mFragmentTabSeries: SeriesFragment
    /**
     * Per-kind navigation counters, each pre-incremented and passed to showAdEveryNth with 3. They
     * only grow for the activity's lifetime.
     */
    private var movieNavCount = 0
    private var genreNavCount = 0
    private var seriesNavCount = 0
    private var seasonNavCount = 0
    /**
     * Id whose view count is updated after a link resolves. A value of 0 skips the update, and
     * loadMovieLink sets 0 for episodes.
     */
    private var movieId = 0L
    /**
     * Link chosen in loadMovieLink. The resolved play and download URLs are written into this same
     * object before playback, so playCurrentLink reads the updated values.
     */
    private var currentLink: MovieLinkModel? = null
    private lateinit var mFragmentTabCategories: GenreListFragment
    private lateinit var mFragmentTabPremieres: MovieListFragment
    private lateinit var mFragmentTabForYou: MovieListFragment
    private lateinit var mFragmentTabFeatured: MovieListFragment
    /**
     * Null until onCreateOptionsMenu runs, so every visibility change uses ?. and does nothing
     * before the menu exists.
     */
    private var optionsMenu: Menu? = null
    @Inject
    lateinit var mainComponent: MainComponent

    /**
     * Sent to the external player as the "title" extra, and empty when the model has no name.
     */
    private var movieTitle = ""

    override fun initViews() {
        val builder = appComponent.getActivityInjectorBuilder()
        builder.activity(this)
        mainComponent = builder.build()
        mainComponent.injectMainActivity(this)

        super.initViews()
        setupActionBar()
        setDoubleBackEnabled(true)
        // The navigator must exist before any open* call, search or back handling, since they all
        // go through fragmentNavigator.
        setFragmentNavigator(FragmentNavigator(this))

        mBottomNavMenu.setOnNavigationItemSelectedListener(this)

        // Hidden here and hidden again on every setContainerVisible call.
        mBtnChat.visibility = View.GONE

        setupSearchView()

        showRatingDialog()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        openMovieViewModel = ViewModelProvider(this, viewModelFactory)
            .get(MovieLinkViewModel::class.java)

        // The view-count update result is only logged.
        openMovieViewModel.viewResult.observe(this, Observer { response ->
            DebugLog.INSTANCE.debug(
                "DCM",
                "=======>updateViewCount={$movieId}==>result msg=${response?.msg}"
            )
        })
        // On success the view count is updated when movieId > 0, the resolved URLs are copied into
        // currentLink, and playback starts. On error the server message is shown, or a generic
        // text if it is null.
        openMovieViewModel.linkResult.observe(this, Observer<YPYResult<MovieLinkModel>> { result ->
            processResult(result, onModel = { movieLinkModel ->
                if (movieId > 0) {
                    openMovieViewModel.updateMovieView(movieId)
                }
                currentLink?.setLinkDownload(movieLinkModel.getLinkDownload())
                currentLink?.setLinkPlay(movieLinkModel.getLinkPlay())

                playCurrentLink()

            }, onError = {
                showToast(null, result.msg ?: getString(R.string.info_server_error))

            })
        })

        // State 0 shows the progress dialog and states 1 or 2 dismiss it. Any other state leaves
        // the dialog as it is.
        openMovieViewModel.response.observe(this, Observer<YPYResponse> { response ->
            when (response.state) {
                0 -> dialogManager.showProgressDialog(R.string.info_process_loading)
                1, 2 -> dialogManager.dismissProgressDialog()
            }
        })
    }

    /**
     * The interstitial is only tried when a network is connected. The player launch is passed as
     * its callback; offline, the player starts directly.
     */
    private fun playCurrentLink() {
        if (NetworkUtils.instance.isNetworkConnected(this)) {
            adController?.showInterstitial(true) {
                launchExternalPlayer(currentLink)
            }
        } else {
            launchExternalPlayer(currentLink)
        }
    }

    /**
     * Creates five tabs in a fixed order: premieres, categories, for-you, featured, series. Pager
     * indices follow this insertion order, which indexOf lookups elsewhere rely on. Each fragment
     * is built through the fragment factory and receives its config under "configure_model".
     */
    override fun createAdapter(): TabPagerAdapter {
        val bundle = Bundle()
        val builder = FragmentConfig.PRESETS.forTab(1)
        bundle.putParcelable("configure_model", builder.build())
        mFragmentTabPremieres = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, MovieListFragment::class.java.name) as MovieListFragment
        mFragmentTabPremieres.arguments = bundle
        tabFragments.add(mFragmentTabPremieres)

        val bundle2 = Bundle()
        val builder2 = FragmentConfig.PRESETS.forTab(3)
        bundle2.putParcelable("configure_model", builder2.build())
        mFragmentTabCategories = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, GenreListFragment::class.java.name) as GenreListFragment
        mFragmentTabCategories.arguments = bundle2
        tabFragments.add(mFragmentTabCategories)

        val bundle3 = Bundle()
        val builder3 = FragmentConfig.PRESETS.forTab(4)
        bundle3.putParcelable("configure_model", builder3.build())
        mFragmentTabForYou = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, MovieListFragment::class.java.name) as MovieListFragment
        mFragmentTabForYou.arguments = bundle3
        tabFragments.add(mFragmentTabForYou)

        val bundle4 = Bundle()
        val builder4 = FragmentConfig.PRESETS.forTab(5)
        bundle4.putParcelable("configure_model", builder4.build())
        mFragmentTabFeatured = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, MovieListFragment::class.java.name) as MovieListFragment
        mFragmentTabFeatured.arguments = bundle4
        tabFragments.add(mFragmentTabFeatured)

        val bundle5 = Bundle()
        val builder5 = FragmentConfig.PRESETS.forTab(9)
        bundle5.putParcelable("configure_model", builder5.build())
        mFragmentTabSeries = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, SeriesFragment::class.java.name) as SeriesFragment
        mFragmentTabSeries.arguments = bundle5
        tabFragments.add(mFragmentTabSeries)

        return TabPagerAdapter(supportFragmentManager, tabFragments, mViewPager)
    }

    /**
     * Switching tabs collapses any open search and re-expands the app bar. The new tab is told
     * that search is ready only when tabIndex is non-negative.
     */
    override fun onTabSelected(index: Int) {
        searchToolbar?.collapseSearch()
        mAppBarLayout.setExpanded(true)
        if (tabIndex >= 0) {
            tabFragments.get(tabIndex).onSearchReady()
        }
    }

    /**
     * If the menu is null, menu!! throws inside the try and the catch returns super's result
     * instead. optionsMenu may already be set at that point.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean = try {
        menuInflater.inflate(R.menu.main_menu, menu)
        optionsMenu = menu
        searchToolbar?.bindSearchView(menu!!, R.id.action_search)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favorite -> {
                openFavorites()
                return true
            }
            R.id.action_setting -> {
                startActivity(Intent(this, SettingActivity::class.java))
                return true
            }
            // Only acts when the top stacked fragment is a MovieDetailFragment. There is no early
            // return, so the call falls through to super.
            R.id.action_share -> if (fragmentNavigator?.peekFragment() is MovieDetailFragment) {
                (fragmentNavigator?.peekFragment() as MovieDetailFragment).shareMovie()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Restores the menu and the tab screen when leaving a detail fragment
    private fun updateMenuVisibility(): Boolean {
        // Returns true when back was consumed by the overlay container, and false when the
        // container is hidden so the caller handles back itself.
        if (mLayoutContainer.visibility == View.VISIBLE) {
            // With fragments still stacked, only the favorite item is adjusted. It is hidden when
            // favorites is on top, so going back from a detail opened inside favorites leaves it
            // hidden.
            if (fragmentNavigator!!.fragmentCount > 0) {
                var currentTag: String? = null
                fragmentNavigator?.let {
                    currentTag = it.topFragmentTag
                }
                optionsMenu?.findItem(R.id.action_favorite)?.isVisible =
                    currentTag != null && currentTag != "TAG_FRAGMENT_FAVORITE"
                return true
            }
            // The stack is empty, so the tab screen is restored: favorite is shown, share is
            // hidden, and search is hidden only when the categories tab is current.
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_share)?.isVisible = false
            optionsMenu?.findItem(R.id.action_search)?.isVisible =
                mViewPager?.currentItem != (tabFragments.indexOf(mFragmentTabCategories))
            setContainerVisible(false)
            return true
        }
        return false
    }

    /**
     * Pushes the favorites list above whatever is on top, passing the current top tag as both the
     * parent tag and the config tag. It hides favorite and search while it is shown.
     */
    private fun openFavorites() {
        setTitleResId(R.string.title_favorite)
        setContainerVisible(true)
        val navigator = fragmentNavigator
        val currentTag = navigator?.topFragmentTag
        val bundle = Bundle()
        val builder = FragmentConfig.PRESETS.forSimpleList(7)
        builder.setScreenName(getString(R.string.title_favorite))
        builder.setTag(currentTag)
        bundle.putParcelable("configure_model", builder.build())
        optionsMenu?.findItem(R.id.action_favorite)?.isVisible = false
        optionsMenu?.findItem(R.id.action_search)?.isVisible = false
        navigator?.goToFragment(
            "TAG_FRAGMENT_FAVORITE",
            R.id.mLayoutContainer,
            MovieListFragment::class.java.name,
            0,
            currentTag,
            bundle
        )
    }

    override fun handleFragmentBack(): Boolean {
        // After a pop the menu and the tabs follow the fragment now on top.
        fragmentNavigator?.popFragment()
        return updateMenuVisibility()
    }

    /**
     * The cache is cleared on every destroy, including ones caused by configuration changes,
     * because there is no isFinishing check.
     */
    override fun onDestroy() {
        super.onDestroy()
        cacheManager.clearAll()
    }

    override fun createAdContainer(): RelativeLayout = mRootLayout

    /**
     * Switches between overlay mode and tab mode. For example, true shows the container, hides the
     * bottom bar and pager, and shows the up arrow without a logo. False reverses all of that and
     * resets the title to the home title.
     */
    private fun setContainerVisible(visible: Boolean) {
        mLayoutContainer.visibility = (if (visible) View.VISIBLE else View.GONE)
        mBottomNavMenu.visibility = (if (visible) View.GONE else View.VISIBLE)
        mBtnChat.visibility = View.GONE
        mViewPager.visibility = (if (visible) View.GONE else View.VISIBLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
        supportActionBar?.setHomeButtonEnabled(visible)
        supportActionBar?.setDisplayUseLogoEnabled(!visible)

        mAppBarLayout.setExpanded(true)

        if (visible) {
            supportActionBar?.setHomeAsUpIndicator(homeIndicator)
            supportActionBar?.setIcon(null)

        } else {
            supportActionBar?.setIcon(R.drawable.ic_logo_24dp)
            setTitleResId(R.string.title_home_screen)
        }
    }

    /**
     * The top stacked fragment takes the search when it is a BaseFragment. Otherwise the search
     * goes to the tab at the pager's current index.
     */
    fun applySearch(keyword: String, isClosed: Boolean) {
        fragmentNavigator?.let {
            val lastFragment = it.peekFragment()
            if (lastFragment != null && lastFragment is BaseFragment) {
                lastFragment.search(keyword, isClosed)
                return
            }
        }

        val currentIndex = mViewPager?.currentItem
        if (currentIndex != null && currentIndex >= 0) {
            tabFragments[currentIndex].search(keyword, isClosed)
        }
    }

    private fun setupSearchView() {
        searchToolbar = SearchToolbar(this)
        searchToolbar?.textColor = ContextCompat.getColor(this, R.color.icon_action_bar_color)
        searchToolbar?.queryHint = getString(R.string.title_search)
        // onText ignores empty text, so clearing the field sends no search. onClose sends an empty
        // keyword with isClosed true so the target can restore its full list.
        searchToolbar?.listener = object : Callback {
            override fun onText(target: String) {
                if (target.isNotEmpty()) applySearch(target, false)
            }

            override fun onClose() {
                applySearch("", true)
            }

            override fun onSubmit(query: String) {
                applySearch(query, false)
            }

            override fun onOpen() {}
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Search is hidden only for the categories tab. Unknown ids return true without changing
        // the page.
        optionsMenu?.findItem(R.id.action_search)?.isVisible = (item.itemId != R.id.action_categories)
        val index = when (item.itemId) {
            R.id.action_home -> mFragmentTabPremieres
            R.id.action_for_you -> mFragmentTabForYou
            R.id.action_featured -> mFragmentTabFeatured
            R.id.action_series -> mFragmentTabSeries
            R.id.action_categories -> mFragmentTabCategories
            else -> return true
        }
        mViewPager.currentItem = tabFragments.indexOf(index)
        return true
    }

    private fun setupActionBar() {
        setupToolbarDefaults(-1, false, -1)
        window.statusBarColor = ContextCompat.getColor(this, R.color.tab_background_color)
        setTitleResId(R.string.app_name)
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setIcon(R.drawable.ic_logo_24dp)
    }

    fun openMovieDetail(model: MovieModel) {
        // The counter is pre-incremented, so the first call passes 1. Detail mode shows share and
        // hides search and favorite, while the other open* methods show favorite and search.
        showAdEveryNth(++movieNavCount, 3) {
            optionsMenu?.findItem(R.id.action_share)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = false
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = false
            openEntityFragment(
                model,
                8,
                "TAG_FRAGMENT_DETAIL_MOVIE",
                MovieDetailFragment::class.java.name
            )
        }
    }

    fun openSeriesSeasons(model: SeriesModel) {
        showAdEveryNth(++seriesNavCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            openEntityFragment(
                model,
                10,
                "TAG_FRAGMENT_LIST_SEASONS",
                SeasonListFragment::class.java.name
            )
        }
    }

    fun openSeasonEpisodes(model: SeasonModel) {
        showAdEveryNth(++seasonNavCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            openEntityFragment(
                model,
                11,
                "TAG_FRAGMENT_LIST_EPISODES",
                SeasonEpisodesFragment::class.java.name
            )
        }
    }

    fun openGenreFragment(model: GenreModel) {
        showAdEveryNth(++genreNavCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            openEntityFragment(
                model,
                6,
                "TAG_FRAGMENT_DETAIL_CATEGORY",
                MovieListFragment::class.java.name
            )
        }
    }

    /**
     * The entity must also implement Parcelable, or the cast throws ClassCastException. The title
     * falls back to the app name and the screen name falls back to an empty string. The current
     * top tag is stored as the parent of the new fragment.
     */
    private fun openEntityFragment(
        entity: BaseEntity,
        configType: Int,
        tag: String,
        fragmentName: String
    ) {
        setTitle(entity.getName() ?: getString(R.string.app_name))
        setContainerVisible(true)
        val navigator = fragmentNavigator
        val currentTag = navigator?.topFragmentTag
        val bundle = Bundle()
        bundle.putParcelable("model", entity as Parcelable)
        val builder = FragmentConfig.PRESETS.forPagedList(configType)
        builder.setScreenName(entity.getName() ?: "")
        builder.setTag(currentTag)
        bundle.putParcelable("configure_model", builder.build())
        navigator?.goToFragment(tag, R.id.mLayoutContainer, fragmentName, 0, currentTag, bundle)
    }

    /**
     * Nothing is shared when the model has no share string or it is empty.
     */
    fun shareMovie(model: MovieModel) {
        val shareStr = model.getShareStr() ?: ""
        if (!TextUtils.isEmpty(shareStr)) {
            shareText(shareStr)
        }
    }

    private fun shareText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            // The message is the movie text, a newline, then a resource template filled with the
            // app name and the store page for this package.
            val content = String.format(
                getString(R.string.info_content_share),
                getString(R.string.app_name),
                String.format("https://play.google.com/store/apps/details?id=%s", packageName)
            )
            IntentUtils.share(this, "$text\n$content")
        }
    }

    /**
     * The play link is preferred and the download link is the fallback. For example, an empty play
     * link with download "d" opens "d" and also adds the link_download extra "d". When both are
     * empty, only a toast is shown.
     */
    private fun launchExternalPlayer(model: MovieLinkModel?) {
        val linkPlay = model?.getLinkPlay() ?: ""
        val linkDownload = model?.getLinkDownload() ?: ""
        if (linkPlay.isEmpty() && linkDownload.isEmpty()) {
            showToast(R.string.info_link_error, "")
            return
        }
        val finalLinkPlay = linkPlay.ifEmpty { linkDownload }
        DebugLog.INSTANCE.debug("DCM", "============>finalLinkPlay=$finalLinkPlay")
        val intent = Intent(Intent.ACTION_VIEW)
        // The intent is limited to one external player package. startActivity throws
        // ActivityNotFoundException when no such app handles it, which showPlayerDialog checks for
        // beforehand.
        intent.setPackage("com.flix.mediaplayer")
        intent.putExtra("title", movieTitle)
        intent.setDataAndType(Uri.parse(finalLinkPlay), "video/*")
        if (linkDownload.isNotEmpty()) {
            intent.putExtra("link_download", linkDownload)
        }
        startActivity(intent)
    }

    /**
     * A link that needs decrypting is sent to the view model, and playback then continues in the
     * linkResult observer. Other links play at once. movieId is only assigned on the decrypt path.
     */
    private fun loadMovieLink(model: MovieModel, language: String) {
        currentLink = model.getLinkModel(language)
        movieTitle = model.getName() ?: ""
        if (currentLink != null) {
            if (currentLink!!.isNeedDecrypt()) {
                movieId = if (model.isEpisode()) 0L else model.getId()
                openMovieViewModel.resolveLink(currentLink!!)
            } else {
                playCurrentLink()
            }
        } else {
            showToast(R.string.info_link_error, "")
        }
    }

    private fun showPlayerDialog(model: MovieModel, language: String) {
        val info = getString(R.string.info_intro_player)
        // The positive action only loads the link when the player package is enabled. Otherwise it
        // shows an install hint and opens that package's store page.
        dialogManager.showMessageDialog(titleRes = R.string.title_select_player,
            positiveRes = R.string.title_play,
            negativeRes = R.string.title_back,
            message = info,
            positiveAction = {
                val canPlay =
                    NetworkUtils.instance.isPackageEnabled(this, "com.flix.mediaplayer")
                if (canPlay) loadMovieLink(model, language)
                else {
                    showToast(R.string.info_install_app_player, "")
                    IntentUtils.openUrl(
                        this,
                        String.format("https://play.google.com/store/apps/details?id=%s", "com.flix.mediaplayer")
                    )
                }
            }
        )
    }

    fun showLanguageDialog(model: MovieModel) {
        // Episodes skip the language choice and go straight to the player dialog with a fixed
        // code.
        if (model.isEpisode()) {
            showPlayerDialog(model, "la")
            return
        }

        val languages = ArrayList<String>()
        val listLanguageCode = ArrayList<String>()

        val lans = resources.getStringArray(R.array.arrays_lans)
        val lanCodes = resources.getStringArray(R.array.arrays_lan_code)
        val links = model.getMovieLinks()
        // arraySize is the smaller of the link count and the name count, and is used only to
        // return early when either is zero.
        val arraySize = if (links?.size ?: 0 > lans.size) lans.size else links?.size ?: 0
        if (arraySize <= 0) return
        val codesSize = lanCodes.size
        // Only links with a usable play or download URL are considered, and only the first link
        // for each code is kept. For example, links coded [b, a, b] with codes [a, b] give codes
        // [b, a] and their matching names. The names are read at the same index as the codes, so
        // both resource arrays must line up.
        links!!.forEach { linkModel ->
            if (linkModel.isLinkPlayOk() || linkModel.isLinkDownloadOk()) {
                for (i in 0 until codesSize) {
                    if (linkModel.getLan() == lanCodes[i]
                        && !listLanguageCode.contains(lanCodes[i])
                    ) {
                        languages.add(lans[i])
                        listLanguageCode.add(lanCodes[i])
                        break
                    }
                }
            }
        }
        val dialog = dialogManager.createConfirmDialog(R.string.title_select_language, R.string.title_cancel)
        // The tapped index maps into listLanguageCode, which is kept parallel to languages.
        dialog.listItems(null, languages, null, false) { dialogInterface, index, _ ->
            dialogInterface.dismiss()
            showPlayerDialog(model, listLanguageCode[index])
        }

        dialog.show()
    }

    private fun showRatingDialog() {
        val linkStore =
            String.format("https://play.google.com/store/apps/details?id=%s", packageName)
        // The threshold and session values are passed to the rating library as given. Submitting
        // the feedback form opens an email composer with a contact title and the feedback text.
        val builder = RatingDialog.Builder(this)
        builder.threshold(5.0f)
        builder.session(3)
        builder.title(getString(R.string.rating_dialog_experience))
        builder.titleTextColor(R.color.dialog_color_text)
        builder.positiveButtonText(getString(R.string.rating_dialog_maybe_later))
        builder.negativeButtonText(getString(R.string.rating_dialog_never))
        builder.icon(ContextCompat.getDrawable(this, R.drawable.ic_review))
        builder.positiveButtonTextColor(R.color.dialog_color_accent)
        builder.negativeButtonTextColor(R.color.dialog_color_secondary_text)
        builder.formTitle(getString(R.string.rating_dialog_feedback_title))
        builder.formHint(getString(R.string.rating_dialog_suggestions))
        builder.formSubmitText(getString(R.string.rating_dialog_submit))
        builder.formCancelText(getString(R.string.rating_dialog_cancel))
        builder.feedbackTextColor(R.color.dialog_color_text)
        builder.ratingBarColor(R.color.dialog_rating_color)
        builder.playstoreUrl(linkStore)
        builder.onRatingBarFormSumbit { feedback ->
            val title = getString(R.string.title_contact_us) + " - " + getString(R.string.app_name)
            IntentUtils.sendEmail(this, "feedback@mail.example", title, feedback)
        }
        builder.build().show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The chat button opens the chat home when logged in and sign-in otherwise. Both paths then
     * finish this activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBtnChat -> {
                if (sharePrefStorage.isLoggedIn())
                    startActivity(Intent(this, ChatHomeActivity::class.java))
                else
                    startActivity(Intent(this, SignInActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Passes a favorite change to the three movie tabs and to every stacked MovieListFragment. The
     * categories and series tabs are not notified. Exceptions, such as an unset lateinit tab
     * before createAdapter runs, are caught and printed.
     */
    fun updateTabsWithMovie(model: MovieModel) {
        try {
            mFragmentTabPremieres.onFavoriteChanged(model)
            mFragmentTabForYou.onFavoriteChanged(model)
            mFragmentTabFeatured.onFavoriteChanged(model)
            val fragmentList = fragmentNavigator?.getFragments()
            if (fragmentList != null && fragmentList.size > 0) {
                for (fragment in fragmentList) {
                    if (fragment is MovieListFragment) {
                        fragment.onFavoriteChanged(model)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

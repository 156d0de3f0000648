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
import com.ixnedex.peliculas.online.core.dialog.DialogManager
import com.ixnedex.peliculas.online.core.factory.ViewModelFactory
import com.ixnedex.peliculas.online.core.fragment.BaseFragment
import com.ixnedex.peliculas.online.core.fragment.FragmentNavigator
import com.ixnedex.peliculas.online.core.fragment.TabPagerAdapter
import com.ixnedex.peliculas.online.core.fragment.config.FragmentConfig
import com.ixnedex.peliculas.online.core.search.SearchListener
import com.ixnedex.peliculas.online.core.search.SearchToolbar
import com.ixnedex.peliculas.online.core.utils.ConnectivityChecker
import com.ixnedex.peliculas.online.core.utils.ShareHelper
import com.ixnedex.peliculas.online.di.component.MainComponent
import app.chat.msg.BaseActivity2
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity
import com.ixnedex.peliculas.online.ui.fragment.FragmentDetailMovie
import com.ixnedex.peliculas.online.ui.fragment.FragmentListEpisodes
import com.ixnedex.peliculas.online.ui.fragment.FragmentListMovies
import com.ixnedex.peliculas.online.ui.fragment.FragmentListSeasons
import com.ixnedex.peliculas.online.ui.fragment.FragmentTabCategories
import com.ixnedex.peliculas.online.ui.fragment.FragmentTabSeries
import com.ixnedex.peliculas.online.ui.setting.SettingActivity
import com.ixnedex.peliculas.online.ui.signin.SignInActivity
import app.viewmodel.MovieLinkViewModel
import com.shared.core.cache.CacheManager
import com.shared.core.log.DebugLog
import com.shared.core.storage.SharePrefStorage
import com.weldetra.data.model.GenreModel
import com.weldetra.data.model.MovieLinkModel
import com.weldetra.data.model.MovieModel
import com.weldetra.data.model.SeasonModel
import com.weldetra.data.model.SeriesModel
import com.weldetra.domain.entity.BaseEntity
import com.weldetra.domain.entity.YPYResponse
import com.weldetra.domain.entity.YPYResult
import f.e.a.g_2
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

class MainActivity : BaseActivity2(), BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    @Inject
    lateinit var openMovieViewModel: MovieLinkViewModel

    @Inject
    lateinit var viewModeFactory: ViewModelFactory

    @Inject
    lateinit var cacheManager: CacheManager

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var sharePrefStorage: SharePrefStorage

    private lateinit var mFragmentTabSeries: FragmentTabSeries
    private var movieNavCount = 0
    private var genreNavCount = 0
    private var seriesNavCount = 0
    private var seasonNavCount = 0
    private var movieId = 0L
    private var currentLink: MovieLinkModel? = null
    private lateinit var mFragmentTabCategories: FragmentTabCategories
    private lateinit var mFragmentTabPremieres: FragmentListMovies
    private lateinit var mFragmentTabForYou: FragmentListMovies
    private lateinit var mFragmentTabFeatured: FragmentListMovies
    private var optionsMenu: Menu? = null
    @Inject
    lateinit var mainComponent: MainComponent

    private var movieTitle = ""

    override fun initViews() {
        val builder = appComponent().mainComponentBuilder()
        builder.activity(this)
        mainComponent = builder.build()
        mainComponent.inject(this)

        super.initViews()
        setupActionBar()
        setHomeEnabled(true)
        setNavigator(FragmentNavigator(this))
        navigator!!.startTab = startTab

        mBottomNavMenu.setOnNavigationItemSelectedListener(this)

        mBtnChat.visibility = View.GONE

        setupSearchView()

        showRatingDialog()
    }

    override fun observeViewModels() {
        super.observeViewModels()
        openMovieViewModel = ViewModelProvider(this, viewModeFactory)
            .get(MovieLinkViewModel::class.java)

        openMovieViewModel.viewCountResult().observe(this, Observer { response ->
            DebugLog.logD(
                "DCM",
                "=======>updateViewCount={$movieId}==>result msg=${response?.getMsg()}"
            )
        })
        openMovieViewModel.linkResult().observe(this, Observer<YPYResult<MovieLinkModel>?> { result ->
            handleResult(result, onSuccess = { movieLinkModel ->
                if (movieId > 0) {
                    openMovieViewModel.updateViewCount(movieId)
                }
                currentLink?.setLinkDownload(movieLinkModel.getLinkDownload())
                currentLink?.setLinkPlay(movieLinkModel.getLinkPlay())

                playCurrentLink()

            }, onError = { msg ->
                showInfo(msg = msg ?: getString(R.string.info_server_error))

            })
        })

        openMovieViewModel.loadingState().observe(this, Observer<YPYResponse> { response ->
            when (response.getState()) {
                0 -> dialogManager.showLoading(R.string.info_process_loading)
                1, 2 -> dialogManager.dismissLoading()
            }
        })
    }

    private fun playCurrentLink() {
        if (ConnectivityChecker.isOnline(this)) {
            getAdHelper()?.showInterstitial {
                launchExternalPlayer(currentLink)
            }
        } else {
            launchExternalPlayer(currentLink)
        }
    }

    override fun createPagerAdapter(): TabPagerAdapter {
        val bundle = Bundle()
        val builder = FragmentConfig.ofTab(1)
        builder.setSearchEnabled(true)
        builder.setHeaderEnabled(true)
        builder.setSpacing(0)
        bundle.putParcelable("configure_model", builder.build())
        mFragmentTabPremieres = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, FragmentListMovies::class.java.name) as FragmentListMovies
        mFragmentTabPremieres.arguments = bundle
        fragmentList().add(mFragmentTabPremieres)

        val bundle2 = Bundle()
        val builder2 = FragmentConfig.ofTab(3)
        builder2.setSearchEnabled(true)
        builder2.setHeaderEnabled(true)
        bundle2.putParcelable("configure_model", builder2.build())
        mFragmentTabCategories = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, FragmentTabCategories::class.java.name) as FragmentTabCategories
        mFragmentTabCategories.arguments = bundle2
        fragmentList().add(mFragmentTabCategories)

        val bundle3 = Bundle()
        val builder3 = FragmentConfig.ofTab(4)
        builder3.setSearchEnabled(true)
        builder3.setSpacing(0)
        builder3.setHeaderEnabled(true)
        bundle3.putParcelable("configure_model", builder3.build())
        mFragmentTabForYou = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, FragmentListMovies::class.java.name) as FragmentListMovies
        mFragmentTabForYou.arguments = bundle3
        fragmentList().add(mFragmentTabForYou)

        val bundle4 = Bundle()
        val builder4 = FragmentConfig.ofTab(5)
        builder4.setSearchEnabled(true)
        builder4.setSpacing(0)
        builder4.setHeaderEnabled(true)
        bundle4.putParcelable("configure_model", builder4.build())
        mFragmentTabFeatured = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, FragmentListMovies::class.java.name) as FragmentListMovies
        mFragmentTabFeatured.arguments = bundle4
        fragmentList().add(mFragmentTabFeatured)

        val bundle5 = Bundle()
        val builder5 = FragmentConfig.ofTab(9)
        builder5.setSearchEnabled(true)
        builder5.setSpacing(0)
        builder5.setHeaderEnabled(true)
        bundle5.putParcelable("configure_model", builder5.build())
        mFragmentTabSeries = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, FragmentTabSeries::class.java.name) as FragmentTabSeries
        mFragmentTabSeries.arguments = bundle5
        fragmentList().add(mFragmentTabSeries)

        return TabPagerAdapter(supportFragmentManager, fragmentList(), mViewPager)
    }

    override fun onPageSelected(position: Int) {
        searchToolbar?.closeSearch()
        mAppBarLayout.setExpanded(true)
        if (currentPageIndex() >= 0) {
            fragmentList().get(currentPageIndex()).onTabSelected()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean = try {
        menuInflater.inflate(R.menu.main_menu, menu)
        optionsMenu = menu
        searchToolbar?.bindSearchMenu(menu!!, R.id.action_search)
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
            R.id.action_share -> if (navigator?.currentFragment() is FragmentDetailMovie) {
                (navigator?.currentFragment() as FragmentDetailMovie).onMovieClick()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Restores the menu and the tab screen when leaving a detail fragment
    private fun updateMenuVisibility(): Boolean {
        if (navigator?.isShowingFragment == true) {
            if (navigator!!.backStackCount() > 0) {
                var currentTag: String? = null
                navigator?.let {
                    currentTag = it.currentTag()
                }
                optionsMenu?.findItem(R.id.action_favorite)?.isVisible =
                    currentTag != null && currentTag !== "TAG_FRAGMENT_FAVORITE"
                return true
            }
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_share)?.isVisible = false
            optionsMenu?.findItem(R.id.action_search)?.isVisible =
                mViewPager?.currentItem != (fragmentList().indexOf(mFragmentTabCategories))
            setActionBarState(false)
            return true
        }
        return false
    }

    private fun openFavorites() {
        setTitleRes(R.string.title_favorite)
        setActionBarState(true)
        val navigator = navigator
        val currentTag = navigator?.currentTag()
        val bundle = Bundle()
        val builder = FragmentConfig.ofFavorites(7)
        builder.setTitle(getString(R.string.title_favorite))
        builder.setParentTag(currentTag)
        bundle.putParcelable("configure_model", builder.build())
        optionsMenu?.findItem(R.id.action_favorite)?.isVisible = false
        optionsMenu?.findItem(R.id.action_search)?.isVisible = false
        navigator?.replaceFragment(
            "TAG_FRAGMENT_FAVORITE",
            R.id.mLayoutContainer,
            FragmentListMovies::class.java.name,
            parentTag = currentTag,
            bundle = bundle
        )
    }

    override fun handleBackPressed(): Boolean {
        return if (navigator?.popFragment() ?: false) true else updateMenuVisibility()
    }

    override fun clearCacheOnDestroy() {
        super.clearCacheOnDestroy()
        cacheManager.clearCache()
    }

    override fun getMainLayout(): RelativeLayout = mRootLayout

    private fun setActionBarState(visible: Boolean) {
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
            setTitleRes(R.string.title_home_screen)
        }
    }

    fun applySearch(keyword: String, isClosed: Boolean) {
        navigator?.let {
            val lastFragment = it.currentFragment()
            if (lastFragment != null && lastFragment is BaseFragment) {
                lastFragment.filter(keyword, isClosed)
                return
            }
        }

        val currentIndex = mViewPager?.currentItem
        if (currentIndex != null && currentIndex >= 0) {
            fragmentList()[currentIndex].filter(keyword, isClosed)
        }
    }

    private fun setupSearchView() {
        searchToolbar = SearchToolbar(this)
        searchToolbar?.setIconColor(ContextCompat.getColor(this, R.color.icon_action_bar_color))
        searchToolbar?.setHint(getString(R.string.title_search))
        searchToolbar?.setSearchListener(object : SearchListener {
            override fun onTextChanged(target: String) {
                if (target.isNotEmpty()) applySearch(target, false)
            }

            override fun onSearchClosed() {
                applySearch("", true)
            }

            override fun onSearchSubmitted(query: String) {
                applySearch(query, false)
            }
        })
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        optionsMenu?.findItem(R.id.action_search)?.isVisible = (item.itemId != R.id.action_categories)
        val index = when (item.itemId) {
            R.id.action_home -> mFragmentTabPremieres
            R.id.action_for_you -> mFragmentTabForYou
            R.id.action_featured -> mFragmentTabFeatured
            R.id.action_series -> mFragmentTabSeries
            R.id.action_categories -> mFragmentTabCategories
            else -> return true
        }
        mViewPager.currentItem = fragmentList().indexOf(index)
        return true
    }

    private fun setupActionBar() {
        setupToolbar()
        setStatusBar(ContextCompat.getColor(this, R.color.tab_background_color))
        setTitleRes(R.string.app_name)
        supportActionBar?.setDisplayUseLogoEnabled(true)
        supportActionBar?.setIcon(R.drawable.ic_logo_24dp)
    }

    fun openMovieDetail(model: MovieModel) {
        runWithInterstitial(++movieNavCount, 3) {
            optionsMenu?.findItem(R.id.action_share)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = false
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = false
            openEntityFragment(
                model,
                8,
                "TAG_FRAGMENT_DETAIL_MOVIE",
                FragmentDetailMovie::class.java.name
            )
        }
    }

    fun openSeriesSeasons(model: SeriesModel) {
        runWithInterstitial(++seriesNavCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            openEntityFragment(
                model,
                10,
                "TAG_FRAGMENT_LIST_SEASONS",
                FragmentListSeasons::class.java.name
            )
        }
    }

    fun openSeasonEpisodes(model: SeasonModel) {
        runWithInterstitial(++seasonNavCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            openEntityFragment(
                model,
                11,
                "TAG_FRAGMENT_LIST_EPISODES",
                FragmentListEpisodes::class.java.name
            )
        }
    }

    fun openGenreFragment(model: GenreModel) {
        runWithInterstitial(++genreNavCount, 3) {
            optionsMenu?.findItem(R.id.action_favorite)?.isVisible = true
            optionsMenu?.findItem(R.id.action_search)?.isVisible = true
            openEntityFragment(
                model,
                6,
                "TAG_FRAGMENT_DETAIL_CATEGORY",
                FragmentListMovies::class.java.name
            )
        }
    }

    private fun openEntityFragment(
        entity: BaseEntity,
        configType: Int,
        tag: String,
        fragmentName: String
    ) {
        setTitleText(entity.getName() ?: getString(R.string.app_name))
        setActionBarState(true)
        val navigator = navigator
        val currentTag = navigator?.currentTag()
        val bundle = Bundle()
        bundle.putParcelable("model", entity as Parcelable)
        val builder = FragmentConfig.ofType(configType)
        builder.setTitle(entity.getName() ?: "")
        builder.setSpacing(0)
        builder.setParentTag(currentTag)
        bundle.putParcelable("configure_model", builder.build())
        navigator?.replaceFragment(tag, R.id.mLayoutContainer, fragmentName, parentTag = currentTag, bundle = bundle)
    }

    fun shareMovie(model: MovieModel) {
        val shareStr = model.getShareStr() ?: ""
        if (!TextUtils.isEmpty(shareStr)) {
            shareText(shareStr)
        }
    }

    private fun shareText(text: String) {
        if (!TextUtils.isEmpty(text)) {
            val content = String.format(
                getString(R.string.info_content_share),
                getString(R.string.app_name),
                String.format("https://play.google.com/store/apps/details?id=%s", packageName)
            )
            ShareHelper.share(this, "$text\n$content")
        }
    }

    private fun launchExternalPlayer(model: MovieLinkModel?) {
        val linkPlay = model?.getLinkPlay() ?: ""
        val linkDownload = model?.getLinkDownload() ?: ""
        if (linkPlay.isEmpty() && linkDownload.isEmpty()) {
            showInfo(R.string.info_link_error)
            return
        }
        val finalLinkPlay = linkPlay.ifEmpty { linkDownload }
        DebugLog.logD("DCM", "============>finalLinkPlay=$finalLinkPlay")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.flix.mediaplayer")
        intent.putExtra("title", movieTitle)
        intent.setDataAndType(Uri.parse(finalLinkPlay), "video/*")
        if (linkDownload.isNotEmpty()) {
            intent.putExtra("link_download", linkDownload)
        }
        startActivity(intent)
    }

    private fun loadMovieLink(model: MovieModel, language: String) {
        currentLink = model.getLinkModel(language)
        movieTitle = model.getName() ?: ""
        if (currentLink != null) {
            if (currentLink!!.isNeedDecrypt()) {
                movieId = if (model.isEpisode()) 0L else model.getId()
                openMovieViewModel.requestLink(currentLink!!)
            } else {
                playCurrentLink()
            }
        } else {
            showInfo(R.string.info_link_error)
        }
    }

    private fun showPlayerDialog(model: MovieModel, language: String) {
        val info = getString(R.string.info_intro_player)
        dialogManager.showPlayerChooser(titleRes = R.string.title_select_player,
            positiveButtonRes = R.string.title_play,
            negativeButtonRes = R.string.title_back,
            message = info,
            onAccept = {
                val canPlay =
                    ConnectivityChecker.isAppInstalled(this, "com.flix.mediaplayer")
                if (canPlay) loadMovieLink(model, language)
                else {
                    showInfo(R.string.info_install_app_player)
                    ShareHelper.openStore(
                        this,
                        String.format("https://play.google.com/store/apps/details?id=%s", "com.flix.mediaplayer")
                    )
                }
            }
        )
    }

    fun showLanguageDialog(model: MovieModel) {
        if (model.isEpisode()) {
            showPlayerDialog(model, "la")
            return
        }

        val languages = ArrayList<String>()
        val listLanguageCode = ArrayList<String>()

        val lans = resources.getStringArray(R.array.arrays_lans)
        val lanCodes = resources.getStringArray(R.array.arrays_lan_code)
        val links = model.getMovieLinks()
        val arraySize = if (links?.size ?: 0 > lans.size) lans.size else links?.size ?: 0
        if (arraySize <= 0) return
        val codesSize = lanCodes.size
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
        val dialog = dialogManager.createDialog(R.string.title_select_language, R.string.title_cancel)
        dialog.listItems(null, languages, null, false) { dialogInterface, index, _ ->
            dialogInterface.dismiss()
            showPlayerDialog(model, listLanguageCode[index])
        }

        dialog.show()
    }

    private fun showRatingDialog() {
        val linkStore =
            String.format("https://play.google.com/store/apps/details?id=%s", packageName)
        val builder = g_2.c(this)
        builder.R(5.0f)
        builder.Q(3)
        builder.S(getString(R.string.rating_dialog_experience))
        builder.T(R.color.dialog_color_text)
        builder.N(getString(R.string.rating_dialog_maybe_later))
        builder.J(getString(R.string.rating_dialog_never))
        builder.A(R.color.dialog_bg_color)
        builder.H(ContextCompat.getDrawable(this, R.drawable.ic_review))
        builder.O(R.color.dialog_color_accent)
        builder.K(R.color.dialog_color_secondary_text)
        builder.G(getString(R.string.rating_dialog_feedback_title))
        builder.E(getString(R.string.rating_dialog_suggestions))
        builder.F(getString(R.string.rating_dialog_submit))
        builder.D(getString(R.string.rating_dialog_cancel))
        builder.C(R.color.dialog_color_text)
        builder.P(R.color.dialog_rating_color)
        builder.M(linkStore)
        builder.L { feedback ->
            val title = getString(R.string.title_contact_us) + " - " + getString(R.string.app_name)
            ShareHelper.sendEmail(this, "feedback@mail.example", title, feedback)
        }
        builder.B().show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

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

    fun updateTabsWithMovie(model: MovieModel) {
        try {
            mFragmentTabPremieres.onFavoriteChanged(model)
            mFragmentTabForYou.onFavoriteChanged(model)
            mFragmentTabFeatured.onFavoriteChanged(model)
            val fragmentList = navigator?.getFragments()
            if (fragmentList != null && fragmentList.size > 0) {
                for (fragment in fragmentList) {
                    if (fragment is FragmentListMovies) {
                        fragment.onFavoriteChanged(model)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Lists a season's episodes in a single-column list below a header showing the season's name,
 * artwork and episode count. The season is restored from the saved bundle under "model", and its
 * id seeds the episode view model's page request, falling back to 0 when there is no season. The
 * base grid fragment drives setupViews, setupViewModel and createAdapter, and createAdapter hands
 * the current headerView to the episode adapter. Choosing an episode converts it into a movie
 * model that carries the season's description and image, then opens the movie detail screen.
 */
package app.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.adapter.BaseAdapter
import app.adapter.OnItemClickListener
import app.image.ImageLoader
import app.chat.adapter.EpisodeAdapter
import app.ui.base.list.BaseGridFragment
import app.viewmodel.EpisodePageModelInput
import app.viewmodel.EpisodeViewModel
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.EpisodeModel
import com.weldetra.data.model.SeasonModel
import jp.wasabeef.glide.transformations.BlurTransformation
import app.util2.StringUtils

class SeasonEpisodesFragment : BaseGridFragment<EpisodeModel>() {
    private var season: SeasonModel? = null
    private val imageTransform = BlurTransformation()

    override fun getEmptyTitleRes(): Int {
        return R.string.title_no_episodes
    }

    override fun setupViews() {
        // The bottom padding of dialog_margin leaves space below the last episode.
        val margin = mContext.resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val recyclerView = requireView().findViewById<YPYRecyclerView>(R.id.mRecyclerView)
        recyclerView.setUpRecyclerViewAsListView()
        recyclerView.setPadding(0, 0, 0, margin)
        addHeader()
    }

    override fun setupViewModel() {
        val factory = mContext.viewModelFactory
        val viewModel = ViewModelProvider(this, factory).get(EpisodeViewModel::class.java)
        this.viewModel = viewModel
        val pageModel = this.viewModel.getPageRequest() as EpisodePageModelInput
        // A missing season requests episodes for id 0.
        pageModel.setId(if ((season != null)) season!!.id else 0L)
    }

    override fun createAdapter(datasource: ArrayList<EpisodeModel>?): BaseAdapter<EpisodeModel> {
        val episodeAdapter = EpisodeAdapter(mContext, datasource, headerView)

        episodeAdapter.setListener(object : OnItemClickListener<EpisodeModel> {
            override fun onSelect(model: EpisodeModel) {
                val convertModel = model.convertToMovieModel(season)
                // Empty strings stand in when there is no season, so the converted model never
                // gets a null description or image from here.
                convertModel.des = season?.des ?: ""
                convertModel.img = season?.img ?: ""
                mContext.openMovieDetail(convertModel)
            }
        })

        return episodeAdapter
    }

    fun addHeader() {
        // The recycler is passed only for layout parameters with attach set to false; the header
        // reaches the screen through the adapter it is given to.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_header_detail_seasons, view?.findViewById<YPYRecyclerView>(R.id.mRecyclerView), false)

        val titleView = headerView!!.findViewById<View>(R.id.mTvTitleHeader) as AppCompatTextView
        // Falls back to the app name when there is no season.
        titleView.text = season?.name ?: mContext.getString(R.string.app_name)

        // The same artwork URL loads twice: blurred as the background with a transparent
        // placeholder, and unblurred as the logo with the splash logo as placeholder.
        val imageUrl = season?.artWork ?: ""
        val backgroundView = headerView!!.findViewById<View>(R.id.mImgSeasonBg) as AppCompatImageView
        ImageLoader.instance.load(mContext, backgroundView, imageUrl, imageTransform, null, R.drawable.background_transparent)

        val logoView = headerView!!.findViewById<View>(R.id.mImgSeason) as AppCompatImageView
        ImageLoader.instance.load(mContext, logoView, imageUrl, null, null, R.drawable.logo_splash)

        val infoView = headerView!!.findViewById<View>(R.id.mTvSubInfoHeader) as AppCompatTextView
        // formatQuantity picks the singular or plural format by count, and the count is 0 when
        // there is no season.
        infoView.text = StringUtils.INSTANCE.formatQuantity(mContext, if ((season != null)) season!!.numEpisode.toLong() else 0L, R.string.format_episode, R.string.format_episodes)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (season != null) {
            // The key must match the one read in restoreConfig.
            outState.putParcelable("model", season)
        }
    }

    override fun restoreConfig(savedInstance: Bundle) {
        super.restoreConfig(savedInstance)
        // Season stays null when nothing was saved, which every later use handles with its
        // fallbacks.
        season = savedInstance.getParcelable<SeasonModel>("model")
    }
}

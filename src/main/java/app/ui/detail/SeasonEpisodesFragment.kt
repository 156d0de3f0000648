package app.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.ChatViewIds
import app.base.adapter.BaseAdapter
import app.base.adapter.OnItemClickListener
import app.base.image.ImageLoader
import app.ui.adapter.EpisodeAdapter
import app.ui.base.fragment.BaseGridFragment
import app.viewmodel.EpisodePageModelInput
import app.viewmodel.EpisodeViewModel
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView
import com.weldetra.data.model.EpisodeModel
import com.weldetra.data.model.SeasonModel
import i.a.a.a.b
import lib.util.StringUtils

class SeasonEpisodesFragment : BaseGridFragment<EpisodeModel>() {
    private var season: SeasonModel? = null
    private val imageTransform = b()

    override fun getEmptyTextRes(): Int {
        return R.string.title_no_episodes
    }

    override fun setupRecyclerView() {
        val margin = mainActivity().resources.getDimensionPixelOffset(R.dimen.dialog_margin)
        val chatRecyclerView = requireView().findViewById<YPYRecyclerView>(ChatViewIds.mRecyclerView)
        chatRecyclerView.setUpRecyclerView()
        chatRecyclerView.setPadding(0, 0, 0, margin)
        addHeader()
    }

    override fun setupViewModel() {
        val factory = mainActivity().viewModelFactory
        val viewModel = ViewModelProvider(this, factory).get(EpisodeViewModel::class.java)
        setViewModel(viewModel)
        val pageModel = getViewModel().pageModel as EpisodePageModelInput
        pageModel.setSeasonId(if ((season != null)) season!!.id else 0L)
    }

    override fun createAdapter(datasource: ArrayList<EpisodeModel>): BaseAdapter<EpisodeModel> {
        val episodeAdapter = EpisodeAdapter(mainActivity(), datasource, header)

        episodeAdapter.setOnItemClickListener(object : OnItemClickListener<EpisodeModel> {
            override fun onItemClick(model: EpisodeModel) {
                val convertModel = model.convertToMovieModel(season)
                convertModel.des = season?.des ?: ""
                convertModel.img = season?.img ?: ""
                mainActivity().openMovieDetail(convertModel)
            }
        })

        return episodeAdapter
    }

    fun addHeader() {
        header = LayoutInflater.from(mainActivity()).inflate(R.layout.item_header_detail_seasons, view?.findViewById<YPYRecyclerView>(ChatViewIds.mRecyclerView), false)

        val titleView = header!!.findViewById<View>(ChatViewIds.mTvTitleHeader) as AppCompatTextView
        titleView.text = season?.name ?: mainActivity().getString(R.string.app_name)

        val imageUrl = season?.artWork ?: ""
        val backgroundView = header!!.findViewById<View>(ChatViewIds.mImgSeasonBg) as AppCompatImageView
        ImageLoader.load(mainActivity(), backgroundView, imageUrl, imageTransform, placeHolderRes = R.drawable.background_transparent)

        val logoView = header!!.findViewById<View>(ChatViewIds.mImgSeason) as AppCompatImageView
        ImageLoader.load(mainActivity(), logoView, imageUrl, placeHolderRes = R.drawable.logo_splash)

        val infoView = header!!.findViewById<View>(ChatViewIds.mTvSubInfoHeader) as AppCompatTextView
        infoView.text = StringUtils.formatEpisodeCount(mainActivity(), if ((season != null)) season!!.numEpisode.toLong() else 0L, R.string.format_episode, R.string.format_episodes)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (season != null) {
            outState.putParcelable("model", season)
        }
    }

    override fun onRestoreInstanceState(savedInstance: Bundle) {
        super.onRestoreInstanceState(savedInstance)
        season = savedInstance.getParcelable<SeasonModel>("model")
    }
}

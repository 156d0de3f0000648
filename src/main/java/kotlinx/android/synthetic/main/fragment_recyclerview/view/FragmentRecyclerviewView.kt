// Stands in for the accessors the Kotlin Android Extensions plugin (kotlin-android-extensions, no
// longer available) generated for layout fragment_recyclerview: View extension properties that
// look the views up by id.
package kotlinx.android.synthetic.main.fragment_recyclerview.view

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.CircularProgressBar
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView

inline val View.mRecyclerView
    get() = findViewById<YPYRecyclerView>(R.id.mRecyclerView)

inline val View.mFragmentProgressBar
    get() = findViewById<CircularProgressBar>(R.id.mFragmentProgressBar)

inline val View.mFooterView
    get() = findViewById<CircularProgressBar>(R.id.mFooterView)

inline val View.mRefreshLayout
    get() = findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)

inline val View.mLayoutEmptyStates
    get() = findViewById<LinearLayout>(R.id.mLayoutEmptyStates)

inline val View.mTvTitleEmpty
    get() = findViewById<AppCompatTextView>(R.id.mTvTitleEmpty)

inline val View.mTvSubTitleEmpty
    get() = findViewById<AppCompatTextView>(R.id.mTvSubTitleEmpty)

inline val View.mImgEmpty
    get() = findViewById<AppCompatImageView>(R.id.mImgEmpty)

// Stands in for the accessors the Kotlin Android Extensions plugin (kotlin-android-extensions, no
// longer available) generated for layout activity_main: Activity extension properties that look
// the views up by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.weldetra.view.YPYViewPager

inline val Activity.mBottomNavMenu
    get() = findViewById<BottomNavigationView>(R.id.mBottomNavMenu)

inline val Activity.mBtnChat
    get() = findViewById<FloatingActionButton>(R.id.mBtnChat)

inline val Activity.mAppBarLayout
    get() = findViewById<AppBarLayout>(R.id.mAppBarLayout)

inline val Activity.mViewPager
    get() = findViewById<YPYViewPager>(R.id.mViewPager)

inline val Activity.mRootLayout
    get() = findViewById<RelativeLayout>(R.id.mRootLayout)

inline val Activity.mLayoutContainer
    get() = findViewById<FrameLayout>(R.id.mLayoutContainer)

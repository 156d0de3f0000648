/*
 * Wraps a SearchView taken from a menu item and forwards its submit, text change, open and close
 * events to an optional Callback listener. Set textColor and queryHint before bindSearchView,
 * which applies them to the view; a queryHint set after binding is also pushed to the stored view.
 * onBackPressed and collapseSearch do nothing until bindSearchView has stored the view.
 */
package app.callback

import android.view.Menu
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.widget.SearchView
import app.ui.base.UiHelper
import app.util.NetworkUtils
import com.ixnedex.peliculas.online.R

class SearchToolbar(private val activity: UiHelper) {

    var listener: Callback? = null

    /**
     * Zero keeps the SearchView's own text and hint colors; any other value is applied to both in
     * bindSearchView.
     */
    @ColorInt
    var textColor: Int = 0
    var queryHint:String = ""
        set(value) {
            field = value
            searchView?.queryHint = value
        }

    private var searchView: SearchView? = null

    /**
     * Returns true only when a view is bound and expanded, after collapsing it; returns false when
     * nothing is bound or the view is already iconified.
     */
    fun onBackPressed(): Boolean = (searchView?.let {
        if (!it.isIconified) {
            collapseSearch()
            return true
        } else
            return false
    } ?: false)

    fun collapseSearch() {
        searchView?.let {
            if (!it.isIconified) {
                // Clears the text without submitting it, so a reopened search starts empty.
                it.setQuery("", false)
                it.isIconified = true
                it.onActionViewCollapsed()
                NetworkUtils.instance.hideKeyboard(activity,it)
            }
        }
    }

    fun bindSearchView(menu: Menu, @IdRes idSearch: Int) {
        // Throws if the menu has no item with idSearch or if that item's action view is not a
        // SearchView.
        searchView =
            menu.findItem(idSearch).actionView as SearchView
        val searchEditText = searchView!!.findViewById<EditText>(R.id.search_src_text)
        if (textColor != 0) {
            searchEditText.setTextColor(textColor)
            searchEditText.setHintTextColor(textColor)
        }
        // A missing go button only prints a stack trace and does not stop the binding.
        try {
            searchView!!.findViewById<ImageView>(R.id.search_go_btn)?.setImageDrawable(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                NetworkUtils.instance.hideKeyboard(activity,searchView!!)
                listener?.onSubmit(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                listener?.onText(newText)
                return true
            }
        })
        searchView!!.setOnSearchClickListener {
            searchView!!.onActionViewExpanded()
            listener?.onOpen()
        }
        // Returning true overrides SearchView's default close handling, so closing only notifies
        // the listener.
        searchView!!.setOnCloseListener {
            listener?.onClose()
            true
        }
        searchView!!.queryHint = queryHint
        searchView!!.isSubmitButtonEnabled = false
    }
}

/*
 * Builds dialogs for a single activity: MaterialDialog confirm and message dialogs, plus one
 * reusable progress dialog that cannot be cancelled. createConfirmDialog returns an unshown
 * dialog; showMessageDialog adds an optional icon and an HTML message to it and then shows it. The
 * progress dialog is created on the first showProgressDialog call and kept in progressDialog, so
 * later calls reuse it, and calling dismissProgressDialog before any has been created does
 * nothing.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.util2.StringUtils
import com.ixnedex.peliculas.online.R
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject

class DialogManager @Inject constructor(
    var activity: AppCompatActivity
) {
    private var progressDialog: AppCompatDialog? = null
    private val dialogAccentColor =
        ContextCompat.getColor(activity, R.color.dialog_color_accent)

    fun createConfirmDialog(
        @StringRes titleRes: Int,
        @StringRes positiveRes: Int? = null,
        @StringRes negativeRes: Int? = null,
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null
    ): MaterialDialog {
        val dialog = MaterialDialog(activity)
            .title(titleRes)
        // Null and 0 both mean no positive button; 0 is never a valid resource id.
        positiveRes?.takeIf { it != 0 }?.let {
            // Colors the positive label with the accent color. An opaque ARGB value such as
            // 0xFF3F51B5 gives the hex string "ff3f51b5", and substring(2) drops the alpha pair to
            // leave "3f51b5".
            val messageString =
                "<font color=\"#${Integer.toHexString(dialogAccentColor).substring(2)}\">${activity.getString(it)}</font>"
            dialog.positiveButton(
                null, StringUtils.toHtml(
                    messageString
                )
            ) {
                positiveAction?.invoke()
            }
        }
        negativeRes?.takeIf { it != 0 }?.let {
            dialog.negativeButton(it, null) {
                negativeAction?.invoke()
            }
        }
        return dialog
    }

    fun createProgressDialog() {
        progressDialog = AppCompatDialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.item_progress_bar)
            // Blocks cancelling by touch; BackKeyListener also consumes the back key.
            setCancelable(false)
            setOnKeyListener(BackKeyListener)
        }
    }

    fun dismissProgressDialog() {
        // An exception from dismiss is printed, not thrown.
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showProgressDialog(
        @StringRes messageRes: Int = R.string.info_loading,
        message: String? = null
    ) {
        if (progressDialog == null)
            createProgressDialog()
        // Requires item_progress_bar to contain mTvMessage; otherwise the !! throws.
        val messageTextView =
            progressDialog!!.findViewById<AppCompatTextView>(R.id.mTvMessage)!!
        // A null or empty message falls back to messageRes, which defaults to info_loading.
        messageTextView.text =
            if (message == null || message.isEmpty()) activity.getString(messageRes) else message
        // Repeated calls while the dialog is showing only update its text.
        if (!progressDialog!!.isShowing)
            progressDialog!!.show()
    }

    fun showMessageDialog(
        @DrawableRes iconRes: Int? = null,
        @StringRes titleRes: Int,
        @StringRes positiveRes: Int,
        @StringRes negativeRes: Int,
        message: String,
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null
    ): MaterialDialog {
        val dialog = createConfirmDialog(
            titleRes,
            positiveRes,
            negativeRes,
            positiveAction,
            negativeAction
        )
        // Null and 0 both mean no icon.
        iconRes?.takeIf { it != 0 }?.let {
            dialog.icon(it)
        }
        dialog.message(null, StringUtils.toHtml(message))
        dialog.show()
        return dialog
    }

    /**
     * Two managers are equal when they wrap the same activity, and hashCode follows the activity
     * to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogManager) return false
        return activity == other.activity
    }

    override fun hashCode(): Int {
        return activity.hashCode()
    }

    override fun toString(): String {
        return "DialogManager(activity=$activity)"
    }

    // Consumes the back key so the progress dialog cannot be closed with it
    internal object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returns true for back-key events only, so every other key reaches the dialog's
            // normal handling.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

}

package app.ui.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Starts the outside apps the screens hand work to: a browser or the store for a link, a mail app
 * for an e-mail, the share sheet for a text. A missing app is printed and ignored.
 */
object IntentUtils {

    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun sendEmail(context: Context, to: String, subject: String?, body: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject ?: "")
        intent.putExtra(Intent.EXTRA_TEXT, body ?: "")
        start(context, intent)
    }

    fun share(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        start(context, Intent.createChooser(intent, null))
    }

    private fun start(context: Context, intent: Intent) {
        try {
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

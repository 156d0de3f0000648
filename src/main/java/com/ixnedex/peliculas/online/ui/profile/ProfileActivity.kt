/*
 * Shows the signed-in user's profile from values kept in SharedPrefStorage and lets the user
 * change their name or avatar, open the legal page, or sign out. loadUserData reads the stored
 * fields, fills the header views and rebuilds the three request objects that later actions hand to
 * the ChatViewModel. Each action posts a request to the view model, and the observers registered
 * in observeViewModel react to the replies: they write changed values back to storage, refresh the
 * views and call fetchChatAndUpdate. A new avatar goes from the picker through onActivityResult
 * and displayAvatar to processAvatar, which compresses it into a cache file and uploads it.
 * Sign-out sets a flag so that the next finished loading state clears the stored user and opens
 * MainActivity.
 */
package com.ixnedex.peliculas.online.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.customview.customView
import com.balysv.materialripple.MaterialRippleLayout
import com.weldetra.data.model.ChatUserModel
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity
import com.ixnedex.peliculas.online.ui.main.MainActivity
import jp.wasabeef.glide.transformations.CropCircleTransformation
import app.ui.dialog.DialogManager
import app.ui.viewmodel.ViewModelFactory
import app.image.ImageLoader
import app.ui.util.IntentUtils
import app.util.NetworkUtils
import app.di.MainComponent
import app.movie.usecase.UpdateProfileInput
import app.movie.usecase.UploadFileParams
import app.movie.usecase.TokenParams
import app.chat.msg.BaseActivity
import app.viewmodel.ChatViewModel
import app.cache.CacheDirectory
import app.prefs.storage.SharedPrefStorage
import app.util2.StringUtils
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Also serves as the click listener whose onClick routes the privacy, terms and log-out buttons.
 */
class ProfileActivity : BaseActivity(),
    View.OnClickListener {

    @Inject
    lateinit var mainComponent: MainComponent
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var dialogManager: DialogManager
    @Inject
    lateinit var sharedPrefStorage: SharedPrefStorage
    /**
     * Injected, then replaced in observeViewModel by the instance that ViewModelProvider builds
     * with viewModelFactory, so every observer and request goes to that replacement.
     */
    @Inject
    lateinit var profileViewModel: ChatViewModel
    /**
     * Holds the compressed avatar file "img_avatar.jpg", which is deleted before each new pick and
     * again in onDestroy.
     */
    @Inject
    lateinit var rootCacheDirectory: CacheDirectory

    /**
     * One circle-crop transformation is shared by the stored-avatar load and the picked-image
     * load, so both are drawn the same way.
     */
    private val imageOptions = CropCircleTransformation()
    /**
     * The three request objects are assigned only in loadUserData; reading any of them before it
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var updateInput: UpdateProfileInput
    private lateinit var userInput: TokenParams
    private lateinit var uploadAvatarInput: UploadFileParams
    /**
     * The last image picked; when it is null, processAvatar stops and restores the stored avatar.
     */
    private var avatarUri: Uri? = null
    /**
     * Set once a sign-out reply arrives and never reset, so every later finished loading state
     * clears the user and leaves the screen.
     */
    private var signingOut: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_profile
    }

    override fun observeViewModel() {
        super.observeViewModel()
        profileViewModel = ViewModelProvider(this, viewModelFactory).get(ChatViewModel::class.java)
        profileViewModel.run {

            responseLiveData.observe(this@ProfileActivity, { response ->
                handleResponse(response, dialogManager)
            })

            signOutResponse.observe(this@ProfileActivity, { response ->
                handleResponse(response, dialogManager)
                // Only state 2 triggers the chat-side sign-out action; every other state goes
                // through handleResponse alone.
                if (response.state == 2) {
                    signingOut = true
                    fetchChatAndUpdate(userInput.id, "action", ChatUserModel.ACTION_SIGN_OUT)
                }
            })

            // States 1 and 2 dismiss the progress dialog and any other state shows it. Example:
            // with signingOut true, a state of 2 dismisses the dialog, clears the stored user and
            // starts MainActivity.
            loadingLiveData.observe(this@ProfileActivity, { response ->
                if (response.state != 1 && response.state != 2)
                    dialogManager.showProgressDialog()
                else {
                    dialogManager.dismissProgressDialog()
                    if (signingOut) {
                        sharedPrefStorage.clearUser()
                        startMainActivity()
                    }
                }
            })

            // A second route to the same sign-out action, taken when the result carries a message
            // rather than a response state.
            signOutResult.observe(this@ProfileActivity, { result ->
                processResult(result, onMessage = {
                    signingOut = true
                    fetchChatAndUpdate(userInput.id, "action", ChatUserModel.ACTION_SIGN_OUT)
                })
            })

            updateResult.observe(this@ProfileActivity, { result ->
                processResult(result, onMessage = {
                    showToast(R.string.info_update_profile_success, "")
                    if (updateInput.name.isNotEmpty()) {
                        // Storage, the header label and the chat record are all updated from the
                        // same name, so the three stay in step.
                        sharedPrefStorage.put("user_name", updateInput.name)
                        findViewById<AppCompatTextView>(R.id.mTvUserName).text = updateInput.name
                        fetchChatAndUpdate(userInput.id, "name", updateInput.name)
                    }

                    if (updateInput.avatar.isNotEmpty()) {
                        // updateInput.avatar comes from storage, so a name change normally stores
                        // the same avatar value again.
                        sharedPrefStorage.put("user_avatar", updateInput.avatar)
                    }
                })
            })

            // Nothing is stored or shown when the reply has no img value.
            uploadResult.observe(this@ProfileActivity, { result ->
                processResult(result, onModel = { data ->
                    data.img?.let {
                        showToast(R.string.info_update_profile_success, "")
                        sharedPrefStorage.put("user_avatar", it)
                        fetchChatAndUpdate(userInput.id, "img", it)
                    }
                })
            })

        }
    }

    /**
     * Injection has to happen before loadUserData, which reads the injected sharedPrefStorage.
     */
    override fun setUpComponents() {
        val builder = appComponent.getActivityInjectorBuilder()
        builder.activity(this)
        mainComponent = builder.build()

        mainComponent.injectProfileActivity(this)
        super.setUpComponents()
        setupToolbarDefaults(0, true, -1)
        setTitleResId(R.string.title_profile)
        loadUserData()
        setupSettingItems()
    }


    /**
     * Back navigation goes to ChatHomeActivity and finishes this screen; returning true marks the
     * back press as handled.
     */
    override fun onBackFallback(): Boolean {
        startActivity(Intent(this, ChatHomeActivity::class.java))
        finish()
        return true
    }

    /**
     * Clearing the container first keeps a repeated call from duplicating rows. The email row gets
     * no click action, so its chevron is hidden and its ripple disabled.
     */
    private fun setupSettingItems() {
        with(findViewById<LinearLayout>(R.id.mLayoutSettings)) {
            removeAllViews()
            addSettingRow(
                R.string.title_email,
                (sharedPrefStorage.read("user_email", String::class) as String)
            )

            addSettingRow(R.string.title_change_name, onClick = { showNameDialog() })

            addSettingRow(R.string.title_change_avatar, onClick = { openImagePicker() })
        }
    }

    /**
     * Request code 1000 is the one matched in onActivityResult; a failure to start the chooser is
     * only printed.
     */
    private fun openImagePicker() {
        try {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    getString(R.string.title_select_picture)
                ), 1000
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code leaves the current avatar untouched.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                try {
                    val uri = data.data
                    displayAvatar(uri)
                    // The upload runs in the view model's scope rather than the activity's.
                    profileViewModel.viewModelScope.launch {
                        processAvatar()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast(R.string.info_select_image_error, "")
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Privacy and terms both open the same page.
            R.id.mBtnPrivacy,
            R.id.mBtnTos
            -> IntentUtils.openUrl(this, "https://legal.example/politicas-y-terminos.html")

            R.id.mBtnLogOut -> showLogoutConfirm()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rootCacheDirectory.delete("img_avatar.jpg")
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Compares case-insensitively in the default locale and stops at the first match, so "Abc"
     * matches an entry "aBC"; an empty admin array always gives false.
     */
    private fun isAdminName(name: String): Boolean {
        val listNames = resources.getStringArray(R.array.array_admins)
        var isValid = false
        for (adminName in listNames) {
            if (adminName.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault())) {
                isValid = true
                break
            }
        }
        return isValid
    }

    /**
     * Inflates one item_profile row, fills its title and its optional value, and appends it to the
     * settings container. Rows without onClick stay inert.
     */
    private fun addSettingRow(
        @StringRes titleResId: Int,
        value: String = "",
        onClick: (() -> Unit)? = null
    ) {

        val inflater = LayoutInflater.from(this)
        val lySetting = findViewById<LinearLayout>(R.id.mLayoutSettings)
        // Inflating with attachToRoot false lets the row be added below with explicit full-width
        // layout params.
        val itemView = inflater.inflate(R.layout.item_profile, lySetting, false)
        itemView.findViewById<AppCompatTextView>(R.id.mTvTitle).setText(titleResId)
        itemView.findViewById<AppCompatTextView>(R.id.mTvContent).apply {
            text = if (value.isNotEmpty()) value else ""
        }

        lySetting.addView(
            itemView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        if (onClick != null)
            itemView.findViewById<RelativeLayout>(R.id.mLyMain).setOnClickListener(
                InvokeClickListener(onClick)
            )
        else {
            itemView.findViewById<AppCompatTextView>(R.id.mImgChevron).visibility = View.GONE
            itemView.findViewById<MaterialRippleLayout>(R.id.mLayoutRippleBt).isEnabled = false
        }
    }


    /**
     * Checks the network first and the picked URI second, so when offline only the connection
     * toast appears. Otherwise it compresses the image into the cache file and sends it through
     * uploadAvatar. The progress dialog opened here is dismissed here only on the
     * compression-failure branch.
     */
    private suspend fun processAvatar() {
        if (!NetworkUtils.instance.isNetworkConnected(this@ProfileActivity)) {
            showToast(R.string.info_lose_internet, "")
            return
        } else if (avatarUri == null) {
            // Reloading puts the stored avatar back in the image view in place of any preview.
            loadUserData()
            showToast(R.string.info_select_image, "")
            return
        }

        dialogManager.showProgressDialog()
        val compressedImagePath = avatarUri?.let {
            rootCacheDirectory.compressImage(
                this,
                it, "img_avatar.jpg", 80
            )
        }

        if (compressedImagePath != null) {
            val file = File(compressedImagePath)
            uploadAvatarInput.file = file
            profileViewModel.uploadAvatar(uploadAvatarInput)
        } else {
            // Clearing the file and the URI keeps a stale image from being uploaded later.
            uploadAvatarInput.file = null
            dialogManager.dismissProgressDialog()
            avatarUri = null
            loadUserData()
            showToast(R.string.info_select_image_error, "")
        }
    }

    /**
     * Reads the name, avatar, id, token and push tokens from storage. An empty name shows as
     * title_unknown in the label, but updateInput keeps the empty value. An empty avatar leaves
     * the image view as it is.
     */
    private fun loadUserData() {
        val userName = sharedPrefStorage.read("user_name", String::class) as String
        findViewById<AppCompatTextView>(R.id.mTvUserName).text =
            if (userName.isNotEmpty()) userName else getString(R.string.title_unknown)

        var userAvatar = sharedPrefStorage.read("user_avatar", String::class) as String

        if (userAvatar.isNotEmpty()) {
            // relative avatar paths are served from the upload folder
            val avatarUrl = if (!userAvatar.startsWith("http"))
                "https://media.example/uploads/app_users/" + userAvatar
            else userAvatar

            findViewById<AppCompatImageView>(R.id.mImgAvatar).apply {
                ImageLoader.instance.load(
                    this@ProfileActivity,
                    this,
                    avatarUrl,
                    imageOptions,
                    null,
                    R.drawable.ic_avatar_default
                )
            }
        }

        val userId = sharedPrefStorage.read("id", Long::class) as Long
        val userToken = sharedPrefStorage.read("user_token", String::class) as String
        val pushTokens = sharedPrefStorage.read("push_tokens", String::class) as String

        updateInput = UpdateProfileInput(
            userId,
            userToken,
            pushTokens,
            userName,
            userAvatar
        )

        userInput = TokenParams(userId, userToken)

        // The upload file starts as null; processAvatar sets it just before sending.
        uploadAvatarInput = UploadFileParams(userId, userToken, userAvatar, null)
    }

    /**
     * Opens a confirm dialog with an input prefilled with the current name and a hint formatted
     * with 20. The positive button sends the text to updateName.
     */
    private fun showNameDialog() {
        val view = LayoutInflater.from(this).inflate(
            R.layout.dialog_profile_input, null
        )

        view.findViewById<AppCompatEditText>(R.id.mInputProfile).hint =
            String.format(getString(R.string.format_hint_name), 20.toString())
        view.findViewById<AppCompatEditText>(R.id.mInputProfile).setText(updateInput.name)

        dialogManager.createConfirmDialog(R.string.title_change_name, 0, R.string.title_cancel)
            .also { dialog ->
                dialog.customView(view = view)
                // toHexString of the ARGB colour gives eight digits, and substring(2) drops the
                // alpha pair: 0xFF123456 becomes "ff123456", then "123456".
                val titleWord = "<font color=\"#" +
                        Integer.toHexString(
                            ContextCompat.getColor(
                                this,
                                R.color.chat_accent_color
                            )
                        ).substring(2) +
                        "\">${getString(R.string.title_update)}</font>"

                dialog.positiveButton(text = StringUtils.toHtml(titleWord)) {
                    // The keyboard is hidden before the update is validated and sent.
                    NetworkUtils.instance.hideKeyboard(
                        this,
                        view.findViewById(R.id.mInputProfile)
                    )

                    updateName(view.findViewById<AppCompatEditText>(R.id.mInputProfile).text?.toString())
                }
                view.also { view ->
                    view.findViewById<AppCompatEditText>(R.id.mInputProfile).requestFocus()
                }
            }.show()
    }

    /**
     * After confirmation, it sends the sign-out request only when a network is connected; offline,
     * it shows a toast and sends nothing.
     */
    private fun showLogoutConfirm() {
        dialogManager.showMessageDialog(
            titleRes = R.string.title_confirm,
            positiveRes = R.string.title_sign_out,
            negativeRes = R.string.title_cancel,
            message = getString(R.string.info_logout),
            positiveAction = {
                if (!NetworkUtils.instance.isNetworkConnected(this)) {
                    showToast(R.string.info_lose_internet, "")
                } else {
                    profileViewModel.signOut(userInput)
                }
            }
        )
    }

    /**
     * The checks run in order and the first failure wins: offline, then empty, then an admin name.
     * Offline with an empty name shows only the connection message. A valid name equal to the
     * current one sends nothing and shows no toast.
     */
    private fun updateName(name: String?) {
        val errorId =
            when {
                !NetworkUtils.instance.isNetworkConnected(this) -> R.string.info_lose_internet
                name.isNullOrEmpty() -> R.string.info_name_error
                isAdminName(name) -> R.string.info_put_wrong_name
                else -> null
            }

        if (errorId != null) {
            showToast(errorId, "")
        } else {
            if (name != updateInput.name) {
                // updateInput is changed before the request, so the updateResult observer reads
                // the new name.
                updateInput.apply {
                    this.name = name ?: ""
                }
                profileViewModel.updateUser(updateInput)
            }
        }
    }

    /**
     * Deleting the old cache file before previewing means processAvatar compresses into a fresh
     * file; a null URI shows the default avatar.
     */
    private fun displayAvatar(uri: Uri?) {
        avatarUri = uri
        if (uri != null) {
            rootCacheDirectory.delete("img_avatar.jpg")
            findViewById<AppCompatImageView>(R.id.mImgAvatar).apply {
                ImageLoader.instance.loadUri(
                    this@ProfileActivity,
                    this,
                    uri,
                    imageOptions,
                    R.drawable.ic_avatar_default
                )
            }
        } else {
            findViewById<AppCompatImageView>(R.id.mImgAvatar).setImageResource(R.drawable.ic_avatar_default)
        }

    }

}

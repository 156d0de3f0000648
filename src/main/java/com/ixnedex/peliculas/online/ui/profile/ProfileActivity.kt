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
import com.ixnedex.peliculas.online.R
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity
import com.ixnedex.peliculas.online.ui.main.MainActivity
import i.a.a.a.c
import shared.chat.app.main.common.dialog.DialogManager
import shared.chat.app.main.common.factory.ViewModelFactory
import shared.chat.app.main.common.image.ImageLoader
import shared.chat.app.main.common.util.BrowserLauncher
import shared.chat.app.main.common.util.NetworkUtils
import shared.chat.app.main.di.component.MainComponent
import shared.chat.app.main.input.UpdateInput
import shared.chat.app.main.input.UploadAvatarInput
import shared.chat.app.main.input.UserInput
import shared.chat.app.main.view.base.ScreenActivity
import shared.chat.app.main.viewmodel.ProfileViewModel
import shared.core.base.cache.CacheManager
import shared.core.base.storage.SharePrefStorage
import shared.core.base.text.StringUtils
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

class ProfileActivity : ScreenActivity(),
    View.OnClickListener {

    @Inject
    lateinit var mainComponent: MainComponent
    @Inject
    lateinit var viewModeFactory: ViewModelFactory
    @Inject
    lateinit var dialogManager: DialogManager
    @Inject
    lateinit var sharedPrefStorage: SharePrefStorage
    @Inject
    lateinit var profileViewModel: ProfileViewModel
    @Inject
    lateinit var rootCacheDirectory: CacheManager

    private val imageOptions = c()
    private lateinit var updateInput: UpdateInput
    private lateinit var userInput: UserInput
    private lateinit var uploadAvatarInput: UploadAvatarInput
    private var avatarUri: Uri? = null
    private var refreshRequired: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_profile
    }

    override fun initViewModels() {
        super.initViewModels()
        profileViewModel = ViewModelProvider(this, viewModeFactory).get(ProfileViewModel::class.java)
        profileViewModel.run {

            profileResponse.observe(this@ProfileActivity, { response ->
                handleResponse(response, dialogManager)
            })

            actionResponse.observe(this@ProfileActivity, { response ->
                handleResponse(response, dialogManager)
                if (response.state == 2) {
                    refreshRequired = true
                    updateField(userInput.id, "action", -4)
                }
            })

            loadingState.observe(this@ProfileActivity, { response ->
                if (response.state != 1 && response.state != 2)
                    dialogManager.showLoading()
                else {
                    dialogManager.hideLoading()
                    if (refreshRequired) {
                        sharedPrefStorage.clear()
                        startMainActivity()
                    }
                }
            })

            nameResult.observe(this@ProfileActivity, { result ->
                handleResult(result, onMessage = {
                    refreshRequired = true
                    updateField(userInput.id, "action", -4)
                })
            })

            nameUpdateResult.observe(this@ProfileActivity, { result ->
                handleResult(result, onMessage = {
                    showMessage(R.string.info_update_profile_success)
                    if (updateInput.name.isNotEmpty()) {
                        sharedPrefStorage.put("user_name", updateInput.name)
                        findViewById<AppCompatTextView>(R.id.mTvUserName).text = updateInput.name
                        updateField(userInput.id, "name", updateInput.name)
                    }

                    if (updateInput.avatar.isNotEmpty()) {
                        sharedPrefStorage.put("user_avatar", updateInput.avatar)
                    }
                })
            })

            avatarResult.observe(this@ProfileActivity, { result ->
                handleResult(result, onData = { data ->
                    data.img?.let {
                        showMessage(R.string.info_update_profile_success)
                        sharedPrefStorage.put("user_avatar", it)
                        updateField(userInput.id, "img", it)
                    }
                })
            })

        }
    }

    override fun initInjection() {
        val builder = appComponent().builder()
        builder.activity(this)
        mainComponent = builder.build()

        mainComponent.inject(this)
        super.initInjection()
        setupToolbar(0, true)
        setToolbarTitle(R.string.title_profile)
        loadUserData()
        setupSettingItems()
    }


    override fun navigateUp(): Boolean {
        startActivity(Intent(this, ChatHomeActivity::class.java))
        finish()
        return true
    }

    private fun setupSettingItems() {
        with(findViewById<LinearLayout>(R.id.mLayoutSettings)) {
            removeAllViews()
            addSettingRow(
                R.string.title_email,
                (sharedPrefStorage.get("user_email", String::class) as String)
            )

            addSettingRow(R.string.title_change_name, onClick = { showNameDialog() })

            addSettingRow(R.string.title_change_avatar, onClick = { openImagePicker() })
        }
    }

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
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                try {
                    val uri = data.data
                    displayAvatar(uri)
                    profileViewModel.viewModelScope.launch {
                        processAvatar()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showMessage(R.string.info_select_image_error)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mBtnPrivacy,
            R.id.mBtnTos
            -> BrowserLauncher.openUrl(this, "https://legal.example/politicas-y-terminos.html")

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

    private fun addSettingRow(
        @StringRes titleResId: Int,
        value: String = "",
        onClick: (() -> Unit)? = null
    ) {

        val inflater = LayoutInflater.from(this)
        val lySetting = findViewById<LinearLayout>(R.id.mLayoutSettings)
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


    private suspend fun processAvatar() {
        if (!NetworkUtils.isConnected(this@ProfileActivity)) {
            showMessage(R.string.info_lose_internet)
            return
        } else if (avatarUri == null) {
            loadUserData()
            showMessage(R.string.info_select_image)
            return
        }

        dialogManager.showLoading()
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
            uploadAvatarInput.file = null
            dialogManager.hideLoading()
            avatarUri = null
            loadUserData()
            showMessage(R.string.info_select_image_error)
        }
    }

    private fun loadUserData() {
        val userName = sharedPrefStorage.get("user_name", String::class) as String
        findViewById<AppCompatTextView>(R.id.mTvUserName).text =
            if (userName.isNotEmpty()) userName else getString(R.string.title_unknown)

        var userAvatar = sharedPrefStorage.get("user_avatar", String::class) as String

        if (userAvatar.isNotEmpty()) {
            // relative avatar paths are served from the upload folder
            userAvatar = if (!userAvatar.startsWith("http"))
                "https://media.example/uploads/app_users/" + userAvatar
            else userAvatar

            findViewById<AppCompatImageView>(R.id.mImgAvatar).apply {
                ImageLoader.loadUrl(
                    this@ProfileActivity,
                    this,
                    userAvatar,
                    imageOptions,
                    placeholderResId = R.drawable.ic_avatar_default
                )
            }
        }

        val userId = sharedPrefStorage.get("id", Long::class) as Long
        val userToken = sharedPrefStorage.get("user_token", String::class) as String
        val pushTokens = sharedPrefStorage.get("push_tokens", String::class) as String

        updateInput = UpdateInput(
            userId,
            userToken,
            pushTokens,
            userName,
            userAvatar
        )

        userInput = UserInput(userId, userToken)

        uploadAvatarInput = UploadAvatarInput(userId, userToken, userAvatar)
    }

    private fun showNameDialog() {
        val view = LayoutInflater.from(this).inflate(
            R.layout.dialog_profile_input, null
        )

        view.findViewById<AppCompatEditText>(R.id.mInputProfile).hint =
            String.format(getString(R.string.format_hint_name), 20.toString())
        view.findViewById<AppCompatEditText>(R.id.mInputProfile).setText(updateInput.name)

        dialogManager.createDialog(R.string.title_change_name, 0, R.string.title_cancel)
            .also { dialog ->
                dialog.customView(view = view)
                val titleWord = "<font color=\"#" +
                        Integer.toHexString(
                            ContextCompat.getColor(
                                this,
                                R.color.chat_accent_color
                            )
                        ).substring(2) +
                        "\">${getString(R.string.title_update)}</font>"

                dialog.positiveButton(text = StringUtils.fromHtml(titleWord)) {
                    NetworkUtils.hideKeyboard(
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

    private fun showLogoutConfirm() {
        dialogManager.showConfirmDialog(
            resTitle = R.string.title_confirm,
            resPositive = R.string.title_sign_out,
            resNegative = R.string.title_cancel,
            content = getString(R.string.info_logout),
            onConfirm = {
                if (!NetworkUtils.isConnected(this)) {
                    showMessage(R.string.info_lose_internet)
                } else {
                    profileViewModel.logout(userInput)
                }
            }
        )
    }

    private fun updateName(name: String?) {
        val errorId =
            when {
                !NetworkUtils.isConnected(this) -> R.string.info_lose_internet
                name.isNullOrEmpty() -> R.string.info_name_error
                isAdminName(name) -> R.string.info_put_wrong_name
                else -> null
            }

        if (errorId != null) {
            showMessage(errorId)
        } else {
            if (name != updateInput.name) {
                updateInput.apply {
                    this.name = name ?: ""
                }
                profileViewModel.updateName(updateInput)
            }
        }
    }

    private fun displayAvatar(uri: Uri?) {
        avatarUri = uri
        if (uri != null) {
            rootCacheDirectory.delete("img_avatar.jpg")
            findViewById<AppCompatImageView>(R.id.mImgAvatar).apply {
                ImageLoader.loadUri(
                    this@ProfileActivity,
                    this,
                    uri,
                    imageOptions,
                    placeholderResId = R.drawable.ic_avatar_default
                )
            }
        } else {
            findViewById<AppCompatImageView>(R.id.mImgAvatar).setImageResource(R.drawable.ic_avatar_default)
        }

    }

}

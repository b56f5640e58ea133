/*
 * Runs a photo editor screen. It takes an image from a send or view intent, copies it into the
 * app's files on an io thread, and shows it in a shaped image view together with the background,
 * border, stroke and emoji settings. All of those settings live in one EditorData that the pager's
 * page binders edit and call back into. onCreate builds that state, either from the intent or from
 * the saved bundle, and wires the views. Each onResume then either starts copying a pending image
 * or calls restoreFromUri, which reapplies every setting in a fixed order. The version check and
 * the ad loading run only after privacy consent has been stored.
 */
package com.welsavex.roundphotomaker.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.bumptech.glide.Glide
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView
import com.welsavex.base.AdSettings
import com.welsavex.base.AppServices
import com.welsavex.base.BackgroundPage
import com.welsavex.base.BackgroundPageBinder
import com.welsavex.base.BaseActivity
import com.welsavex.base.BorderPage
import com.welsavex.base.BorderPageBinder
import com.welsavex.base.CheckerboardDrawable
import com.welsavex.base.DisplayUtils
import com.welsavex.base.EditorData
import com.welsavex.base.EmojiPage
import com.welsavex.base.EmojiPageBinder
import com.welsavex.base.ImageContract
import com.welsavex.base.InterstitialAdHolder
import com.welsavex.base.LastClickTime
import com.welsavex.base.Logger
import com.welsavex.base.MainActivityBinding
import com.welsavex.base.MainEmojiListener
import com.welsavex.base.MainHandler
import com.welsavex.base.NewVersion
import com.welsavex.base.PanelHost
import com.welsavex.base.PanelListener
import com.welsavex.base.PreferenceHelper
import com.welsavex.base.PrivacyDialogFragment
import com.welsavex.base.ShapePage
import com.welsavex.base.ShapePageBinder
import com.welsavex.base.UpdatePayload
import com.welsavex.base.VibrationHelper
import com.welsavex.base.widget.FixStrokeShapeableImageView
import com.welsavex.roundphoto.R
import com.welsavex.roundphotomaker.widget.DraggableViewGroup
import com.welsavex.roundphotomaker.widget.EmojiView
import jp.wasabeef.glide.transformations.BlurTransformation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Implements PanelListener and PanelHost so that page binders, which receive this@MainActivity at
 * registration, can call loadPhoto, refreshPreview and the update methods.
 */
class MainActivity : BaseActivity(), PanelListener, PanelHost {
    /**
     * Holds the most recently loaded interstitial. loadInterstitialAd destroys the previous
     * holder's ad before replacing it, and onDestroy destroys the last one.
     */
    var interstitialAd: InterstitialAdHolder? = null
    lateinit var binding: MainActivityBinding
    /**
     * Editor state shared by reference with every page binder. It is written to the bundle under
     * "DATA" and read back in onCreate when no intent image is present.
     */
    lateinit var data: EditorData
    /**
     * Page positions follow data.panelItems. The code sends stroke payloads to position 2 and blur
     * changes to position 0, so the order of those items matters.
     */
    lateinit var adapter: MultiTypeAdapter

    /**
     * Set as the root background by applyThemeColors whenever the chosen background color is fully
     * transparent.
     */
    val checkerBackground = CheckerboardDrawable(30)

    /**
     * Both launchers are registered as field initializers, so registration happens before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    val galleryLauncher: ActivityResultLauncher<Any?> = registerForActivityResult(ImageContract(0), MainEmojiListener(this, 3))

    val cropLauncher: ActivityResultLauncher<Any?> = registerForActivityResult(ImageContract(2), MainEmojiListener(this, 4))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.windowBackground)))

        // An intent image takes priority: a fresh EditorData is used and any saved bundle is
        // ignored. shouldCopyImageFile makes onResume copy the image.
        val intentData = imageUriOf(intent)
        if (intentData != null) {
            data = EditorData()
            data.tempImageUri = intentData
            data.shouldCopyImageFile = true
        } else {
            // Without an intent image, the state saved under "DATA" by onSaveInstanceState is
            // reused, or a fresh EditorData is created. needRestore asks onResume to rebuild the
            // preview through restoreFromUri.
            data =
                (savedInstanceState?.getParcelable<EditorData>("DATA")
                    ?: EditorData()).apply {
                    needRestore = true
                }
        }
        // Recomputes every option's selected flag, so only the option whose id equals
        // shapeId ends up selected.
        data.shapeAppearances.forEach {
            it.isSelected = it.id == data.shapeId
        }
        // Passes the stored blur flag back through updateBlurredBg after the state is created or
        // restored.
        data.updateBlurredBg(data.isBlurredBg)

        val view = layoutInflater.inflate(R.layout.main_activity, null, false)
        // Local helper that fails immediately, naming the missing resource, when the inflated
        // layout lacks a required id.
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val actionBtn = requireView<MaterialTextView>(R.id.action_btn)
        val actionLayout = requireView<ConstraintLayout>(R.id.action_layout)
        val bgIv = requireView<AppCompatImageView>(R.id.bg_iv)
        // Optional view, only present in some layout variants
        view.findViewById<ConstraintLayout>(R.id.content_layout)
        val emojiLayout = requireView<DraggableViewGroup>(R.id.emoji_layout)
        val emojiView = requireView<EmojiView>(R.id.emoji_view)
        // Optional view, only present in some layout variants
        view.findViewById<ConstraintLayout>(R.id.panel_layout)
        val photoIv = requireView<FixStrokeShapeableImageView>(R.id.photo_iv)
        val proIv = requireView<AppCompatImageView>(R.id.pro_iv)
        val saveBtn = requireView<MaterialTextView>(R.id.save_btn)
        val tabLayout = requireView<TabLayout>(R.id.tab_layout)
        val tabShadowLayerView = requireView<View>(R.id.tab_shadow_layer_view)
        val tipTv = requireView<MaterialTextView>(R.id.tip_tv)
        val viewPager = requireView<ViewPager2>(R.id.view_pager)
        // The layout root must be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val rootView = view as ConstraintLayout
        binding = MainActivityBinding(
            rootView, actionBtn, actionLayout, bgIv, emojiLayout, emojiView,
            photoIv, proIv, saveBtn, tabLayout, tabShadowLayerView, tipTv, viewPager
        )
        setContentView(rootView)

        // Each view gets its own LastClickTime instance. The three listeners differ only in their
        // last argument: 0, 1 or 2.
        binding.root.setOnClickListener(MainClickListener(LastClickTime(), this, 0))
        binding.saveBtn.setOnClickListener(MainClickListener(LastClickTime(), this, 1))
        binding.actionBtn.setOnClickListener(MainClickListener(LastClickTime(), this, 2))

        // One binder is registered per page class. All of them share the same data instance, so a
        // change made on one page is visible to the activity without copying.
        adapter = MultiTypeAdapter(data.panelItems).apply {
            register(
                BackgroundPage::class.java,
                BackgroundPageBinder(this@MainActivity, data, this@MainActivity, this@MainActivity)
            )
            register(ShapePage::class.java, ShapePageBinder(data, this@MainActivity))
            register(BorderPage::class.java, BorderPageBinder(data, this@MainActivity))
            register(EmojiPage::class.java, EmojiPageBinder(data, this@MainActivity::updateEmoji))
        }
        binding.viewPager.adapter = adapter
        // attach must come after the pager has its adapter; TabLayoutMediator throws if the
        // ViewPager2 has none.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, MainEmojiListener(this, 0)).attach()

        // Screens taller than 1920 px give the tab row a larger top margin of DisplayUtils.dpToPx(48).
        if (resources.displayMetrics.heightPixels > 1920) {
            val tabs = binding.tabLayout
            val params = tabs.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = DisplayUtils.dpToPx(48F)
            tabs.layoutParams = params
        }
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.setItemAnimator(null)

        // Restore the emoji position, clamped to [0, 1]
        val draggable = binding.emojiLayout
        val oldX = draggable.positionX
        val oldY = draggable.positionY
        // Example: an emojiPosX of 1.4 becomes 1.0 and an emojiPosY of -0.2 becomes 0.0. The
        // listener is notified only if either value differs from what the view held. That happens
        // before the listener below is installed, so only a listener the view already had would
        // hear it.
        draggable.positionX = Math.max(0.0F, Math.min(1.0F, data.emojiPosX))
        val newY = Math.max(0.0F, Math.min(1.0F, data.emojiPosY))
        draggable.positionY = newY
        val newX = draggable.positionX
        if (oldX != newX || oldY != newY) {
            draggable.positionChangeListener?.onPositionChanged(newX, newY)
        }
        draggable.requestLayout()

        binding.emojiLayout.setOnPositionChangeListener(MainEmojiListener(this, 1))
        binding.emojiLayout.setOnLongClickEmojiListener(MainEmojiListener(this, 2))

        applyWindowInsets(binding.actionLayout, binding.viewPager, null)

        val nightMode = AppCompatDelegate.getDefaultNightMode()
        // The argument is false when nightMode is MODE_NIGHT_YES, or when it is neither MODE_NIGHT_NO
        // nor MODE_NIGHT_YES and the system configuration is in night mode. Otherwise it is true.
        createInsetsController().setAppearanceLightStatusBars(
            !(nightMode != AppCompatDelegate.MODE_NIGHT_NO && (nightMode == AppCompatDelegate.MODE_NIGHT_YES || (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES))
        )

        Objects.toString(savedInstanceState)
        Logger.log(arrayOf<Any>())

        // The photo view's laid-out size is the size that an edit is rendered at.
        binding.photoIv.doOnLayout { data.imageViewSize = Size(it.width, it.height) }

        // Consent gates checkNewVersion, which covers both the version check and the first
        // interstitial. Without consent, the privacy dialog is shown instead.
        if (PreferenceHelper.getInstance("").sharedPreferences.getBoolean("privacy_policy_accepted", false)) {
            checkNewVersion()
        } else {
            // After a recreation the FragmentManager restores a dialog that was already showing,
            // so the tag lookup keeps a second copy from being added.
            if (supportFragmentManager.findFragmentByTag("PrivacyDialogFragment") == null) {
                val dialog = PrivacyDialogFragment()
                dialog.arguments = Bundle()
                dialog.show(supportFragmentManager, "PrivacyDialogFragment")
            }
        }

        // Back leaves the app in the background instead of ending the edit.
        onBackPressedDispatcher.addCallback(this) { moveTaskToBack(true) }
    }

    override fun onDestroy() {
        // The ad is destroyed before super.onDestroy so that the holder is released while the
        // activity is still valid.
        interstitialAd?.let { it.ad.destroy() }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // shouldCopyImageFile is cleared before the load starts, so a later onResume does not load the
        // same URI again. While data.isCopingImageFile is set, the image waits for a later resume.
        if (!data.isCopingImageFile && data.shouldCopyImageFile) {
            val uri = data.tempImageUri
            if (uri != null) {
                data.shouldCopyImageFile = false
                data.isCopingImageFile = true
                // Load the image on the io scheduler and deliver it on the main thread
                val source = Single.fromCallable { copyToAppStorage(uri) }
                val ioScheduler = Schedulers.io()
                Objects.requireNonNull(ioScheduler, "scheduler is null")
                val mainScheduler = AndroidSchedulers.mainThread()
                // Disposal happens only on ON_DESTROY, so a copy that finishes while the activity
                // is paused is still shown.
                val scope = AutoDispose.autoDisposable<Uri>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
                // A NullPointerException is rethrown unchanged. Any other non-fatal throwable from
                // subscribe is wrapped in a NullPointerException that carries it as the cause.
                try {
                    source.subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .to(scope)
                        .subscribe({ showNewImage(it) }, {
                            // Clears the in-progress flag. shouldCopyImageFile is already false at
                            // this point, so the same URI is not tried again until a new intent
                            // sets it.
                            data.isCopingImageFile = false
                            Logger.e(it)
                            // The error text is posted as message 1 to MainHandler.
                            MainHandler.sendMessage(MainHandler.obtainMessage(1, 0, 0, it.toString()))
                        })
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(e)
                    throw NullPointerException("subscribeActual failed").apply { initCause(e) }
                }
            } else {
                // shouldCopyImageFile stays true in this case, so each later resume posts the same
                // message until a URI arrives.
                val handler = MainHandler
                val message = handler.obtainMessage(1, 0, 0, "tempImageUri is null.")
                handler.sendMessage(message)
            }
        } else {
            // This branch is also reached while a copy is still running. restoreFromUri then does
            // something only if needRestore is set and editResult is not null.
            restoreFromUri()
        }

        // Everything below, including the resume interstitial, requires stored consent.
        if (!PreferenceHelper.getInstance("").sharedPreferences.getBoolean("privacy_policy_accepted", false)) return

        val shown = resumeAdShown
        // On the first resume that gets this far, resumeAdShown is only set to true. The timed sequence
        // runs from the next resume on, and never while resumeAdShown is false.
        if (shown == null) {
            resumeAdShown = true
            return
        }

        // When resumeAdShown is false, no ad is requested on resume.
        if (shown) {
            val unit = TimeUnit.MILLISECONDS
            val timerScheduler = AndroidSchedulers.mainThread()
            Objects.requireNonNull(unit, "unit is null")
            // A short timer on the main thread; when ads are set up, an interstitial is requested.
            val source = Single.timer(500L, unit, timerScheduler)
                .map { AdSettings.enabled }
                .filter { it }
            val ioScheduler = Schedulers.io()
            Objects.requireNonNull(ioScheduler, "scheduler is null")
            val mainScheduler = AndroidSchedulers.mainThread()
            // The scope ends at ON_PAUSE, so leaving the screen within the 500 ms cancels the ad
            // request.
            val scope = AutoDispose.autoDisposable<Boolean>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_PAUSE))
            try {
                source.subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
                    .to(scope)
                    .subscribe { loadInterstitialAd() }
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                throw NullPointerException("subscribeActual failed").apply { initCause(e) }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the URI and the copy flag are set here. The activity is resumed after onNewIntent,
        // and that onResume performs the copy.
        val intentData = imageUriOf(intent)
        if (intentData != null) {
            data.tempImageUri = intentData
            data.shouldCopyImageFile = true
        }
    }

    /** The image an intent carries: ACTION_SEND's stream, else its data (ACTION_VIEW). */
    private fun imageUriOf(intent: Intent?): Uri? {
        // A send intent without EXTRA_STREAM yields null. Any action other than send or view, or a
        // null intent, also yields null.
        if (intent?.action == Intent.ACTION_SEND) {
            return intent.getParcelableExtra(Intent.EXTRA_STREAM)
        }
        return if (intent?.action == Intent.ACTION_VIEW) intent.data else null
    }

    /** Copies the image into the app's storage (replacing the last one) and returns the copy. */
    private fun copyToAppStorage(uri: Uri): Uri {
        // The whole photo directory is deleted before each copy, so at most one copied file is
        // kept. The timestamp gives each copy a new file name and URI.
        val dir = File(filesDir, "photo")
        dir.deleteRecursively()
        dir.mkdirs()
        val file = File(dir, "photo_" + System.currentTimeMillis())
        // A null input stream from the resolver throws at the !!. Both streams are closed by use,
        // even when the copy fails.
        contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return Uri.fromFile(file)
    }

    /** Shows a newly copied image with the editor and every current choice applied. */
    private fun showNewImage(uri: Uri) {
        // needRestore must be set before the call, because restoreFromUri returns early without
        // it. If editResult is still null, the image is stored but not displayed.
        data.isCopingImageFile = false
        data.imageUri = uri
        data.needRestore = true
        restoreFromUri()
    }

    private fun loadInterstitialAd() {
        // The previous ad is destroyed first, so only one holder is alive at a time.
        interstitialAd?.let { it.ad.destroy() }
        interstitialAd = InterstitialAdHolder.load(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole EditorData is saved as a Parcelable, so every edit choice survives a
        // configuration change or process recreation.
        outState.putParcelable("DATA", data)
    }

    // Status bar appearance controller matching the running SDK level
    private fun createInsetsController(): WindowInsetsControllerCompat {
        val window = window
        // Window.insetsController exists from API 30. Older releases go through WindowInsetsControllerCompat with the window
        // itself.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat.toWindowInsetsControllerCompat(window.insetsController!!)
        } else {
            WindowInsetsControllerCompat(window, binding.root)
        }
    }

    /**
     * Switches between the editor (tabs, pager, shadow, blurred background) and the tip text. The
     * emoji view is not touched; updateEmoji and resetState handle it.
     */
    fun setEditorVisible(visible: Boolean) {
        if (visible) {
            binding.tabLayout.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
            binding.tabShadowLayerView.visibility = View.VISIBLE
            binding.tipTv.visibility = View.GONE
            binding.bgIv.visibility = View.VISIBLE
        } else {
            binding.tabLayout.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
            binding.tabShadowLayerView.visibility = View.GONE
            binding.tipTv.visibility = View.VISIBLE
            binding.bgIv.visibility = View.GONE
        }
    }

    /**
     * With no imageUri, nothing happens, not even updateBlurredBg. Turning blur on loads the
     * blurred image, resets the background to the first palette color, refreshes page 0 and
     * reapplies the emoji. Turning it off only clears bgIv.
     */
    override fun loadPhoto(blur: Boolean) {
        val uri = data.imageUri ?: return
        data.updateBlurredBg(blur)
        if (blur) {
            Glide.with(this).load(uri).transform(BlurTransformation()).into(binding.bgIv)
            data.bgColorPaletteItem = data.backgroundColors.first()
            applyThemeColors()
            adapter.notifyItemRangeChanged(0, 1, null)
            updateEmoji()
        } else {
            Glide.with(this).clear(binding.bgIv)
        }
    }

    /**
     * Text, icon tint and status-bar icons all follow the background color, so the controls stay
     * readable on it.
     */
    fun applyThemeColors() {
        val backgroundColor = data.bgColorPaletteItem.color
        val isTransparent = backgroundColor == Color.TRANSPARENT
        val textColor: Int
        // A transparent choice shows the checkerboard with black text. Otherwise, the text is
        // white when the background's relative luminance is below 0.5. Example: #808080 has a
        // luminance of about 0.22, so its text is white; pure white has a luminance of 1.0, so its
        // text is black.
        if (isTransparent) {
            binding.root.background = checkerBackground
            textColor = Color.BLACK
        } else {
            binding.root.setBackgroundColor(backgroundColor)
            textColor =
                if (Color.luminance(backgroundColor) < 0.5) Color.WHITE else Color.BLACK
        }

        binding.actionBtn.setTextColor(textColor)
        binding.saveBtn.setTextColor(textColor)
        ImageViewCompat.setImageTintList(binding.proIv, ColorStateList.valueOf(textColor))

        // Light status bars (dark icons) are used exactly when the text color above is black.
        createInsetsController()
            .isAppearanceLightStatusBars = !(!isTransparent && Color.luminance(backgroundColor) < 0.5)
    }

    /**
     * A gradient stroke takes priority over a solid color. When both are null, strokeColor becomes
     * null. Page 2 receives a different payload for each case.
     */
    fun updateStroke(shouldCheckWidth: Boolean) {
        data.strokeGradientPaletteItem.let {
            if (it != null) {
                binding.photoIv.setStrokeGradientPaletteItem(it)
                adapter.notifyItemChanged(2, UpdatePayload(14))
            } else {
                binding.photoIv.setStrokeGradientPaletteItem(null)
                binding.photoIv.strokeColor = data.strokeColorPaletteItem?.let { item ->
                    ColorStateList.valueOf(item.color)
                }
                adapter.notifyItemChanged(2, UpdatePayload(13))
            }
        }

        // Example: choosing a stroke color while the width is 0 sets it to 100, so the new stroke
        // is visible. Page 2 is notified so its width control shows that value.
        if (shouldCheckWidth && data.strokeWidth == 0F) {
            data.strokeWidth = 100F
            adapter.notifyItemChanged(2, UpdatePayload(11))
            updateStrokeWidth()
        }
    }

    fun updateStrokeWidth() {
        binding.photoIv.strokeWidth = data.strokeWidth
    }

    /**
     * Reapplies every stored setting to the views. It acts only when needRestore is set,
     * editResult is not null and imageUri is not null. Each early exit still clears needRestore,
     * so a later resume does not retry.
     */
    fun restoreFromUri() {
        if (!data.needRestore || data.editResult == null) {
            data.needRestore = false
            return
        }

        val uri = data.imageUri ?: run {
            data.needRestore = false
            return
        }

        setEditorVisible(true)
        // resetState sets this button back to vv_settings.
        binding.actionBtn.setText(android.R.string.cancel)

        Glide.with(this).load(uri).into(binding.photoIv)

        updateShapeAppearance()
        applyThemeColors()
        updateStroke(false)
        updateStrokeWidth()
        data.effectItem?.let {
            // The border path effect is restored only when an effect item is stored; otherwise the
            // view keeps its current effect.
            binding.photoIv.setBorderPathEffect(it.effectType.getPathEffect(1.0F))
        }

        // This runs after applyThemeColors. When isBlurredBg is true, loadPhoto replaces the
        // restored background color with the first palette entry and applies the theme again.
        loadPhoto(data.isBlurredBg)
        updateEmoji()

        data.needRestore = false
    }

    /**
     * Reapplies the current background color. If blur was on, it is switched off and page 0 is
     * refreshed. An emoji gets the new color directly instead of going through updateEmoji.
     */
    override fun refreshPreview() {
        VibrationHelper.vibrate(VibrationHelper.DEFAULT)
        applyThemeColors()

        if (data.isBlurredBg) {
            data.updateBlurredBg(false)
            Glide.with(this).clear(binding.bgIv)
            adapter.notifyItemRangeChanged(0, 1, null)
        }
        if (data.emoji != null) {
            binding.emojiView.setBgColor(data.bgColorPaletteItem.color)
        }
    }

    fun applyDefaultStrokeColor() {
        // Requires at least three stroke colors. Only the third entry's isSelected flag is set;
        // the other entries' flags are left as they are.
        data.strokeColorPaletteItem = data.strokeColors[2].apply { isSelected = true }
        adapter.notifyItemChanged(2, UpdatePayload(14))
    }

    /**
     * Clearing both URIs makes restoreFromUri return early until a new image arrives. data.emoji
     * and the other stored choices are kept; only the views are reset.
     */
    fun resetState() {
        data.tempImageUri = null
        data.imageUri = null
        val color = ContextCompat.getColor(this, R.color.vvTextColor)
        binding.actionBtn.setTextColor(color)
        binding.saveBtn.setTextColor(color)
        ImageViewCompat.setImageTintList(binding.proIv, ColorStateList.valueOf(color))
        binding.actionBtn.setText(R.string.vv_settings)
        binding.photoIv.setImageBitmap(null)
        binding.photoIv.setStrokeWidth(0F)
        binding.photoIv.setBorderPathEffect(null)
        binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.windowBackground))
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        // Uses the same night-mode rule as onCreate, so the status bar matches the default window
        // background again.
        createInsetsController()
            .isAppearanceLightStatusBars = !(nightMode != AppCompatDelegate.MODE_NIGHT_NO && (nightMode == AppCompatDelegate.MODE_NIGHT_YES || (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES))
        setEditorVisible(false)
        binding.emojiView.visibility = View.GONE
    }

    fun updateEmoji() {
        data.emoji?.let {
            binding.emojiView.setEmoji(it)
            // A blurred background gives the emoji a transparent background; otherwise it uses the
            // chosen background color.
            binding.emojiView.setBgColor(if (data.isBlurredBg) Color.TRANSPARENT else data.bgColorPaletteItem.color)
            binding.emojiView.visibility = View.VISIBLE
        } ?: run {
            binding.emojiView.visibility = View.GONE
        }
    }

    /**
     * Builds on the view's current model, so only the four corner treatments and their relative
     * sizes are replaced. Each corner's family and size come from data.
     */
    fun updateShapeAppearance() {
        val builder: ShapeAppearanceModel.Builder = binding.photoIv.shapeAppearanceModel.toBuilder()
        val topLeftSize = RelativeCornerSize(data.topLeft)
        builder.setTopLeftCorner(AppServices.createCornerTreatment(data.topLeftCornerFamily))
        builder.setTopLeftCornerSize(topLeftSize)
        val topRightSize = RelativeCornerSize(data.topRight)
        builder.setTopRightCorner(AppServices.createCornerTreatment(data.topRightCornerFamily))
        builder.setTopRightCornerSize(topRightSize)
        val bottomRightSize = RelativeCornerSize(data.bottomRight)
        builder.setBottomRightCorner(AppServices.createCornerTreatment(data.bottomRightCornerFamily))
        builder.setBottomRightCornerSize(bottomRightSize)
        val bottomLeftSize = RelativeCornerSize(data.bottomLeft)
        builder.setBottomLeftCorner(AppServices.createCornerTreatment(data.bottomLeftCornerFamily))
        builder.setBottomLeftCornerSize(bottomLeftSize)
        binding.photoIv.setShapeAppearanceModel(builder.build())
    }

    /**
     * Example: if the stored request time is 1,000,000 ms and the current time is 4,500,000 ms,
     * the difference of 3,500,000 ms is below the limit, so no request is made.
     */
    fun checkNewVersion() {
        // Skipped when NewVersion.checking is set, or when less than 3600000 ms (one hour) has passed since the
        // stored request time. The default of -1 means no earlier request, so a check runs.
        if (!NewVersion.checking &&
            System.currentTimeMillis() - PreferenceHelper.getInstance("").sharedPreferences.getLong("lib_new_version_req_date", -1L) >= 3600000L
        ) {
            // Delayed version request: timer -> io -> request -> main thread
            val unit = TimeUnit.SECONDS
            val timerScheduler = AndroidSchedulers.mainThread()
            Objects.requireNonNull(unit, "unit is null")
            val serverUrl = NewVersion.serverUrl(this)
            // The flag is set before subscribing. doFinally clears it on success, on error and on
            // disposal, so a failed request does not block later checks.
            NewVersion.checking = true
            // Math.max(1L, 0L) is 1, so the request starts one second later.
            val timer = Flowable.timer(Math.max(1L, 0L), unit, timerScheduler)
            val ioScheduler = Schedulers.io()
            Objects.requireNonNull(ioScheduler, "scheduler is null")
            val onIo = timer.observeOn(ioScheduler)
            // The network request and NewVersion.parse both run on the io scheduler. Only
            // onNewVersion runs on the main thread.
            val flatMapped = onIo.flatMap { Flowable.fromCallable { NewVersion.request(serverUrl) } }
            val mapped = flatMapped.map { NewVersion.parse(it) }
            val mainScheduler = AndroidSchedulers.mainThread()
            val scope = AutoDispose.autoDisposable<NewVersion>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
            try {
                mapped.observeOn(mainScheduler)
                    .doFinally { NewVersion.checking = false }
                    .to(scope)
                    .subscribe({ onNewVersion(it) }, {
                        // A failed request is reported and changes nothing, so the next check asks again.
                        Logger.e(it)
                        MainHandler.sendMessage(MainHandler.obtainMessage(1, 0, 0, it.toString()))
                    })
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                // Besides wrapping the error, this path also reports it to RxJavaPlugins.onError
                // before throwing.
                Exceptions.throwIfFatal(e)
                RxJavaPlugins.onError(e)
                throw NullPointerException("Actually not, but can't throw other exceptions due to RS")
                    .apply { initCause(e) }
            }
        }
        // This ad load is independent of the version check and runs on every call while ads are
        // enabled, even when the check above is skipped.
        if (AdSettings.enabled) {
            // Fires once after two seconds
            val unit = TimeUnit.SECONDS
            val scheduler = AndroidSchedulers.mainThread()
            Objects.requireNonNull(unit, "unit is null")
            val scope = AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
            try {
                Completable.timer(2L, unit, scheduler)
                    .to(scope)
                    .subscribe { loadInterstitialAd() }
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                RxJavaPlugins.onError(e)
                throw NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    .apply { initCause(e) }
            }
        }
    }

    /** The update server's answer: a newer version than this one is offered in a dialog. */
    private fun onNewVersion(newVersion: NewVersion) {
        // The time is stored before the comparison, so even when no newer version exists, the next
        // check waits an hour.
        PreferenceHelper.getInstance("").sharedPreferences.edit()
            .putLong("lib_new_version_req_date", System.currentTimeMillis()).apply()
        val current = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
        // Example: a server versionCode of 42 against an installed 41 shows the dialog; an equal
        // or lower code shows nothing.
        if (newVersion.versionCode > current) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.new_version_title, newVersion.versionName))
                .setMessage(R.string.new_version_message)
                .setPositiveButton(R.string.update) { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(newVersion.url)))
                }
                .setNegativeButton(R.string.later, null)
                .show()
        }
    }

    companion object {
        /**
         * Null until the first resume after consent; from then on, whether later resumes request
         * an interstitial.
         */
        @JvmField
        var resumeAdShown: Boolean? = null
    }
}

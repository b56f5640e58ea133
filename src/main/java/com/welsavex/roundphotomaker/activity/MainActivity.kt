package com.welsavex.roundphotomaker.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.a
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.welsavex.base.AH
import com.welsavex.base.Ae
import com.welsavex.base.BackgroundPage
import com.welsavex.base.BackgroundPageBinder
import com.welsavex.base.BaseActivity
import com.welsavex.base.Bb
import com.welsavex.base.BorderPage
import com.welsavex.base.BorderPageBinder
import com.welsavex.base.C6
import com.welsavex.base.CH
import com.welsavex.base.ColorItem
import com.welsavex.base.EmojiPage
import com.welsavex.base.EmojiPageBinder
import com.welsavex.base.F1
import com.welsavex.base.Gy
import com.welsavex.base.H3
import com.welsavex.base.Hw
import com.welsavex.base.I5
import com.welsavex.base.InterstitialAdHolder
import com.welsavex.base.Jx
import com.welsavex.base.Jz
import com.welsavex.base.K2
import com.welsavex.base.K3
import com.welsavex.base.Ko
import com.welsavex.base.Lc
import com.welsavex.base.Lo
import com.welsavex.base.Lp
import com.welsavex.base.MainActivityBinding
import com.welsavex.base.Mo
import com.welsavex.base.Mp
import com.welsavex.base.No
import com.welsavex.base.Op
import com.welsavex.base.PanelHost
import com.welsavex.base.PanelListener
import com.welsavex.base.PhotoData
import com.welsavex.base.Po
import com.welsavex.base.PrivacyDialogFragment
import com.welsavex.base.Pq
import com.welsavex.base.Q0
import com.welsavex.base.Qs
import com.welsavex.base.ShapePage
import com.welsavex.base.ShapePageBinder
import com.welsavex.base.Sz
import com.welsavex.base.TG
import com.welsavex.base.Tz
import com.welsavex.base.U9
import com.welsavex.base.UpdatePayload
import com.welsavex.base.W5
import com.welsavex.base.Wr
import com.welsavex.base.Wx
import com.welsavex.base.Yr
import com.welsavex.base.Zf
import com.welsavex.base.Zw
import com.welsavex.base.a7
import com.welsavex.base.a8
import com.welsavex.base.bx
import com.welsavex.base.cs
import com.welsavex.base.dy
import com.welsavex.base.ei
import com.welsavex.base.es
import com.welsavex.base.f
import com.welsavex.base.g
import com.welsavex.base.hD
import com.welsavex.base.hs
import com.welsavex.base.jh
import com.welsavex.base.ks
import com.welsavex.base.m2
import com.welsavex.base.o4
import com.welsavex.base.om
import com.welsavex.base.p4
import com.welsavex.base.p8
import com.welsavex.base.pn
import com.welsavex.base.q4
import com.welsavex.base.qF
import com.welsavex.base.qw
import com.welsavex.base.r4
import com.welsavex.base.rv
import com.welsavex.base.rz
import com.welsavex.base.ud
import com.welsavex.base.uj
import com.welsavex.base.v8
import com.welsavex.base.vj
import com.welsavex.base.w8
import com.welsavex.base.widget.FixStrokeShapeableImageView
import com.welsavex.base.xD
import com.welsavex.base.xh
import com.welsavex.base.y0
import com.welsavex.roundphoto.R
import com.welsavex.roundphotomaker.widget.DraggableViewGroup
import com.welsavex.roundphotomaker.widget.EmojiView
import java.util.Objects
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity(), PanelListener, PanelHost {
    var interstitialAd: InterstitialAdHolder? = null
    lateinit var binding: MainActivityBinding
    lateinit var data: PhotoData
    lateinit var adapter: Pq

    val checkerBackground = TG(30)

    val galleryLauncher = k(Ko(this, 3), Q0(0))

    val cropLauncher = k(Ko(this, 4), Q0(2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(U9.a(this, R.color.windowBackground)))

        // An image URI carried by the launching intent takes priority over any saved state, and it
        // is marked as a new image so that onResume loads it.
        val intentData = Zf.m(intent)
        if (intentData != null) {
            data = PhotoData()
            data.tempImageUri = intentData
            data.hasNewImage = true
        } else {
            // Without an intent image, the state saved under "DATA" by onSaveInstanceState is
            // reused, or a fresh PhotoData is created. needRestore asks onResume to rebuild the
            // preview through restoreFromUri.
            data =
                (savedInstanceState?.let { Zf.r(it, "DATA", PhotoData::class.java) } as PhotoData?
                    ?: PhotoData()).apply {
                    needRestore = true
                }
        }
        // Recomputes every option's selected flag, so only the option whose id equals
        // selectedOptionId ends up selected.
        data.options.forEach {
            it.selected = it.id == data.selectedOptionId
        }
        data.setBlurredBg(data.blurBackground)

        val view = layoutInflater.inflate(R.layout.main_activity, null, false)
        // Fails fast with the resource name of any required view missing from main_activity.
        fun <T : View> requireView(id: Int): T = om.i<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val actionBtn = requireView<MaterialTextView>(R.id.action_btn)
        val actionLayout = requireView<ConstraintLayout>(R.id.action_layout)
        val bgIv = requireView<AppCompatImageView>(R.id.bg_iv)
        // Optional view, only present in some layout variants
        om.i<ConstraintLayout>(view, R.id.content_layout)
        val emojiLayout = requireView<DraggableViewGroup>(R.id.emoji_layout)
        val emojiView = requireView<EmojiView>(R.id.emoji_view)
        // Optional view, only present in some layout variants
        om.i<ConstraintLayout>(view, R.id.panel_layout)
        val photoIv = requireView<FixStrokeShapeableImageView>(R.id.photo_iv)
        val proIv = requireView<AppCompatImageView>(R.id.pro_iv)
        val saveBtn = requireView<MaterialTextView>(R.id.save_btn)
        val tabLayout = requireView<TabLayout>(R.id.tab_layout)
        val tabShadowLayerView = requireView<View>(R.id.tab_shadow_layer_view)
        val tipTv = requireView<MaterialTextView>(R.id.tip_tv)
        val viewPager = requireView<ViewPager2>(R.id.view_pager)
        val rootView = view as ConstraintLayout
        binding = MainActivityBinding(
            rootView, actionBtn, actionLayout, bgIv, emojiLayout, emojiView,
            photoIv, proIv, saveBtn, tabLayout, tabShadowLayerView, tipTv, viewPager
        )
        setContentView(rootView)

        binding.root.setOnClickListener(No(qw(), this, 0))
        binding.saveBtn.setOnClickListener(No(qw(), this, 1))
        binding.actionBtn.setOnClickListener(No(qw(), this, 2))

        adapter = Pq(data.pages).apply {
            o(
                BackgroundPage::class.java,
                BackgroundPageBinder(this@MainActivity, data, this@MainActivity, this@MainActivity)
            )
            o(ShapePage::class.java, ShapePageBinder(data, this@MainActivity))
            o(BorderPage::class.java, BorderPageBinder(data, this@MainActivity))
            o(EmojiPage::class.java, EmojiPageBinder(data, this@MainActivity::updateEmoji))
        }
        binding.viewPager.adapter = adapter
        C6(binding.tabLayout, binding.viewPager, Ko(this, 0)).b()

        // Screens taller than 1920 px give the tab row a larger top margin of Jz.n(48).
        if (Lc.i(this).height > 1920) {
            val tabs = binding.tabLayout
            val params = tabs.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = Jz.n(48)
            tabs.layoutParams = params
        }
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.setItemAnimator(null)

        // Restore the emoji position, clamped to [0, 1]
        val draggable = binding.emojiLayout
        // The emoji position is kept within [0, 1]. For example, a saved emojiX of 1.3 becomes 1.0
        // and -0.2 becomes 0.0. The listener is told only when the clamped position differs from
        // the current one.
        val oldX = draggable.positionX
        val oldY = draggable.positionY
        draggable.positionX = Math.max(0.0F, Math.min(1.0F, data.emojiX))
        val newY = Math.max(0.0F, Math.min(1.0F, data.emojiY))
        draggable.positionY = newY
        val newX = draggable.positionX
        if (oldX != newX || oldY != newY) {
            draggable.positionChangeListener?.onPositionChanged(newX, newY)
        }
        draggable.requestLayout()

        binding.emojiLayout.setOnPositionChangeListener(Ko(this, 1))
        binding.emojiLayout.setOnLongClickEmojiListener(Ko(this, 2))

        applyWindowInsets(binding.actionLayout, binding.viewPager, null)

        val nightMode = m2.b
        // The argument is false when m2.b is 2, or when m2.b is neither 1 nor 2 and the system
        // configuration is in night mode (uiMode & 0x30 == 0x20). Otherwise it is true.
        createInsetsController().x(
            !(nightMode != 1 && (nightMode == 2 || (resources.configuration.uiMode and 0x30) == 32))
        )

        Objects.toString(savedInstanceState)
        Wx.h(arrayOf<Any>())

        Qs.l(binding.photoIv, Lo(this, savedInstanceState))

        // The version check runs only after the privacy policy is accepted.
        if (dy.a("").a.getBoolean("privacy_policy_accepted", false)) {
            checkNewVersion()
        } else {
            // Looking the dialog up by tag first keeps a second copy from being added when the
            // activity is recreated while the dialog is showing.
            if (n().A("PrivacyDialogFragment") == null) {
                val dialog = PrivacyDialogFragment()
                dialog.L(Bundle())
                dialog.P(n(), "PrivacyDialogFragment")
            }
        }

        h().a(this, ei(Ae(this, 2)))
    }

    override fun onDestroy() {
        // The interstitial is destroyed before super.onDestroy().
        interstitialAd?.let { (it.ad as UnifiedInterstitialAD).destroy() }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // hasNewImage is cleared before the load starts, so a later onResume does not load the
        // same URI again. While data.isProcessing is set, the image waits for a later resume.
        if (!data.isProcessing && data.hasNewImage) {
            val uri = data.tempImageUri
            if (uri != null) {
                data.hasNewImage = false
                // Load the image on the io scheduler and deliver it on the main thread
                val source = hs(1, f(1, uri))
                val ioScheduler = Gy.a
                Objects.requireNonNull(ioScheduler, "scheduler is null")
                val mainScheduler = F1.a()
                // The load is scoped to ON_DESTROY, so its result is not delivered after the
                // activity is destroyed.
                val scope = Sz.a(K2.x(this, pn.ON_DESTROY))
                val consumer = g(1, this)
                val scopeProvider = scope.b as p8
                try {
                    val observeOn = Mp(r4(scopeProvider, consumer), mainScheduler)
                    val subscribeOn = v8(observeOn, source)
                    observeOn.b(subscribeOn)
                    val task = ioScheduler.b(subscribeOn)
                    ud.replace(subscribeOn.b, task)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    W5.P(e)
                    throw NullPointerException("subscribeActual failed").apply { initCause(e) }
                }
            } else {
                // A missing URI is reported as message 1 with a text payload instead of being
                // loaded.
                val handler = hD.a
                val message = handler.obtainMessage(1, 0, 0, "tempImageUri is null.")
                handler.sendMessage(message)
            }
        } else {
            restoreFromUri()
        }

        // Nothing below runs until the privacy policy has been accepted.
        if (!dy.a("").a.getBoolean("privacy_policy_accepted", false)) return

        val shown = rv.m0
        // On the first resume that gets this far, rv.m0 is only set to true. The timed sequence
        // runs from the next resume on, and never while rv.m0 is false.
        if (shown == null) {
            rv.m0 = true
            return
        }

        if (shown) {
            val unit = TimeUnit.MILLISECONDS
            val timerScheduler = F1.a()
            Objects.requireNonNull(unit, "unit is null")
            val source = Lp(Tz(hs(timerScheduler), H3(8)), H3(9))
            val ioScheduler = Gy.a
            Objects.requireNonNull(ioScheduler, "scheduler is null")
            val mainScheduler = F1.a()
            // This sequence is scoped to ON_PAUSE, so leaving the screen ends it.
            val scope = Sz.a(K2.x(this, pn.ON_PAUSE))
            val observerCallback = Po(this)
            val scopeProvider = scope.b as p8
            try {
                val observeOn = Mp(p4(scopeProvider, observerCallback), mainScheduler)
                val subscribeOn = Op(observeOn)
                observeOn.b(subscribeOn)
                val disposable = subscribeOn.a
                val task = ioScheduler.b(y0(subscribeOn, source, 16, false))
                ud.replace(disposable, task)
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                W5.P(e)
                throw NullPointerException("subscribeActual failed").apply { initCause(e) }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val intentData = Zf.m(intent)
        if (intentData != null) {
            data.tempImageUri = intentData
            data.hasNewImage = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same "DATA" key that onCreate reads back.
        outState.putParcelable("DATA", data)
    }

    // Status bar appearance controller matching the running SDK level
    private fun createInsetsController(): a7 {
        val window = window
        val keyboardController = Jx(binding.root)
        // Window.insetsController exists from API 30. Older releases go through AH with the window
        // itself.
        return if (Build.VERSION.SDK_INT >= 30) {
            CH(window.insetsController, keyboardController).also { it.k = window }
        } else {
            AH(window, keyboardController)
        }
    }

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

    fun loadPhoto(blur: Boolean) {
        // Does nothing until a photo has been chosen.
        val uri = data.photoUri ?: return
        data.setBlurredBg(blur)
        if (blur) {
            val request = ((a.b(this).c(this) as vj).l().H(uri) as uj).y(I5(), true) as uj
            request.F(binding.bgIv)
            // A blurred background replaces the chosen background colour with an item taken from
            // backgroundColors. Page 0 is then refreshed, and the emoji is redrawn with a
            // transparent backing.
            data.backgroundColor = a8.z(data.backgroundColors) as ColorItem
            applyThemeColors()
            adapter.a.c(0, 1, null)
            updateEmoji()
        } else {
            val requests: bx = a.b(this).c(this) as vj
            requests.m(Zw(binding.bgIv))
        }
    }

    fun applyThemeColors() {
        val backgroundColor = data.backgroundColor.color
        // Only the exact value Color.TRANSPARENT (0) selects the checkered background. Other
        // colours with zero alpha do not.
        val bgc = backgroundColor == Color.TRANSPARENT
        val textColor: Int
        if (bgc) {
            binding.root.background = checkerBackground
            textColor = Color.BLACK
        } else {
            binding.root.setBackgroundColor(backgroundColor)
            // Text turns white on dark backgrounds. For example, Color.BLACK has luminance 0 and
            // gets white text, while Color.WHITE has luminance 1 and gets black text.
            textColor =
                if (Color.luminance(backgroundColor) < 0.5) Color.WHITE else Color.BLACK
        }

        binding.actionBtn.setTextColor(textColor)
        binding.saveBtn.setTextColor(textColor)
        Qs.p(binding.proIv, textColor)

        // Uses the same 0.5 threshold, so the argument is false only for a non-transparent
        // background with luminance below 0.5.
        createInsetsController()
            .x(!(!bgc && Color.luminance(backgroundColor) < 0.5))
    }

    fun updateStroke(shouldCheckWidth: Boolean) {
        // A stroke gradient takes precedence over the solid stroke colour. Page 2 receives payload
        // 14 for a gradient and 13 for a solid colour.
        data.strokeGradient.let {
            if (it != null) {
                binding.photoIv.setStrokeGradientPaletteItem(it)
                adapter.e(2, UpdatePayload(14))
            } else {
                binding.photoIv.setStrokeGradientPaletteItem(null)
                binding.photoIv.strokeColor = data.strokeColor?.let { item ->
                    ColorStateList.valueOf(item.color)
                }
                adapter.e(2, UpdatePayload(13))
            }
        }

        // A stroke width of exactly 0 is raised to 100 so that the selected stroke becomes
        // visible. Restores pass false so that a saved width of 0 is kept.
        if (shouldCheckWidth && data.strokeWidth == 0F) {
            data.strokeWidth = 100F
            adapter.e(2, UpdatePayload(11))
            updateStrokeWidth()
        }
    }

    fun updateStrokeWidth() {
        binding.photoIv.strokeWidth = data.strokeWidth
    }

    fun restoreFromUri() {
        // needRestore is cleared on every path, so a restore is attempted at most once per saved
        // state.
        if (!data.needRestore || data.editResult == null) {
            data.needRestore = false
            return
        }

        val uri = data.photoUri ?: run {
            data.needRestore = false
            return
        }

        setEditorVisible(true)
        binding.actionBtn.setText(android.R.string.cancel)

        val requestBuilder = (a.b(this).c(this) as vj).l().H(uri) as uj
        requestBuilder.F(binding.photoIv)

        // Shape, colours and stroke are applied before loadPhoto, because a blurred background
        // makes loadPhoto replace backgroundColor and reapply the theme colours.
        updateShapeAppearance()
        applyThemeColors()
        updateStroke(false)
        updateStrokeWidth()
        data.borderEffect?.let {
            binding.photoIv.setBorderPathEffect(it.effect.getPathEffect(1.0F))
        }

        loadPhoto(data.blurBackground)
        updateEmoji()

        data.needRestore = false
    }

    fun refreshPreview() {
        qF.a(qF.a)
        applyThemeColors()

        // A background colour change switches blur off and refreshes page 0. The emoji backing
        // follows the new colour.
        if (data.blurBackground) {
            data.setBlurredBg(false)
            val requests: bx = a.b(this).c(this) as vj
            requests.m(Zw(binding.bgIv))
            adapter.a.c(0, 1, null)
        }
        if (data.emoji != null) {
            binding.emojiView.setBgColor(data.backgroundColor.color)
        }
    }

    fun applyDefaultStrokeColor() {
        // Requires backgroundless strokeColors to hold at least three entries. The item at index 2
        // becomes the stroke colour and is marked selected.
        data.strokeColor = (data.strokeColors[2] as ColorItem).apply { selected = true }
        adapter.e(2, UpdatePayload(14))
    }

    /**
     * Returns the screen to its empty state: no image, stroke or border effect, default colours
     * and the settings label, with the editor hidden.
     */
    fun resetState() {
        data.tempImageUri = null
        data.photoUri = null
        val color = U9.a(this, R.color.vvTextColor)
        binding.actionBtn.setTextColor(color)
        binding.saveBtn.setTextColor(color)
        Qs.p(binding.proIv, color)
        binding.actionBtn.setText(R.string.vv_settings)
        binding.photoIv.setImageBitmap(null)
        binding.photoIv.setStrokeWidth(0F)
        binding.photoIv.setBorderPathEffect(null)
        binding.root.setBackgroundColor(U9.a(this, R.color.windowBackground))
        val nightMode = m2.b
        createInsetsController()
            .x(!(nightMode != 1 && (nightMode == 2 || (resources.configuration.uiMode and 0x30) == 32)))
        setEditorVisible(false)
        binding.emojiView.visibility = View.GONE
    }

    fun updateEmoji() {
        data.emoji?.let {
            binding.emojiView.setEmoji(it)
            // With a blurred background the emoji is drawn on a transparent backing so that the
            // blur shows through.
            binding.emojiView.setBgColor(if (data.blurBackground) Color.TRANSPARENT else data.backgroundColor.color)
            binding.emojiView.visibility = View.VISIBLE
        } ?: run {
            binding.emojiView.visibility = View.GONE
        }
    }

    fun updateShapeAppearance() {
        // Each corner gets its family first and then its size, all on one builder, so every corner
        // is replaced in a single setShapeAppearanceModel call.
        val builder: rz = binding.photoIv.shapeAppearanceModel.e()
        val topLeftSize = Hw(data.topLeftCornerSize)
        builder.a = Zf.f(data.topLeftCornerFamily)
        rz.b(builder.a)
        builder.e = topLeftSize
        val topRightSize = Hw(data.topRightCornerSize)
        builder.b = Zf.f(data.topRightCornerFamily)
        rz.b(builder.b)
        builder.f = topRightSize
        val bottomRightSize = Hw(data.bottomRightCornerSize)
        builder.c = Zf.f(data.bottomRightCornerFamily)
        rz.b(builder.c)
        builder.g = bottomRightSize
        val bottomLeftSize = Hw(data.bottomLeftCornerSize)
        builder.d = Zf.f(data.bottomLeftCornerFamily)
        rz.b(builder.d)
        builder.h = bottomLeftSize
        binding.photoIv.setShapeAppearanceModel(builder.a())
    }

    fun checkNewVersion() {
        // Skipped when jh.b.a is set, or when less than 3600000 ms (one hour) has passed since the
        // stored request time. The default of -1 means no earlier request, so a check runs.
        if (!jh.b.a &&
            System.currentTimeMillis() - dy.a("").a.getLong("lib_new_version_req_date", -1L) >= 3600000L
        ) {
            // Delayed version request: timer -> io -> request -> main thread
            val unit = TimeUnit.SECONDS
            val timerScheduler = F1.a()
            Objects.requireNonNull(unit, "unit is null")
            // Math.max(1L, 0L) makes the timer wait one second.
            val timer = ks(Math.max(1L, 0L), unit, timerScheduler)
            val ioScheduler = Gy.a
            val bufferSize = xh.a
            Objects.requireNonNull(ioScheduler, "scheduler is null")
            Sz.u(bufferSize, "bufferSize")
            val onIo = cs(timer, ioScheduler, bufferSize, 1)
            val mapper = H3(0)
            Sz.u(Int.MAX_VALUE, "maxConcurrency")
            Sz.u(bufferSize, "bufferSize")
            val flatMapped = cs(onIo, mapper, bufferSize, 0)
            val mapped: Wr = Yr(flatMapped, H3(1), 0)
            val mainScheduler = F1.a()
            Sz.u(bufferSize, "bufferSize")
            val scope = Sz.a(K2.x(this, pn.ON_DESTROY))
            val consumer = K3(this, 0)
            val scopeProvider = scope.b as p8
            try {
                val observer = q4(scopeProvider, consumer)
                // When the main scheduler is an xD, results are delivered without an extra hop
                // through es.
                if (mainScheduler is xD) {
                    mapped.c(observer)
                } else {
                    mapped.c(es(observer, mainScheduler.a(), bufferSize))
                }
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                W5.P(e)
                Bb.r(e)
                throw NullPointerException("Actually not, but can't throw other exceptions due to RS")
                    .apply { initCause(e) }
            }
        }
        // Fires once, two seconds after this call, and is cancelled with the activity on
        // ON_DESTROY.
        if (Bb.k) {
            // Fires once after two seconds
            val unit = TimeUnit.SECONDS
            val scheduler = F1.a()
            Objects.requireNonNull(unit, "unit is null")
            val scope = Sz.a(K2.x(this, pn.ON_DESTROY))
            val callback = Mo(0, this)
            val scopeProvider = scope.b as p8
            try {
                val observer = o4(scopeProvider, callback)
                val timer = w8(0, observer)
                observer.b(timer)
                ud.replace(timer, scheduler.c(timer, 2L, unit))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                W5.P(e)
                Bb.r(e)
                throw NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    .apply { initCause(e) }
            }
        }
    }
}

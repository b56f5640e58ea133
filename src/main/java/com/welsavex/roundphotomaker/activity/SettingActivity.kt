package com.welsavex.roundphotomaker.activity

import android.os.Bundle
import android.view.View
import com.welsavex.base.BaseActivity
import com.welsavex.base.LastClickTime
import com.welsavex.base.PreferenceHelper
import com.welsavex.base.SettingBinding
import com.welsavex.base.ThrottledClickListener
import com.welsavex.base.VibrationHelper
import com.welsavex.roundphoto.R

/** Settings: the theme mode (app_theme_mode) and the vibration switch (is_enable_vibrate). */
class SettingActivity : BaseActivity() {
    lateinit var binding: SettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val prefs = PreferenceHelper.getInstance("").sharedPreferences
        // The row shows the stored mode; a tap opens the choice dialog.
        val themeMode = prefs.getInt("app_theme_mode", 0)
        binding.themeModeItem.setValue(resources.getStringArray(R.array.vv_theme_list)[themeMode])
        binding.themeModeItem.setOnClickListener(ThrottledClickListener(LastClickTime(), this, binding, 4))

        // The switch row has no arrow; a tap anywhere on it flips the switch.
        val vibrateSwitch = binding.vibrateItem.getSwitchMaterial()
        binding.vibrateItem.getArrowIv().visibility = View.GONE
        vibrateSwitch.isChecked = prefs.getBoolean("is_enable_vibrate", true)
        vibrateSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceHelper.getInstance("").putBoolean("is_enable_vibrate", isChecked)
            VibrationHelper.enabled = isChecked
        }
        binding.vibrateItem.setOnClickListener { vibrateSwitch.toggle() }
    }
}

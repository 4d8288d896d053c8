/*
 * Shows turn-by-turn instruction settings as Compose content inside a data-bound layout: a voice
 * switch with a volume slider, an auto-dim switch and a notification switch. Each switch writes
 * its new value to PreferenceStore at once and keeps a remembered copy for the UI. A
 * VolumeObserver, registered in onCreate and unregistered in onDestroy, ties the slider to the
 * device volume in both directions.
 */
package org.mibevel.lib.ui.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import app.settings.VolumeObserver
import app.ui.compose.ListSettingSlider
import app.ui.compose.ListSettingSwitch
import logging.Logger
import app.imaging.NotificationHelper
import app.ui.theme.ContentScaffold
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import org.mibevel.lib.R
import org.mibevel.lib.databinding.ActivitySettingsInstructionsBinding
import org.mibevel.lib.ui.BaseActivity
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * activity to set settings for instructions: voice, dim
 */
class SettingsInstructionsActivity : BaseActivity() {

	private lateinit var dataBinding: ActivitySettingsInstructionsBinding
	/**
	 * Set in onCreate before setContent, so the composables below can read it on first
	 * composition.
	 */
	private lateinit var audioVolumeObserver: VolumeObserver

	@Composable
	private fun VoiceSettings() {
		val preferences = PreferenceStore.getInstance(this)
		// remember keeps the toggled value across recompositions, and the stored preference is
		// read only on first composition.
		var isVoiceEnabled by remember { mutableStateOf(preferences.isTbtEnableVoice())}

		ListSettingSwitch(
			titleText = stringResource(R.string.settings_instructions_voice_title),
			subtitle = stringResource(R.string.settings_instructions_voice_description),
			checked = isVoiceEnabled,
			onSwitchCheckedChange = {
				isVoiceEnabled = it
				preferences.setTbtEnableVoice(it)
			}
		)
		// Starts from the current device volume as a float, so the slider can hold fractional drag
		// positions.
		var volume by remember { mutableFloatStateOf(audioVolumeObserver.currentVolume.toFloat())}

		// Keyed on Unit, this attaches the LiveData observer once when the function enters
		// composition, and the observer follows the activity's lifecycle.
		LaunchedEffect(Unit) {
			audioVolumeObserver.getVolume().observe(this@SettingsInstructionsActivity) {
				val newVolume = it.toFloat()
				// Only whole-step changes replace the slider value. With the thumb at 3.4 and the
				// device at 3, the gap of 0.4 is ignored, so the thumb does not snap back while
				// dragging.
				if (abs(volume.minus(newVolume)) >= 1) {
					volume = newVolume
				}
			}
		}
		// Read once and reused; it bounds both the slider range and the value passed to setVolume.
		val maxSteps = remember {
			Logger.debug("slidertest getmax")
			audioVolumeObserver.maxVolume
		}

		// A drag to 4.6 keeps 4.6 for the thumb and sets the device to 5, capped at maxSteps. The
		// slider is disabled while voice is off.
		ListSettingSlider(
			titleText = stringResource(R.string.settings_instructions_volume_title),
			value = volume,
			onSliderValueChange = {
				volume = it
				audioVolumeObserver.setVolume(min(volume.roundToInt(), maxSteps))
			},
			enabled = isVoiceEnabled,
			valueRange = 0f..maxSteps.toFloat(),
		)
	}

	@Composable
	private fun DimSetting() {
		val preferences = PreferenceStore.getInstance(this)
		var isDimEnabled by remember { mutableStateOf(preferences.isTbtAutoDim())}

		ListSettingSwitch(
			titleText = stringResource(R.string.settings_instructions_dim_title),
			subtitle = stringResource(R.string.settings_instructions_dim_description),
			checked = isDimEnabled,
			onSwitchCheckedChange = {
				isDimEnabled = it
				preferences.setTbtAutoDim(it)
			}
		)
	}

	@Composable
	private fun NotificationSetting() {
		val preferences = PreferenceStore.getInstance(this)
		var isNotificationsEnabled by remember { mutableStateOf(preferences.isTbtNotifications())}

		ListSettingSwitch(
			titleText = stringResource(R.string.settings_instructions_notification_title),
			subtitle = stringResource(R.string.settings_instructions_notification_description),
			checked = isNotificationsEnabled,
			onSwitchCheckedChange = {
				isNotificationsEnabled = it
				preferences.setTbtNotifications(it)
				if (isNotificationsEnabled) {
					// Only switching on ensures the notification channel; switching off just saves
					// the preference.
					NotificationHelper.ensureTbtNotificationChannel(this@SettingsInstructionsActivity)
				}
			}
		)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Ensures the channel for this request code, whatever resultCode or data came back.
		if (requestCode == 5892) {
			NotificationHelper.ensureTbtNotificationChannel(this)
		}
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings_instructions)
		setToolbarTitleRes(R.string.settings_instructions_title)

		// Registered before setContent, so the first composition can read currentVolume and
		// maxVolume.
		audioVolumeObserver = VolumeObserver(applicationContext)
		audioVolumeObserver.register()

		dataBinding.apply {
			instructionSettingsComposeView.setContent {
				ContentScaffold {
					Column(
						modifier = Modifier
							.verticalScroll(rememberScrollState()),
						verticalArrangement = Arrangement.Top,
						horizontalAlignment = Alignment.CenterHorizontally,
					)
					{
						VoiceSettings()
						DimSetting()
						NotificationSetting()
					}
				}
			}
		}
	}

	/**
	 * Follows the stored night mode only when the intent extra is true and otherwise forces day
	 * mode. The lint suppression covers returning a plain Int where a night-mode constant is
	 * expected.
	 */
	@SuppressLint("WrongConstant")
	override fun getNightMode(): Int {
		return if (intent.getBooleanExtra("intentMapSettingsForRecording", false))
			PreferenceStore.getInstance(this).getNightMode() else AppCompatDelegate.MODE_NIGHT_NO
	}

	override fun onDestroy() {
		super.onDestroy()
		audioVolumeObserver.unregister()
	}
}

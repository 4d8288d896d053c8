/*
 * Edits the turn-by-turn instruction settings: onCreate loads four switch states from AppSettings,
 * and onPause writes all four back, so nothing is saved while the screen is open. The volume bar
 * does not go through AppSettings; it reads and sets the music stream volume directly. The voice
 * switch decides whether the volume bar and the extended-voice switch are enabled.
 */
package org.mibevel.lib.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.utils.preferences.AppSettings;

public class SettingsInstructionsActivity extends LibNavActivity {

	private CompoundButton voiceInstructionsSwitch;
	private CompoundButton extendVoiceSwitch;
	private CompoundButton autoDimSwitch;
	private CompoundButton tbtNotificationsSwitch;
	private SeekBar volumeBar;

	/**
	 * Used both to size and preset the volume bar and to apply each new volume to STREAM_MUSIC.
	 */
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_settings_instructions);
		setActionBarTitle(AppResources.StringRes.PurchaseNameTBT);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		voiceInstructionsSwitch = (CompoundButton) findViewById(AppResources.IdRes.enable_voice_instructions_checkbox);
		extendVoiceSwitch = (CompoundButton) findViewById(AppResources.IdRes.extend_voice_instructions_checkbox);
		autoDimSwitch = (CompoundButton) findViewById(AppResources.IdRes.auto_dim_checkbox);
		tbtNotificationsSwitch = (CompoundButton) findViewById(AppResources.IdRes.settings_tbt_notifications_checkbox);
		volumeBar = (SeekBar) findViewById(AppResources.IdRes.volumeBar);

		AppSettings appSettings = AppSettings.getInstance(this);
		voiceInstructionsSwitch.setChecked(appSettings.isVoiceInstructionsEnabled());
		// The volume bar and the extended-voice switch start enabled only when voice instructions
		// are on; the listener set further down keeps them in step when the switch changes.
		volumeBar.setEnabled(appSettings.isVoiceInstructionsEnabled());
		// Max and progress both come from the music stream, so one bar step equals one stream
		// volume index.
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		extendVoiceSwitch.setEnabled(appSettings.isVoiceInstructionsEnabled());
		extendVoiceSwitch.setChecked(appSettings.isExtendedVoiceInstructionsEnabled());
		autoDimSwitch.setChecked(appSettings.isAutoDimEnabled());
		tbtNotificationsSwitch.setChecked(appSettings.isTbtNotificationsEnabled());

		CompoundButton.OnCheckedChangeListener setEnabledListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {
				extendVoiceSwitch.setEnabled(isEnabled);
				volumeBar.setEnabled(isEnabled);
			}
		};
		voiceInstructionsSwitch.setOnCheckedChangeListener(setEnabledListener);

		SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every progress change is applied to the stream at once, with FLAG_PLAY_SOUND
				// playing a sound at the new level.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		};
		// The listener is attached only after setProgress above, so presetting the bar does not
		// set the volume again or play a sound.
		volumeBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}

	@Override
	protected void onPause() {
		super.onPause();

		AppSettings appSettings = AppSettings.getInstance(this);
		// Switch states are saved only here, so a change counts once the screen is paused, e.g. on
		// leaving it.
		appSettings.setVoiceInstructionsEnabled(voiceInstructionsSwitch.isChecked());
		appSettings.setExtendedVoiceInstructionsEnabled(extendVoiceSwitch.isChecked());
		appSettings.setAutoDimEnabled(autoDimSwitch.isChecked());
		appSettings.setTbtNotificationsEnabled(tbtNotificationsSwitch.isChecked());
	}
}

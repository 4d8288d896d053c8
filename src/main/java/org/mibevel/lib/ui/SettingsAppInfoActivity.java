/*
 * Shows the app version behind a localized label and opens the license notes page when that row is
 * clicked.
 */
package org.mibevel.lib.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.mibevel.lib.AppResources;
import app.imaging.NotificationHelper;
import app.units.AppUtils;

public class SettingsAppInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_settings_app_info);
		setToolbarTitleRes(AppResources.StringRes.SettingsAppInfoTitle);

		String versionName = AppUtils.INSTANCE.getAppVersionName(getApplicationContext());
		// String.format would print "null" for a null argument, so a missing version name becomes
		// an empty string.
		if (versionName == null) versionName = "";

		String version = String.format(Locale.getDefault(), "%s: %s", getString(AppResources.StringRes.SettingsAppInfoVersion), versionName);
		((TextView) findViewById(AppResources.IdRes.AppVersion)).setText(version);
	}

	public void onLicenseNotesClick(View view) {
		// The keyboard is hidden before leaving, as on the other settings screens.
		NotificationHelper.INSTANCE.hideKeyboard(this);

		InfoWebViewActivity.startLicenseNotes(this);
	}
}

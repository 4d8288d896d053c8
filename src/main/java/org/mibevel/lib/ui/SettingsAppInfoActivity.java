package org.mibevel.lib.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.utils.ConnectivityUtils;
import org.mibevel.lib.utils.ui.UiUtils;

public class SettingsAppInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_settings_app_info);
		setActionBarTitle(AppResources.StringRes.SettingsAppInfoTitle);

		String versionName = ConnectivityUtils.getVersionName(getApplicationContext());
		// A missing version name becomes empty, because %s would otherwise print the text "null"
		// after the label.
		if (versionName == null) versionName = "";

		String version = String.format(Locale.getDefault(), "%s: %s", getString(AppResources.StringRes.SettingsAppInfoVersion), versionName);
		((TextView) findViewById(AppResources.IdRes.AppVersion)).setText(version);
	}

	public void onLicenseNotesClick(View view) {
		UiUtils.hideKeyboard(view);

		InfoWebViewActivity.startLicenseNotes(this);
	}
}

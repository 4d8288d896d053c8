/*
 * Shows a web page inside the app: the launching intent carries a URL and an optional title, and
 * the screen loads that URL into its WebView, keeping every followed link in the same view.
 * startLicenseNotes builds such an intent for a localized credits page.
 */
package org.mibevel.lib.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.mibevel.lib.AppResources;

public class InfoWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_info_webview);
        // The resource title is the default; a "keyTitle" extra replaces it below.
        setToolbarTitleRes(AppResources.StringRes.WebViewTitle);

        String title = getIntent().getStringExtra("keyTitle");
        String url = getIntent().getStringExtra("keyUrl");
        if (title != null) {
            setToolbarTitle(title);
        }

        // Without a "keyUrl" extra the WebView stays empty.
        if (url != null) {
            WebView webView = (WebView) findViewById(AppResources.IdRes.webview);
            webView.loadUrl(url);
            webView.setWebViewClient(new UrlLoadingWebViewClient());
        }
    }

    /**
     * Both overloads load the target in the same WebView and return true, so a tapped link never
     * leaves the app for another browser.
     */
    private final class UrlLoadingWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    public static void startLicenseNotes(Context context){
        // The "/en/" path segment is swapped for the language key, e.g. key "de" gives
        // ".../de/app/info/...".
        String url = "https://www.routeplanner.example/en/app/info/imprint/credits/mobile.html".replace("/en/","/"+ context.getString(AppResources.StringRes.LanguageKey) +"/");
        String title = context.getString(AppResources.StringRes.SettingsAppInfoLicenseNotes);

        Intent intent = new Intent(context, InfoWebViewActivity.class);
        intent.putExtra("keyTitle", title);
        intent.putExtra("keyUrl", url);
        context.startActivity(intent);
    }
}

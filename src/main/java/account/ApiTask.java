/*
 * Runs one server API call with shared result bookkeeping. A subclass implements doRequest and
 * sets succeeded. execute resets the result fields, puts the stored access token on the default
 * API client and calls doRequest at most twice. On a 401 it runs refreshAccessToken, which posts
 * the refresh token to the token endpoint. That step saves the new token pair and triggers an
 * account sync, or logs the user out if anything goes wrong. Callers read statusCode, serverCode
 * and errorMessage after execute returns.
 */
package account;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonParseException;

import io.swagger.client.ApiException;
import io.swagger.client.Configuration;
import io.swagger.client.JSON;
import io.swagger.client.model.MibevelApiException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import app.units.ApiConfig;
import app.units.ApiResponseStatus;
import logging.Logger;
import org.mibevel.lib.StringIds;
import org.mibevel.lib.utils.shared.PreferenceStore;
import sync.AccountSync;
import network.NameValuePair;

public abstract class ApiTask {

    protected final Context context;
    protected final PreferenceStore prefs;
    /**
     * Only a subclass's doRequest sets this to true; execute clears it before the first attempt.
     */
    protected boolean succeeded = false;
    /**
     * A 404 and a second 401 both leave this false, so isFailed and isSuccess can both be false.
     */
    protected boolean failed = false;
    /**
     * Holds the HTTP status of the last ApiException, or -1 after execute when none was thrown.
     */
    protected int statusCode;
    protected String errorMessage;
    /**
     * Starts at -1 in execute and is changed only when the error body carries a code.
     */
    protected int serverCode;

    public ApiTask(Context context) {
        this.context = context;
        this.prefs = PreferenceStore.getInstance(context);
    }

    /**
     * Parses the error body into the server's error model and prefers its user-facing message,
     * falling back to the plain message when that is null or empty; only a JsonParseException is
     * caught, yielding the localized unparsable-response text.
     */
    private void handleApiException(ApiException ae) {
        try {
            JSON json = new JSON();
            MibevelApiException error = json.deserialize(ae.getResponseBody(), MibevelApiException.class);
            if (null == error) {
                errorMessage = "Got no error message (MibevelApiException was null).";
            } else {
                if (null != error.getErrorUserMessage() && !error.getErrorUserMessage().isEmpty()) {
                    errorMessage = error.getErrorUserMessage();
                } else {
                    errorMessage = error.getMessage();
                }
                if (null!=error.getCode()) {
                    serverCode = error.getCode();
                }
            }
        } catch (JsonParseException e) {
            Logger.error(e);
            errorMessage = context.getString(StringIds.errorResponseUnparsable);
        }
    }

    public int getServerCode() {
        return serverCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        // Callers always get a non-null text: "unknown" is returned while no message has been
        // recorded.
        return null != errorMessage ? errorMessage : "unknown";
    }

    public boolean isSuccess() {
        return succeeded;
    }

    /**
     * Reports its outcome only through side effects: either stored tokens and a sync trigger, or a
     * logout.
     */
    protected void refreshAccessToken() {
        String url = ApiConfig.tokenUrl;

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();

        try {
            URL urlToRequest = new URL(Uri.decode(builder.toString()));
            URLConnection urlConnection = urlToRequest.openConnection();

            ((HttpURLConnection) urlConnection).setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);
            urlConnection.setUseCaches(false);
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setRequestProperty("Cache-Control", "no-cache");
            // Starts the query
            urlConnection.connect();

            StringBuilder sb = new StringBuilder();

            ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

            data.add(new NameValuePair("client_id", ApiConfig.appScheme));
            data.add(new NameValuePair("client_secret", "CLIENT_SECRET_PLACEHOLDER"));
            data.add(new NameValuePair("refresh_token", prefs.getRefreshToken()));
            data.add(new NameValuePair("grant_type", "refresh_token"));
            data.add(new NameValuePair("redirect_uri", ApiConfig.authResultUrl));
            data.add(new NameValuePair("scope", "way profile contest"));

            // Builds a form-encoded body with UTF-8 names and values, each pair followed by '&',
            // so two pairs give a=1&b=2& with a trailing separator.
            for (NameValuePair pair : data) {
                String tkey = URLEncoder.encode(pair.getName(), "UTF-8");
                String tval = URLEncoder.encode(pair.getValue(), "UTF-8");
                sb.append(tkey);
                sb.append("=");
                sb.append(tval);
                sb.append("&");
            }

            BufferedOutputStream wr = new BufferedOutputStream((urlConnection).getOutputStream());
            wr.write(sb.toString().getBytes());
            wr.flush();
            wr.close();

            int status = ((HttpURLConnection) urlConnection).getResponseCode();

            // Only exactly 200 counts as success; any other status, including other 2xx codes,
            // logs the user out.
            if (status == 200) {
                InputStream is = urlConnection.getInputStream();
                ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();

                byte[] buf = new byte[1024];
                int len;

                try {
                    // Copies the reply in 1 KB chunks until read returns -1; the finally closes
                    // the stream and disconnects even when reading fails.
                    while ((len = is.read(buf)) != -1) {
                        responseBuffer.write(buf, 0, len);
                    }
                } finally {
                    is.close();
                    ((HttpURLConnection) urlConnection).disconnect();
                }
                responseBuffer.close();
                JSONObject tdata = new JSONObject(responseBuffer.toString());
                String accessToken = tdata.getString("access_token");
                String refreshToken = tdata.getString("refresh_token");

                // Both tokens are replaced, so the next attempt in execute reads the new access
                // token from prefs.
                prefs.setAccessToken(accessToken);
                prefs.setRefreshToken(refreshToken);

                // triggers re-sync
                AccountSync.triggerSync(context);

            } else {
                // something is wrong, clean up anyway
                LogoutTask.logout(context);
            }

        } catch (Exception e) {
            // A missing token key in the reply, a malformed URL or an I/O error all end the
            // session the same way as a non-200 reply.
            Logger.error(e);
            LogoutTask.logout(context);
        }
    }


    public void execute() {
        succeeded = false;
        failed = false;
        statusCode = -1;
        errorMessage = null;
        serverCode = -1;

        boolean finishedOk = false;
        int tries = 0;

        // Allows one retry. A 401 or a non-API exception leaves finishedOk false; for example, a
        // 401 followed by success calls doRequest twice.
        while (tries < 2 && !finishedOk) {
            try {
                // The API classes share the default client; each attempt sends the stored token,
                // so the retry after a refresh carries the new one.
                Configuration.getDefaultApiClient().setAccessToken(prefs.getAccessToken());
                doRequest();
                finishedOk = true;
            } catch (ApiException apiException) {
                statusCode = apiException.getCode();
                if (statusCode == 401) {
                    refreshAccessToken();
                    finishedOk = false;
                } else if (statusCode == 404) {
                    succeeded = false;
                    handleApiException(apiException);
                    finishedOk = true;
                } else if (statusCode >= 410) {
                    succeeded = false;
                    failed = true;
                    handleApiException(apiException);
                    finishedOk = true;
                } else {
                    succeeded = false;
                    failed = true;
                    // Status 0 gets the localized no-response text. The remaining codes, such as
                    // 400, 403 or 405 to 409, keep the exception's own message without reading the
                    // body.
                    if (statusCode == 0 && context != null) {
                        errorMessage = context.getString(StringIds.errorNoResponse);
                    } else {
                        errorMessage = apiException.getLocalizedMessage();
                    }
                    finishedOk = true;
                }
                // a 401 is retried after the token refresh without logging
                if (statusCode != 401) {
                    Logger.debug(apiException, "Api call failed with status %d (%d)", statusCode, serverCode);
                }
            } catch (Exception e) {
                // Non-API exceptions are only logged. The status fields keep their reset values,
                // and the request runs once more if this was the first attempt.
                Logger.error(e);
            }
            tries++;
        }
    }

    /**
     * Implementations perform the call and set succeeded themselves; throwing ApiException hands
     * status handling to execute.
     */
    protected abstract void doRequest() throws ApiException;

    public boolean isFailed() {
        return this.failed;
    }

    public ApiResponseStatus getResult() {
        // Carries only the success flag and server code, not the HTTP status or message.
        return new ApiResponseStatus(isSuccess(), getServerCode());
    }

}

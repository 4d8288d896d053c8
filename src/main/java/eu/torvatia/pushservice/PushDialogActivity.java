/*
 * Shows a pushed title and text in a non-cancellable dialog, then on closing launches the
 * configured activity the way the home screen would. A notification tap reaches it with both texts
 * as extras; if either is missing the screen ends at once.
 */
package eu.torvatia.pushservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class PushDialogActivity extends Activity implements DialogInterface.OnClickListener
{
    @Override
    public void finish()
    {
        // With no activity class configured the dialog simply closes.
        if (PushConfig.getInstance().getActivityClass() != null)
        {
            Intent intent = new Intent(PushDialogActivity.this, PushConfig.getInstance().getActivityClass());
            // NEW_TASK together with the MAIN action and LAUNCHER category starts the target as a
            // launcher start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        }

        super.finish();
        // Zero animations so this screen disappears without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() == null)
        {
            finish();
            return;
        }

        String title = getIntent().getExtras().getString("intent_key_title");
        String text = getIntent().getExtras().getString("intent_key_text");

        // These early exits also go through finish, so the configured activity is still launched.
        if (title == null || text == null)
        {
            finish();
            return;
        }

        String button =  PushConfig.getInstance().getButtonLabel();

        if (button == null)
        {
            button = "OK";
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setNeutralButton(button, this)
                .setCancelable(false)
                .show();
    }
}

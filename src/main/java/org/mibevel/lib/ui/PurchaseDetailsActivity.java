/*
 * Shows one purchasable item, passed in as a serialized extra, and drives its buy flow. onCreate
 * restores the item, closing the screen if it is missing and requesting a price if none is known;
 * onResume then fills every view from the item's purchased state, price, info text and image. The
 * buy button goes through an optional confirmation and a Bluetooth LE capability check before
 * onPurchaseResult stores the resulting price text and relabels the button. finish always sends a
 * local broadcast so listeners learn the screen closed, and openDetails starts this screen for a
 * SKU looked up among the manager's items.
 */
package org.mibevel.lib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import com.crashlytics.android.Crashlytics;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.purchase.manager.PurchaseManager;
import org.mibevel.lib.errors.ErrorCode;
import org.mibevel.lib.utils.purchase.HeaderPurchaseItem;
import org.mibevel.lib.utils.purchase.PurchaseItem;
import org.mibevel.lib.utils.ui.UiUtils;

public class PurchaseDetailsActivity extends BackNavigationActivity {

    /**
     * Key under which callers put the PurchaseItem; PurchaseActivity, PurchaseOfflineMapsActivity
     * and openDetails use it.
     */
    public static final String EXTRA_PURCHASE_ITEM = "org.mibevel.mibevel_extra_purchase_item";

    private PurchaseManager purchaseManager;
    /**
     * Item from the intent; methods after onCreate dereference it, relying on onCreate closing the
     * screen when it is null.
     */
    private PurchaseItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_purchase_details);
        setActionBarTitle(AppResources.StringRes.HomeExtras);

        purchaseManager = AppNavigator.getInstance(this).getPurchaseManager();
        item = (PurchaseItem) getIntent().getSerializableExtra(EXTRA_PURCHASE_ITEM);

        if (item == null) {
            // A missing extra is reported as error code 2001 and the screen closes; finish still
            // sends the completion broadcast.
            Crashlytics.logException(new ErrorCode(2001));
            finish();
        } else {
            // Both null and empty count as an unknown price and trigger requestPrice with the
            // item's SKU.
            if (item.getPrice()==null || item.getPrice().equals("")) {
                requestPrice(item.getSku());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateViews();
    }

    @Override
    public void finish() {
        // Notify listeners that the purchase dialog is done
        Intent lIntent = new Intent(
                "triggerDialogActionPurchaseComplete");
        // Sent before super.finish on every exit path, including the missing-item case in
        // onCreate.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(lIntent);
        super.finish();
    }

    /**
     * Every view is null-checked, so a layout may leave any of them out and the rest still update.
     */
    private void updateViews() {

        TextView titleText = (TextView) findViewById(AppResources.IdRes.purchase_details_title_text_view);
        TextView heavyText = (TextView) findViewById(AppResources.IdRes.purchase_details_price_text_view);
        Button buyButton = (Button) findViewById(AppResources.IdRes.purchase_details_buy_button);
        TextView infoText = (TextView) findViewById(AppResources.IdRes.purchase_details_info_text_view);
        ImageView imageView = (ImageView) findViewById(AppResources.IdRes.purchase_details_image_view);
        ImageView purchaseIndicator = (ImageView) findViewById(AppResources.IdRes.purchase_details_is_purchased_layout);
        ViewGroup infoAfterPurchaseLayout = (ViewGroup) findViewById(AppResources.IdRes.purchase_details_info_after_purchase);
        TextView infoAfterPurchaseText = (TextView) findViewById(AppResources.IdRes.purchase_details_info_after_purchase_text);

        if (titleText != null) titleText.setText(item.getTitle());
        if (buyButton != null) {
            buyButton.setText(AppResources.StringRes.PurchaseBuy);
        }
        // Purchased items hide the buy button and show the bought label and indicator; the extra
        // info block appears only when the manager maps this SKU to a string resource.
        if (item.isPurchased()) {
            if (heavyText != null) {
                heavyText.setVisibility(View.VISIBLE);
                heavyText.setText(AppResources.StringRes.PurchaseBought);
            }
            if (buyButton != null) {
                buyButton.setEnabled(false);
                buyButton.setVisibility(View.GONE);
            }
            if (purchaseIndicator != null) purchaseIndicator.setVisibility(View.VISIBLE);
            Map<String, Integer> map = purchaseManager.getInfoStringIds();
            if (item.getSku() != null && map.containsKey(item.getSku())) {
                if (infoAfterPurchaseLayout != null) {
                    infoAfterPurchaseLayout.setVisibility(View.VISIBLE);
                }
                if (infoAfterPurchaseText != null) {
                    infoAfterPurchaseText.setText(map.get(item.getSku()));
                }
            }
        } else {
            if (heavyText != null) heavyText.setVisibility(View.GONE);
            if (buyButton != null) {
                // A price shorter than two characters is ignored and the button keeps its generic
                // buy label.
                if (item.getPrice() != null && item.getPrice().length() > 1) {
                    buyButton.setText(item.getPrice());
                }
                buyButton.setVisibility(View.VISIBLE);
                buyButton.setEnabled(true);
            }
            if (purchaseIndicator != null) purchaseIndicator.setVisibility(View.GONE);
            if (infoAfterPurchaseLayout != null) infoAfterPurchaseLayout.setVisibility(View.GONE);
        }

        // Header items never show the bought label, even when purchased.
        if (item instanceof HeaderPurchaseItem && heavyText != null) {
            heavyText.setVisibility(View.GONE);
        }

        if (infoText != null) {
            final String line=getString(item.getInfoResource());
            int ind=line.indexOf("\n- ");
            // Text made only of "- " entries becomes bullet paragraphs with a 15-pixel gap: "-
            // A\n- B" is prefixed with a newline and split into ["", "A", "B"], the empty first
            // piece is dropped, and "A\n" and "B\n" are bulleted.
            if (line.startsWith("- ")) {
                final SpannableString[] ss;
                final String[] tmp=("\n"+line).split("\n- ");
                ss = new SpannableString[tmp.length-1];
                for (int i=0; i<ss.length; i++) {
                    final String s=tmp[i+1]+"\n";
                    ss[i]=new SpannableString(s);
                    ss[i].setSpan(new BulletSpan(15), 0, s.length(), 0);
                }
                infoText.setText(TextUtils.concat(ss));
            } else if (ind!=-1) {
                final String[] tmp=line.split("\n- ");
                // tmp.length-1+1 equals tmp.length: one plain intro plus one bulleted entry per
                // remaining piece.
                final SpannableString[] ss = new SpannableString[tmp.length-1+1];
                ss[0]=new SpannableString(line.substring(0,ind)+"\n");
                for (int i=1; i<ss.length; i++) {
                    final String s=tmp[i]+"\n";
                    ss[i]=new SpannableString(s);
                    ss[i].setSpan(new BulletSpan(15), 0, s.length(), 0);
                }
                infoText.setText(TextUtils.concat(ss));
            } else {
                infoText.setText(line);
            }
        }

        if (imageView != null) {
            // A zero image resource hides the image view instead of showing an empty one.
            if (item.getImageResource() != 0) {
                imageView.setImageResource(item.getImageResource());
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For the Bluetooth SKU the user must first confirm the external-device notice; its continue
     * button then calls startPurchase.
     */
    public void onClickBuyButton(View view) {
        UiUtils.hideKeyboard(view);

        if (item.getSku().equals(purchaseManager.getBluetoothSku())) {
            showConfirmDialog(AppResources.StringRes.PurchaseInfoDialogExternalDevices);
        } else {
            startPurchase();
        }
    }

    private void startPurchase() {
        if (item == null || item.getSku() == null) return;

        // The Bluetooth SKU requires Bluetooth LE on the device; without it only an explanatory
        // dialog is shown.
        if (item.getSku().equals(purchaseManager.getBluetoothSku())
                && !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showBluetoothUnavailableDialog();
        } else {
            // The item's default price text is passed as the result data, which onPurchaseResult
            // writes back as the price and button label.
            onPurchaseResult(item.getSku(), item.getDefaultPrice());
        }
    }

    /**
     * Stores data as the item's price text and shows it on the buy button unless the item is
     * already purchased.
     */
    @Override
    protected void onPurchaseResult(String sku, String data) {
        // Apply price to purchase item
        if (item != null) {
            item.setPrice(data);
        }

        updateBuyButton(data);
    }

    private void updateBuyButton(String text) {
        if (!item.isPurchased()) {
            final View buyButton = findViewById(AppResources.IdRes.purchase_details_buy_button);
            if (buyButton != null) {
                ((Button) buyButton).setText(text);
            }
        }
    }

    private void showBluetoothUnavailableDialog() {
        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // The dialog only informs; OK just dismisses it.
        new AlertDialog.Builder(this)
                .setTitle(AppResources.StringRes.GlobalAttention)
                .setMessage(AppResources.StringRes.BluetoothLENotAvailable)
                .setNeutralButton(AppResources.StringRes.GlobalOk, closeListener)
                .show();
    }

    private void showConfirmDialog(int messageId) {
        DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPurchase();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // Cancel simply dismisses; only Continue proceeds to startPurchase, which repeats the null
        // and Bluetooth LE checks.
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(AppResources.StringRes.GlobalContinue, continueListener)
                .setNegativeButton(AppResources.StringRes.GlobalCancel, cancelListener)
                .show();
    }

    /**
     * Linear search over the manager's items: the first whose SKU equals productId is opened, and
     * if none matches nothing happens; productId must not be null.
     */
    public static void openDetails(Context context, String productId) {
        PurchaseManager manager = AppNavigator.getInstance(context).getPurchaseManager();
        for (PurchaseItem item : manager.getPurchaseItems(context)) {
            if (productId.equals(item.getSku())) {
                Intent intent = new Intent(context, PurchaseDetailsActivity.class);
                intent.putExtra(EXTRA_PURCHASE_ITEM, item);
                context.startActivity(intent);
                break;
            }
        }
    }
}

/*
 * Lists the purchasable extras and fills in their store prices. onCreate loads the items from the
 * shared PurchaseManager and creates a BillingHelper that reports back to this activity; once its
 * setup succeeds, onSetupFinished queries the store for every non-header SKU, and
 * onInventoryQueried copies the returned prices into the items. refreshItemStates recomputes each
 * item's unlocked flag from FeatureAccess and rebuilds the list adapter; it runs on each resume
 * and after each price query. Taps open a continent chooser, the offline maps list or the details
 * screen depending on the item type, and the billing helper is disposed when the activity is
 * destroyed.
 */
package org.mibevel.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import eu.torvatia.billing.util.BillingResult;
import eu.torvatia.billing.util.InAppBillingHelper;
import eu.torvatia.billing.util.Inventory;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.purchase.manager.PurchaseManager;
import org.mibevel.lib.purchase.billing.BillingHelper;
import org.mibevel.lib.purchase.billing.BillingListener;
import org.mibevel.lib.ui.offlinemaps.ChooseContinentActivity;
import org.mibevel.lib.utils.purchase.ContinentPurchaseItem;
import org.mibevel.lib.utils.purchase.HeaderPurchaseItem;
import org.mibevel.lib.utils.purchase.OfflineMapsPurchaseItem;
import org.mibevel.lib.utils.purchase.PurchaseItem;
import org.mibevel.lib.utils.purchase.PurchaseListAdapter;
import org.mibevel.lib.utils.access.FeatureAccess;
import org.mibevel.lib.utils.ui.UiUtils;
import org.mibevel.lib.view.tracking.ListViewTracker;

public class PurchaseActivity extends LibNavActivity implements
        AdapterView.OnItemClickListener, InAppBillingHelper.InventoryQueryListener, BillingListener {

    /**
     * Shared by the adapter, the store query and the unlock refresh; prices and unlock flags are
     * written into these objects in place.
     */
    private List<PurchaseItem> purchaseItems;
    private PurchaseManager purchaseManager;
    private ListView listView;
    private BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_purchase);
        setActionBarTitle(AppResources.StringRes.HomeExtras);

        purchaseManager = AppNavigator.getInstance(this).getPurchaseManager();
        // The helper calls onSetupFinished on this activity once setup ends, which starts the
        // price query.
        billingHelper = new BillingHelper(getApplicationContext(), purchaseManager.getBillingKey(), this);

        purchaseItems = purchaseManager.getPurchaseItems(this);
        listView = (ListView) findViewById(AppResources.IdRes.purchase_list_view);

        // Runs after purchaseItems is loaded, since that list is passed in.
        purchaseManager.initialize(this, purchaseItems);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshItemStates();
        // Tracking is re-registered on every resume, after refreshItemStates has set the adapter.
        ListViewTracker.getInstance().track(listView);
    }

    /**
     * Called when BillingHelper has initialized and set up itself
     * @param billingHelper reference to the initialized helper
     * @param successful whether an error occurred (false), or not (true)
     */
    @Override
    public void onSetupFinished(BillingHelper billingHelper, boolean successful) {
        if (successful) {
            // Build query
            List<String> skuList = new ArrayList<String>();
            // Header items are skipped here and in the price loop below, so only product entries
            // are queried.
            for (PurchaseItem purchaseItem : purchaseItems) {
                if (!(purchaseItem instanceof HeaderPurchaseItem)) {
                    skuList.add(purchaseItem.getSku());
                }
            }

            // Execute query
            billingHelper.queryInventory(skuList, this);
        } else {
            // Show error message
            UiUtils.showMessage(this, getString(AppResources.StringRes.GlobalError),
                                      getString(AppResources.StringRes.GooglePlayStoreErrorInit));
        }
    }

    /**
     * Called when BillingHelper has queried Google Play Store for items and their prices
     */
    @Override
    public void onInventoryQueried(BillingResult result, Inventory inventory) {
        // Process the return values
        if (result.isFailure()) {
            // On failure no price changes and the list is not refreshed; items keep the prices
            // they had.
            Log.w(getClass().getName(), "IabResult Error occoured: " + result.getMessage());
            return;
        }

        for (PurchaseItem purchaseItem : purchaseItems) {
            if (purchaseItem instanceof HeaderPurchaseItem) continue;

            // SKUs the store did not return keep their existing price.
            if (inventory.hasDetails(purchaseItem.getSku())) {
                purchaseItem.setPrice(inventory.getDetails(purchaseItem.getSku()).getPrice());
            }
        }

        // Update UI with new item states
        refreshItemStates();
    }

    /**
     * Handles user tapping on item in ListView.
     * Therefore different actions are possible, depending on the type of item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        UiUtils.hideKeyboard(parent);

        // Continent and offline map entries are checked before the generic case, which passes the
        // item itself as a serializable extra to the details screen.
        PurchaseItem purchaseItem = (PurchaseItem) parent.getItemAtPosition(position);
        if (purchaseItem instanceof ContinentPurchaseItem) {
            startActivity(new Intent(PurchaseActivity.this, ChooseContinentActivity.class));
        } else if  (purchaseItem instanceof OfflineMapsPurchaseItem) {
            startActivity(new Intent(PurchaseActivity.this, OfflineMapsListActivity.class));
        } else {
            Intent intent = new Intent(PurchaseActivity.this, PurchaseDetailsActivity.class);
            intent.putExtra(PurchaseDetailsActivity.EXTRA_PURCHASE_ITEM, purchaseItem);
            startActivity(intent);
        }
    }

    /**
     * Recomputes the unlocked flag of every non-header item and installs a fresh adapter over the
     * same list; does nothing if the list view or items are missing.
     */
    private void refreshItemStates() {
        // Make sure all needed instance fields are loaded
        if (listView == null
                || purchaseItems == null
                || getApplicationContext() == null) {
            return;
        }

        // Refresh the locked/unlocked states of items
        final FeatureAccess featureAccess = FeatureAccess.getInstance(getApplicationContext());
        for (PurchaseItem purchaseItem : purchaseItems) {
            if (purchaseItem instanceof ContinentPurchaseItem) {
                purchaseItem.setUnlocked(!featureAccess.isFullVersion());
            } else if (purchaseItem instanceof HeaderPurchaseItem) {
                continue;
            } else if (purchaseItem.getSku().equals(purchaseManager.getBluetoothSku())) {
                purchaseItem.setUnlocked(featureAccess.getProgress() == 100);
            } else {
                purchaseItem.setUnlocked(featureAccess.getProgress(purchaseItem.getSku()) == 100);
            }
        }

        // A new adapter is built on each call instead of notifying the old one, and the click
        // listener is re-attached with it.
        listView.setAdapter(new PurchaseListAdapter(this,
                AppResources.LayoutRes.activity_purchase_listitem, AppResources.IdRes.label, purchaseItems));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposes the helper created in onCreate so its store connection does not outlive the
        // screen.
        if (billingHelper != null) {
            billingHelper.dispose();
        }
    }
}

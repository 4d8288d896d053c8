/*
 * Lists the offline-map products of one continent, taken from the "keyContinent" extra and built
 * by PurchaseItemsFactory. As in the main purchase list, a BillingHelper reports setup to
 * onSetupFinished, which queries prices for every item's SKU, and onInventoryQueried writes the
 * prices into the items before calling refreshItemStates. Here the adapter is created once in
 * onCreate, and each refresh changes the same items in place and calls notifyDataSetChanged. Taps
 * open the offline maps screen or the details screen.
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
import org.mibevel.lib.purchase.PurchaseItemsFactory;
import org.mibevel.lib.purchase.manager.PurchaseManager;
import org.mibevel.lib.purchase.billing.BillingHelper;
import org.mibevel.lib.purchase.billing.BillingListener;
import org.mibevel.lib.offlinemaps.model.Continent;
import org.mibevel.lib.ui.offlinemaps.OfflineMapsActivity;
import org.mibevel.lib.utils.purchase.PurchaseItem;
import org.mibevel.lib.utils.purchase.PurchaseListAdapter;
import org.mibevel.lib.utils.access.FeatureAccess;
import org.mibevel.lib.utils.ui.UiUtils;

public class PurchaseOfflineMapsActivity extends LibNavActivity implements AdapterView.OnItemClickListener,
        InAppBillingHelper.InventoryQueryListener, BillingListener {

    private List<PurchaseItem> purchaseItems;
    private ListView listView;
    private BillingHelper billingHelper;
    /**
     * The FeatureAccess singleton, used both for the continent check and for per-SKU progress.
     */
    private FeatureAccess downloadStatus;
    private Continent continent;

    /**
     * Static, so the flag is shared by every instance of this activity for the life of the
     * process.
     */
    private static boolean offlineMapsUnlocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_purchase);
        setActionBarTitle(AppResources.StringRes.HomeExtras);

        PurchaseManager purchaseManager = AppNavigator.getInstance(this).getPurchaseManager();

        // The continent extra must be present: refreshItemStates dereferences it on each resume.
        continent = (Continent) getIntent().getSerializableExtra("keyContinent");
        purchaseItems = PurchaseItemsFactory.createItems(this, continent);
        billingHelper = new BillingHelper(getApplicationContext(), purchaseManager.getBillingKey(), this);

        downloadStatus = FeatureAccess.getInstance(getApplicationContext());
        listView = (ListView) findViewById(AppResources.IdRes.purchase_list_view);
        // The adapter keeps this same list, so later changes made in place show up after
        // notifyDataSetChanged.
        listView.setAdapter(new PurchaseListAdapter(this,
                                                    AppResources.LayoutRes.activity_purchase_listitem,
                                                    AppResources.IdRes.label,
                                                    purchaseItems
        ));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy (){
        super.onDestroy();

        if (billingHelper != null) {
            billingHelper.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshItemStates();
    }

    @Override
    public void onSetupFinished(BillingHelper billingHelper, boolean successful) {
        if (successful) {
            // Build query
            List<String> skuList = new ArrayList<String>();
            // Unlike PurchaseActivity, no items are filtered out before the query.
            for (PurchaseItem purchaseItem : purchaseItems) {
                skuList.add(purchaseItem.getSku());
            }

            // Execute query
            billingHelper.queryInventoryForSkus(skuList, this);
        } else {
            UiUtils.showMessage(this, getString(AppResources.StringRes.GlobalError),
                                      getString(AppResources.StringRes.GooglePlayStoreErrorInit));
        }
    }

    @Override
    public void onInventoryQueried(BillingResult result, Inventory inventory) {
        if (result.isFailure()) {
            // On failure prices stay as they were and the list is not refreshed.
            Log.w(getClass().getName(), "IabResult Error occoured: " + result.getMessage());
            return;
        }

        for (PurchaseItem purchaseItem : purchaseItems) {
            // Only SKUs with store details get a price; others keep theirs.
            if (inventory.hasDetails(purchaseItem.getSku())) {
                purchaseItem.setPrice(inventory.getDetails(purchaseItem.getSku()).getPrice());
            }
        }

        // Update UI with new item states
        refreshItemStates();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        UiUtils.hideKeyboard(parent);

        PurchaseItem purchaseItem = (PurchaseItem) parent.getItemAtPosition(position);
        // Only a purchased item while the static flag is set leads to the map screen, with the
        // comingFromExtras extra set to true; every other tap opens the details screen.
        if (purchaseItem.isPurchased() && offlineMapsUnlocked) {
            Intent intent = new Intent(PurchaseOfflineMapsActivity.this, OfflineMapsActivity.class);
            intent.putExtra("OfflineMapsActivity.comingFromExtras", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(PurchaseOfflineMapsActivity.this, PurchaseDetailsActivity.class);
            intent.putExtra(PurchaseDetailsActivity.EXTRA_PURCHASE_ITEM, purchaseItem);
            startActivity(intent);
        }
    }

    private void refreshItemStates() {
        // Make sure all needed instance fields are loaded
        if (listView == null
                || purchaseItems == null
                || getApplicationContext() == null) {
            return;
        }

        // Refresh the locked/unlocked states of items
        boolean continentUnlocked = continent.isUnlocked(downloadStatus);
        for (PurchaseItem purchaseItem : purchaseItems) {
            // An unlocked continent unlocks every item; otherwise an item is unlocked only when
            // its own progress is exactly 100, e.g. 99 leaves it locked.
            purchaseItem.setUnlocked(continentUnlocked || downloadStatus.getProgress(purchaseItem.getSku()) == 100);
        }


        ((PurchaseListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}

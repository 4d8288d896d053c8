/*
 * Shows a way's details in a tabbed ViewPager, fed by a WayDetailsViewModel created with the way
 * id from the launching intent. Because the view model is scoped to this activity, fragments that
 * ask for it with the same activity get the same instance. The intent must carry "_id", or the
 * activity logs and closes. It must also carry "way_details_mode", which picks the options menu
 * and shapes how save, delete and back behave. The adapter is built on the first non-null way, and
 * save status updates drive the messages and the closing.
 */
package org.mibevel.lib.ui.waydetails_v2;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.error.ErrorCode;
import org.mibevel.lib.ui.LibNavActivity;
import org.mibevel.lib.ui.RecorderActivity;
import org.mibevel.lib.ui.common.ActivityHelper;
import org.mibevel.lib.ui.feedback.FeedbackFragment;
import org.mibevel.lib.utils.share.ShareHelper;
import org.mibevel.lib.utils.ui.UiUtils;
import org.mibevel.lib.view.snackbar.ListViewTracker;
import snackbar.SnackbarHelper;
import org.mibevel.lib.view.tabs.MibevelTabLayout;

public class WayDetailsActivity extends LibNavActivity
                                implements ViewPager.OnPageChangeListener {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Private Members
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private ViewPager                   pager;
    /**
     * Bound to the pager once, when the adapter is first built in the way observer.
     */
    private MibevelTabLayout             tabLayout;
    /**
     * Null until the first way arrives. showWay tests it, so the adapter is built only once.
     */
    private WayDetailsPagerAdapter      adapter     = null;
    private WayDetailsViewModel         viewModel;
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, so every caller checks it first.
     */
    private MenuItem                    editMenuItem = null;
    /**
     * Wanted visibility of the edit item, kept apart from the item because a page can be selected,
     * or state restored, before the menu exists.
     */
    private boolean                     editItemVisible = false;

    // saved way id
    private long                        wayId = -1;

    // waydetail mode
    public enum WayDetailsMode
    {
        ROUTING_REQUEST,
        RECORD,
        OWN_OR_BOOKMARKED
    }
    /**
     * Read from the intent's serializable extra. onCreateOptionsMenu, save handling, delete and
     * back all branch on it.
     */
    private WayDetailsMode mode;


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Activity Overwrites
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    @SuppressWarnings({"unchecked", "RestrictTo", "AccessStaticViaInstance"})
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        // first, call parent
        super.onCreate(savedInstanceState);

        // set layout
        setContentView(AppResources.LayoutRes.activity_waydetails);

        // set toolbartitle
        setToolbarTitle("");

        // get views
        this.pager = findViewById( AppResources.IdRes.activity_waydetails_viewpager );
        this.tabLayout = findViewById( AppResources.IdRes.activity_waydetails_tablayout );

        // get saved waydetails mode
        Bundle bundle = getIntent().getExtras();

        // init?
        if (null == bundle || !bundle.containsKey("_id") )
        {
            // Without a way id nothing can load, so ErrorCode 2000 is reported to Crashlytics and
            // the activity closes. The return stops the rest of onCreate from running.
            com.crashlytics.android.Crashlytics.logException( new ErrorCode( 2000) );
            finish();
            return;
        }

        // fetch the way id
        wayId = bundle.getLong("_id");

        // test waydetail mode
        if ( !bundle.containsKey("way_details_mode")) {
            // A missing mode fails hard, because menu creation and back handling depend on it.
            throw new RuntimeException("You have to set the way details mode!");
        }

        // get way details mode
        mode = (WayDetailsMode)bundle.getSerializable("way_details_mode");

        // create view model
        this.viewModel = ViewModelProviders
                .of(this, new WayDetailsViewModel.Factory(
                                        getApplication(),
                                        wayId))
                .get(WayDetailsViewModel.class);

        // get saved instance data
        if ( null != savedInstanceState )
        {
            // Restores the edit item's visibility; onCreateOptionsMenu applies it once the menu is
            // rebuilt.
            editItemVisible = savedInstanceState.getBoolean("edit_item_visible");
        }

        // get way
        viewModel.getWay().observe(WayDetailsActivity.this,
                                   new Observer() {
                                       @Override
                                       public void onChanged(@Nullable Object o) {

                                           showWay((Way) o);
                                       }

                                       // Ignores null emissions. The first real way creates the
                                       // adapter and binds the pager and tabs; later emissions
                                       // leave the pager as it is.
                                       public void showWay(@Nullable Way way) {

                                           // no way loaded -> leave
                                           if (null == way) {
                                               return;
                                           }

                                           // way loaded, we can now initialise views
                                           if (null == adapter) {

                                               // Adapter
                                               adapter = new WayDetailsPagerAdapter(
                                                                   getSupportFragmentManager(),
                                                                   WayDetailsActivity.this,
                                                                   true );

                                               // attach to pager view
                                               pager.setAdapter(adapter);
                                               // Keeps every page alive offscreen, so swiping never
                                               // destroys a page fragment and its observers.
                                               pager.setOffscreenPageLimit(adapter.getCount());
                                               // The listener is added only here, after the adapter
                                               // exists, so onPageSelected can use adapter safely.
                                               pager.addOnPageChangeListener(WayDetailsActivity.this);

                                               // setup tablayout
                                               tabLayout.setupWithPager(pager, false);
                                           }
                                       }
                                   }
        );

        viewModel.getStatus().observe(WayDetailsActivity.this,
                                      new Observer() {
                                          @Override
                                          public void onChanged(@Nullable Object o) {

                                              handleSaveResult((WayDetailsViewModel.SaveStatus)o);
                                          }

                                          // SAVED and SAVED_LOCALLY differ only in their message,
                                          // GlobalSaved versus WaySyncFailed. A null status, or
                                          // any status other than the three handled ones, is
                                          // ignored.
                                          public void handleSaveResult(@Nullable WayDetailsViewModel.SaveStatus status) {

                                              if (status!=null) {
                                                  switch (status)
                                                  {
                                                      case SAVED:
                                                      case SAVED_LOCALLY:
                                                          int message;
                                                          if (status==WayDetailsViewModel.SaveStatus.SAVED) {
                                                              message = AppResources.StringRes.GlobalSaved;
                                                          } else {
                                                              message = AppResources.StringRes.WaySyncFailed;
                                                          }

                                                          // for records, show the message globally and close the details
                                                          if (mode == WayDetailsMode.RECORD) {
                                                              // The RECORD branch also bumps the feedback counter
                                                              // and returns RESULT_OK to the caller.
                                                              FeedbackFragment.increaseFeedbackToolCounter(getApplicationContext());
                                                              ListViewTracker.getInstance().showMessage(message, 0);
                                                              setResult(RESULT_OK);
                                                              finish();
                                                          } else {
                                                              // Other modes stay on screen, with a snackbar
                                                              // anchored to the pager.
                                                              SnackbarHelper.make(pager, message, 0).show();
                                                          }
                                                          break;

                                                      // A delete closes the screen without setting a
                                                      // result.
                                                      case DELETED:
                                                          finish();
                                                          break;
                                                  }
                                              }
                                          }
                                      });
    }

    /**
     * Each mode inflates its own menu and keeps that menu's edit item. The item's visibility comes
     * from editItemVisible, which is set by page selection or by restored state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        switch (mode)
        {
            // check waydetails mode, inflate menu and store reference to edit item
            case ROUTING_REQUEST:
                getMenuInflater().inflate(AppResources.MenuRes.activity_way_details_routing_request, menu);
                editMenuItem = menu.findItem(AppResources.IdRes.action_edit_request);
                break;
            case RECORD:
                getMenuInflater().inflate(AppResources.MenuRes.activity_way_details_record, menu);
                editMenuItem = menu.findItem(AppResources.IdRes.action_edit_record);
                break;
            case OWN_OR_BOOKMARKED:
                getMenuInflater().inflate(AppResources.MenuRes.activity_way_details_own_or_bookmarked, menu);
                editMenuItem = menu.findItem(AppResources.IdRes.action_edit);
                break;
        }

        // set visible of edit item
        editMenuItem.setVisible(editItemVisible);

        return true;
    }



    /**
     * Starts recording only when UiUtils finds a location provider; otherwise the tap does
     * nothing.
     */
    public void onStartClick( MenuItem item) {

        // provider available to start
        if( UiUtils.findLocationProvider( (Context) this) != null ) {
            // start recording
            startRecording();
        }
    }

    /**
     * Saving needs a non-empty title. With an empty title a snackbar asks for one and saveWay is
     * not called. The result comes back later through the status observer.
     */
    public void onSaveClick(MenuItem item) {

        Way way = viewModel.getWay().getValue();

        if ( null!= way) {
            // check if title is set
            if (way.getTitle().isEmpty()) {
                // show error
                SnackbarHelper.make(pager, AppResources.StringRes.WayDetailsNoTitleDlgMsg, 0).show();

            } else {
                viewModel.saveWay();
            }
        }
    }

    public void onEditClick(MenuItem item) {
    }

    /**
     * After the user confirms, a RECORD way with a server id below 1 is dropped by closing with
     * RESULT_CANCELED. Any other way goes through deleteWay, whose DELETED status then closes the
     * screen.
     */
    public void onDeleteClick( MenuItem item ) {

        // my ways or bookmark?
        final Way way = viewModel.getWay().getValue();

        if( way == null)
        {
            return;
        }

        UiUtils.showConfirmDialog(this,
                                  AppResources.StringRes.WayDetailsDeleteDlgMsg,
                                  new Runnable() {
                                      @Override
                                      public void run() {

                                          // record?
                                          if (mode == WayDetailsMode.RECORD && way.getServerId() < 1)
                                          {
                                              setResult(RESULT_CANCELED);
                                              finish();
                                          } else {
                                              // delete the way
                                              viewModel.deleteWay();
                                          }
                                      }
                                  });
    }

    /**
     * Shares through ShareHelper with no listener, and does nothing until the way has loaded.
     */
    public void onShareClick(MenuItem item) {

        // my way or bookmark?
        Way way = viewModel.getWay().getValue();

        if( way != null ) {
            new ShareHelper( this, null, way ).share();
        }
    }

    /**
     * Fragments pass this id to the view model Factory when they ask for the shared view model.
     */
    public long getWayId()
    {
       return wayId;
    }

    /**
     * Before a way loads, back leaves at once. For a RECORD way with a server id below 1, a dialog
     * offers discard (close with RESULT_CANCELED), save (result via the status observer) or just
     * closing the dialog and staying.
     */
    @Override
    @SuppressWarnings({"unchecked", "broadcast"})
    public void onBackPressed()
    {
        // nothing to do?
        Way way = viewModel.getWay().getValue();
        if ( null == way ) {
            super.onBackPressed();
            return;
        }

        // on record, we should ask for storing the record
        if (mode == WayDetailsMode.RECORD && way.getServerId() < 1)
        {
            DialogInterface.OnClickListener dontSaveListener =
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // just close the dialog
                      dialog.dismiss();
                  }
              };

            DialogInterface.OnClickListener saveListener =
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // save
                      dialog.dismiss();
                      viewModel.saveWay();
                  }
              };

            DialogInterface.OnClickListener discardListener =
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      // discard and close the details
                      dialog.dismiss();
                      setResult(RESULT_CANCELED);
                      finish();
                  }
              };

            UiUtils.showYesNoDialog(this, discardListener, saveListener, dontSaveListener, false);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState( Bundle outState)
    {
        super.onSaveInstanceState( outState );

        // Reads the live item when the menu exists, so the stored flag matches what is on screen.
        if ( null != editMenuItem ) {
            editItemVisible = editMenuItem.isVisible();
        }
        outState.putBoolean("edit_item_visible", editItemVisible  );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister this from page change listener
        if (this.pager != null) {
            // Unregisters so the pager keeps no listener reference to this destroyed activity.
            this.pager.removeOnPageChangeListener(this);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Pager Callback
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPageScrolled(final int i, final float v, final int i1) {

    }

    /**
     * The edit item shows only on the adapter's edit page, and only for the user's own way. For
     * example, page 1 with edit page 1 and isMyWay true shows it. The flag is stored even while
     * the menu is missing.
     */
    @Override
    public void onPageSelected(final int id) {

        // show edit item dependent from current page and ownership
        editItemVisible = viewModel.isMyWay() && id == adapter.getEditPagePosition();

        // set edit item visible
        if ( null != editMenuItem ) {
            editMenuItem.setVisible( editItemVisible );
        }
    }

    @Override
    public void onPageScrollStateChanged(final int i) {

    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Private functionality
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Start the recorder for the way, asking for confirmation first
     * if the way has a note
     */
    private void startRecording()
    {
        // get way
        final Way way = viewModel.getWay().getValue();

        if ( null == way ) {
            return;
        }

        Runnable action = new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent( getApplicationContext(), RecorderActivity.class );
                // RecorderActivity gets the way id under the same "_id" key this activity reads.
                intent.putExtra("_id", way.getId());
                startActivity( intent );
            }
        };

        String note = way.getNote();
        if( note != null && !note.isEmpty() )
        {
            // With a note, the recorder starts only through ActivityHelper.confirmThen; without
            // one, it starts directly.
            ActivityHelper.confirmThen( action, this );
        } else {
            action.run();
        }
    }
}

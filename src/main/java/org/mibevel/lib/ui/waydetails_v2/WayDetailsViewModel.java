/*
 * Holds the state of one way's details screen: the way record, texts derived from it, the current
 * position, a save or delete status, and a paged list of turn-by-turn instructions. The way is
 * queried through a RouteCursorLoader, and onQueryComplete publishes it. RouteHelper.onWayChanged
 * can publish it too. Either way, the forever-observer in getWay refreshes the texts, parses the
 * way's instruction JSON into the shared instructions array, invalidates the current paging source
 * so pages are rebuilt from that array, and passes way and instructions to the route helper.
 * saveWay and deleteWay write through the same loader and, for a logged-in user, queue a
 * WorkManager job; the loader callbacks then set the status. getWay and getStatus must have been
 * called before isMyWay, hasNote, saveWay or deleteWay, because those read the way and status
 * fields directly.
 */
package org.mibevel.lib.ui.waydetails_v2;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.arch.paging.PositionalDataSource;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.mibevel.lib.AppResources.StringRes;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.data.provider.RouteCursorLoader;
import org.mibevel.lib.data.provider.RouteLoadMode;
import org.mibevel.lib.data.provider.RouteUris;
import org.mibevel.lib.data.rest.workers.DeleteWayWorker;
import org.mibevel.lib.data.rest.workers.PutWayWorker;
import org.mibevel.lib.navigation.InstructionFormatter;
import org.mibevel.lib.navigation.InstructionItem;
import org.mibevel.lib.utils.ConnectivityUtils;
import org.mibevel.lib.utils.DeviceUtils;
import org.mibevel.lib.utils.StatusLiveData;
import org.mibevel.lib.utils.location.GeoPosition;
import org.mibevel.lib.utils.location.RouteHelper;
import org.mibevel.lib.utils.settings.AppSettings;

/**
 * Acts as the callback target for both the cursor loader (query, save and delete results) and the
 * route helper (position and way updates).
 */
public class WayDetailsViewModel extends AndroidViewModel implements RouteCursorLoader.RouteLoaderCallbacks, RouteHelper.RouteCallbacks {
    private MutableLiveData<Way> way = null;
    private StatusLiveData<SaveStatus> status = null;
    private LiveData<PagedList<InstructionItem>> instructionList = null;
    private MutableLiveData<String> description = null, purpose = null, bicycleType = null;
    private MutableLiveData<GeoPosition> position = null;
    private RouteHelper routeHelper = null;
    /**
     * Parsed once per way update and read by InstructionDataSource, which paging may call away
     * from the main thread; volatile makes a newly assigned array visible there.
     */
    private volatile JSONArray instructions = null;
    private RouteCursorLoader wayLoader = null;
    /**
     * Set when a way arrives after the paged list LiveData exists but before it has produced a
     * list. The paged list observer consumes it with one extra invalidation.
     */
    private boolean pendingRefresh = false;
    private long wayId;
    /**
     * UNKNOWN is the initial value set by getStatus; the others are set by the save and delete
     * paths and the loader callbacks.
     */
    public enum SaveStatus {
        SAVED,
        SAVED_LOCALLY,
        SAVE_ERROR,
        DELETED,
        DELETE_ERROR,
        UNKNOWN
    }

    /**
     * create ignores modelClass and always builds a WayDetailsViewModel, so this factory must only
     * be asked for that class.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final long wayId;
        @NonNull
        private final Application application;

        public Factory(@NonNull Application application, long wayId) {
            this.application = application;
            this.wayId = wayId;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new WayDetailsViewModel(application, wayId);
        }
    }

    /**
     * Throwing here makes any default factory fail loudly instead of producing a model with no way
     * id.
     */
    public WayDetailsViewModel(@NonNull Application application) {
        super(application);
        Log.e(getClass().getName(), "Please use the WayDetailsViewModel.Factory to initialize!");
        throw new UnsupportedOperationException();
    }

    public WayDetailsViewModel(@NonNull Application application, long wayId) {
        super(application);
        this.wayId = wayId;
        // Passing this as callbacks routes position and way changes back into onPositionChanged
        // and onWayChanged.
        routeHelper = new RouteHelper(application.getApplicationContext(), null, this);
    }

    @NonNull
    public MutableLiveData<Way> getWay() {
        // The first call creates the LiveData, attaches the observer and starts the query. Later
        // calls return the same object without querying again.
        if (way == null) {
            way = new MutableLiveData<>();

            // observeForever is not tied to any lifecycle, so this runs on every new value even
            // while no screen is observing.
            way.observeForever(new Observer<Way>() {
                @Override
                public void onChanged(@Nullable Way way) {
                    if (way == null) return;

                    updateTexts(way);

                    // Do this here, because we load the instructions from the way object
                    String instructionString = way.getInstructions();
                    // A null or empty instruction string leaves the previously parsed array in
                    // place; only a parse failure clears it.
                    if (instructionString != null && !instructionString.isEmpty()) {
                        try {
                            instructions = new JSONArray(instructionString);
                        } catch (JSONException e) {
                            Log.e(getClass().getName(), "cannot parse route instructions", e);
                            instructions = null;
                        }
                    }
                    // If the paged list is not built yet, nothing is needed: its first source will
                    // read the array set above. If it is built but has no list yet, the
                    // invalidation is deferred through pendingRefresh.
                    if (instructionList != null) {
                        PagedList<InstructionItem> list = instructionList.getValue();
                        if (list != null) {
                            list.getDataSource().invalidate();
                        } else {
                            pendingRefresh = true;
                        }
                    }

                    routeHelper.update(way, instructions);
                }
            });
            loadWay();
        }

        return way;
    }

    @NonNull
    public StatusLiveData<SaveStatus> getStatus() {
        if (status == null) {
            status = new StatusLiveData<>();
            // Starting at UNKNOWN lets observers tell "no action yet" from a result.
            status.setValue(SaveStatus.UNKNOWN);
        }
        return status;
    }

    @NonNull
    public LiveData<PagedList<InstructionItem>> getInstructionList() {
        if (instructionList == null) {
            // With placeholders on, loadInitial's total count sizes the whole list up front. For
            // example, 45 instructions give a list of 45 entries filled 20 at a time.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setEnablePlaceholders(true)
                    .setPageSize(20)
                    .build();
            instructionList = new LivePagedListBuilder<>(createInstructionSourceFactory(), config).build();
            instructionList.observeForever(new Observer<PagedList<InstructionItem>>() {
                @Override
                public void onChanged(@Nullable PagedList<InstructionItem> instructionItems) {
                    if (instructionItems == null) return;

                    // Runs the refresh a way update asked for before any list existed. The
                    // invalidation creates a new source, and this observer then sees the next list
                    // with the flag cleared.
                    if (pendingRefresh == true) {
                        pendingRefresh = false;
                        instructionItems.getDataSource().invalidate();
                    }
                }
            });
        }

        return instructionList;
    }

    @NonNull
    public LiveData<GeoPosition> getPosition() {
        if (position == null) {
            position = new MutableLiveData<>();
        }

        return position;
    }

    public boolean isMyWay() {
        Way way = this.way.getValue();
        if (way == null) return false;

        // True only when the way's type code equals the MY_WAYS value.
        return (way.getType() == Way.WayType.MY_WAYS.getValue());
    }

    public boolean isOnlineAvailable() {
        return DeviceUtils.isOnline(this.getApplication());
    }

    public boolean hasNote() {
        Way way = this.way.getValue();
        if (way == null) return false;

        return way.getNote() != null && (! way.getNote().isEmpty()) ;
    }

    /**
     * Returns null until the first way has passed through updateTexts, which creates the LiveData.
     */
    public String getDescription() {
        if (this.description != null) {
            return this.description.getValue();
        } else {
            return null;
        }
    }

    public String getBicycleType() {
        if (this.bicycleType != null) {
            return this.bicycleType.getValue();
        } else {
            return null;
        }
    }

    public String getPurpose() {
        if (this.purpose != null) {
            return this.purpose.getValue();
        } else {
            return null;
        }
    }

    /**
     * A missing way only sets SAVE_ERROR. The local save result is reported later through
     * onSaveComplete.
     */
    public void saveWay() {
        Way way = this.way.getValue();
        if (way == null) {
            this.status.setValue(SaveStatus.SAVE_ERROR);
            return;
        };

        // Stored in whole seconds; for example 12,345 ms becomes 12.
        way.setLastModified(System.currentTimeMillis() / 1000);
        way.setSyncState(0);
        way.setDeletionState(0);

        getWayLoader().save(RouteUris.WayUri.buildUri(wayId), way.toContentValues());

        // Run RestApi service
        if (AppSettings.getInstance(this.getApplication().getApplicationContext()).getUserId() > 0 && way.getUploadState() != 0) {
            Data.Builder data = new Data.Builder();
            data.putLong("wayId", wayId);

            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PutWayWorker.class)
                    .setInputData(data.build())
                    .build();

            WorkManager wm = WorkManager.getInstance();
            // The local save has already been issued at this point; only the remote upload is
            // reported as failed. onSaveComplete may set the status again afterwards.
            if (wm != null) {
                wm.enqueue(request);
            } else {
                this.status.setValue(SaveStatus.SAVE_ERROR);
            }
        }
    }

    public void deleteWay() {
        Way way = this.way.getValue();
        if (way == null) {
            this.status.setValue(SaveStatus.DELETE_ERROR);
            return;
        };

        // The local row is deleted first. The remote job is then given the server id under
        // "serverId" instead of the local id, and only when that server id is positive.
        getWayLoader().delete(RouteUris.WayUri.buildUri(wayId));

        // Run RestApi service
        if (AppSettings.getInstance(this.getApplication().getApplicationContext()).getUserId() > 0 && way.getServerId() > 0) {
            Data.Builder data = new Data.Builder();
            data.putLong("serverId", way.getServerId());

            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DeleteWayWorker.class)
                    .setInputData(data.build())
                    .build();

            WorkManager wm = WorkManager.getInstance();
            if (wm != null) {
                wm.enqueue(request);
            } else {
                this.status.setValue(SaveStatus.DELETE_ERROR);
            }
        }
    }

    /**
     * Each create returns a fresh source. Every invalidate makes paging call create again, which
     * is how a new instruction array reaches the list.
     */
    private DataSource.Factory<Integer, InstructionItem> createInstructionSourceFactory() {
        return new DataSource.Factory<Integer, InstructionItem>() {
            @Override
            public DataSource<Integer, InstructionItem> create() {
                return new InstructionDataSource();
            }
        };
    }

    /**
     * One loader is shared by the query, save and delete paths, with this model receiving all
     * their callbacks.
     */
    private RouteCursorLoader getWayLoader() {
        if (this.wayLoader == null) {
            this.wayLoader = new RouteCursorLoader(this.getApplication().getContentResolver(), this);
        }
        return this.wayLoader;
    }

    private void loadWay() {
        getWayLoader().query(RouteUris.WayUri.buildUri(wayId), RouteLoadMode.LoadModeDefault.MODE);
    }

    private void updateTexts(Way way) {
        // Description
        String descriptionString;

        // Any positive privacy value selects the private description text; zero or negative
        // selects the public one.
        if (way.getPrivacy() > 0) {
            descriptionString = this.getApplication().getString(StringRes.WayDetailsDescriptionPrivate);
        } else {
            descriptionString = this.getApplication().getString(StringRes.WayDetailsDescriptionPublic);
        }
        if (this.description == null) {
            this.description = new MutableLiveData<>();
        }
        this.description.setValue(descriptionString);

        // Bicycle type
        if (this.bicycleType == null) {
            this.bicycleType = new MutableLiveData<>();
        }
        // Codes 0 to 3 map to their texts; any other value, for example 4 or -1, shows the
        // not-available text.
        switch (way.getBicycleType()) {
            case 0:
                this.bicycleType.setValue(this.getApplication().getString(StringRes.WayDetailsDescriptionTypeOfBicycleUsedOwnedBike));
                break;

            case 1:
                this.bicycleType.setValue(this.getApplication().getString(StringRes.WayDetailsDescriptionTypeOfBicycleUsedOwnedEbike));
                break;

            case 2:
                this.bicycleType.setValue(this.getApplication().getString(StringRes.WayDetailsDescriptionTypeOfBicycleUsedSharedBike));
                break;

            case 3:
                this.bicycleType.setValue(this.getApplication().getString(StringRes.WayDetailsDescriptionTypeOfBicycleUsedSharedEbike));
                break;

            default:
                this.bicycleType.setValue(this.getApplication().getString(StringRes.GlobalNotAvailable));
                break;
        }

        // Purpose of trip
        if (this.purpose == null) {
            this.purpose = new MutableLiveData<>();
        }
        // Same scheme as the bicycle type: 0 to 3 have texts, anything else shows not available.
        switch (way.getTripPurpose()) {
            case 0:
                this.purpose.setValue(this.getApplication().getString(StringRes.WayDetailsDescriptionPurposeOfTripHomeToWork));
                break;

            case 1:
                this.purpose.setValue(this.getApplication().getString(StringRes.WayDetailsDescriptionPurposeOfTripHomeToSchool));
                break;

            case 2:
                this.purpose.setValue(this.getApplication().getString(StringRes.WayDetailsDescriptionPurposeOfTripLeisure));
                break;

            case 3:
                this.purpose.setValue(this.getApplication().getString(StringRes.WayDetailsDescriptionPurposeOfTripOther));
                break;

            default:
                this.purpose.setValue(this.getApplication().getString(StringRes.GlobalNotAvailable));
                break;
        }
    }

    @Override
    public void onQueryComplete(int token, Object cookie, Cursor cursor) {
        try {
            // Only the first row is read; an empty or null cursor publishes nothing. The finally
            // block closes the cursor even if reading the row throws.
            if (cursor != null && cursor.moveToFirst()) {
                Way way = new Way();
                way.readFromCursor(cursor);
                this.way.setValue(way);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onInsertComplete(int token, Object cookie, Uri uri) {

    }

    @Override
    public void onSaveComplete(int token, Object cookie, int result) {
        // The status reflects connectivity when the local save completes, not whether any upload
        // succeeded; result is not checked.
        if (ConnectivityUtils.isConnected(this.getApplication().getApplicationContext())) {
            this.status.setValue(SaveStatus.SAVED);
        } else {
            this.status.setValue(SaveStatus.SAVED_LOCALLY);
        }

    }

    @Override
    public void onDeleteComplete(int token, Object cookie, int result) {
        // result is not checked, so any completed delete is reported as DELETED.
        this.status.setValue(SaveStatus.DELETED);
    }

    @Override
    public void onPositionChanged(GeoPosition position) {
        // A position is only published once getPosition has created the LiveData; earlier updates
        // are dropped.
        if (this.position != null) {
            this.position.setValue(position);
        }
    }

    @Override
    public void onWayChanged(Way way) {
        // Setting the value sends route helper updates through the same observer as loaded ways,
        // so texts and instructions are rebuilt.
        if (this.way != null) {
            this.way.setValue(way);
        }
    }


    /**
     * Serves pages of InstructionItem by index from the model's parsed instruction array. It reads
     * the current way and array on every load.
     */
    private class InstructionDataSource extends PositionalDataSource<InstructionItem> {

        @Override
        public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<InstructionItem> callback) {
            // Load initial set of items
            callback.onResult(
                    loadInstructions(params.a, (params.a + params.b) - 1),
                    params.a,
                    countInstructions()
            );
        }

        @Override
        public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<InstructionItem> callback) {
            // Load an additional set of items
            callback.onResult(loadInstructions(params.a, (params.a + params.b) - 1));
        }

        private List<InstructionItem> loadInstructions(int start, int end) {
            List<InstructionItem> instructions = new ArrayList<InstructionItem>();

            Context context = WayDetailsViewModel.this.getApplication().getApplicationContext();
            Way way = WayDetailsViewModel.this.way.getValue();
            // The array is read into a local once, so a page is built from one array even if a way
            // update replaces the field meanwhile.
            JSONArray source = WayDetailsViewModel.this.instructions;
            // Missing data yields an empty page rather than an error.
            if (context == null || source == null || way == null) {
                return instructions;
            }

            // Clamps to the last index. With 25 instructions and a request for 20 to 39, end
            // becomes 24 and five items are returned.
            if (end > source.length() - 1) {
                end = source.length() - 1;
            }

            InstructionFormatter instructionFormatter = new InstructionFormatter(context);

            boolean ignoreNine = way.ignoresInstructionNine();
            int numberOfInstructions = source.length();
            while (start <= end) {
                try {
                    // Each instruction is itself an array read by index: 0 as the code, 1 as the
                    // street, 2 as the duration, 3 as the distance.
                    JSONArray instruction = source.getJSONArray(start);
                    int instructionCode = instruction.getInt(0);

                    // Replace instruction code 9 with 0 if the way ignores it
                    if (ignoreNine && instructionCode == 9) {
                        instructionCode = 0;
                    }

                    // Load the needed data
                    int distInMeters = instruction.getInt(3);
                    int imageRes = InstructionFormatter.getImageResource(instructionCode);
                    int durationInSeconds = instruction.getInt(2);
                    String instructionText = instructionFormatter.getInstructionText(instructionCode);
                    instructionText += " ";

                    String instructionStreet = instructionFormatter.formatStreetName(instruction.getString(1));

                    // For the final instruction, the street of the one before it becomes the whole
                    // text, replacing the code text.
                    if (start == numberOfInstructions -1) {
                        // Is the last waypoint, use the street name of the previous instruction as text
                        instructionText = instructionFormatter.formatStreetName(source.getJSONArray(start - 1).getString(1));
                    } else if (instructionCode == 9) {
                        // Contains enough information
                        instructionText = instructionFormatter.formatStreetName(instruction.getString(1));
                    } else if (! instructionStreet.isEmpty() ) {
                        instructionText += context.getString(StringRes.TBTOn) + " ";
                        instructionText += instructionStreet;
                    }

                    instructions.add(new InstructionItem(
                            imageRes,
                            instructionText,
                            durationInSeconds,
                            distInMeters
                    ));

                    start++;
                } catch (JSONException e) {
                    Log.e(getClass().getName(), "cannot parse instructions", e);
                    return instructions;
                } catch (Exception e) {
                    Log.i(getClass().getName(), "Skip loading instructions");
                    return instructions;
                }
            }
            return instructions;
        }

        /**
         * Reports 0 when no array has been parsed, which gives an empty list with no placeholders.
         */
        private synchronized int countInstructions() {
            if (WayDetailsViewModel.this.instructions == null) {
                return 0;
            } else {
                return WayDetailsViewModel.this.instructions.length();
            }
        }
    }
}

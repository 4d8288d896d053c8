/*
 * Runs provider operations off the calling thread through AsyncQueryHandler and hands each result
 * to one listener held through a weak reference. Every completion callback looks the listener up
 * again; if it is gone, the result is only logged, and a query cursor is closed so it is not left
 * open. The convenience start methods pass token -1 (except one query overload), a null cookie and
 * no selection, sort or arguments.
 */
package app.provider;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class WayQueryHandler extends AsyncQueryHandler {

    /**
     * Contract every listener have to implement to get callbacks.
     */
    public  interface Listener {
        /**
         * The token and cookie are the ones given to the start call; the helper methods of this
         * class pass -1 (or the query token) and null.
         */
        void onQueryComplete(int token, Object cookie, Cursor cursor);
        void onDeleteComplete(int token, Object cookie, int result);
        void onInsertComplete(int token, Object cookie, Uri uri);
        void onUpdateComplete(int token, Object cookie, int result);
    }

    /**
     * Holds the listener weakly, so this handler does not keep it reachable; null until a non-null
     * listener is set and again after clearListener.
     */
    private WeakReference listener;

    /**
     * Constructs a new handler with the following parameters.
     *
     * @param cr                The content resolver to use
     * @param listener          The listener who will receive the updates
     */
    public WayQueryHandler(ContentResolver cr, Listener listener) {
        super(cr);
        Logger.debug("Created new: %s",getClass().toString());
        setListener(listener);
    }

    /**
     * After this, results are dropped and query cursors are closed on completion.
     */
    public void clearListener(){
        listener = null;
    }

    /**
     * A null argument is ignored and the previous listener stays; use clearListener to detach.
     */
    public void setListener(Listener listener) {
        if (listener != null) {
            Logger.debug("Setting new listener: %s",listener.getClass().toString());
            this.listener = new WeakReference(listener);
        }
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // A never-set, cleared or garbage-collected listener is treated the same as no listener.
        Listener l = listener == null ? null : (Listener) listener.get();
        if (l != null) {
            if(cursor == null) Logger.debug("The cursor object is null.");
            Logger.debug("Query complete, informing listener: %s",l.getClass().toString());
            l.onQueryComplete(token,cookie,cursor);
        } else {
            // The cursor is closed here only when nobody receives it; once delivered, the listener
            // owns closing it.
            if(cursor != null){
                Logger.debug("Query complete, but no listener. So i close the cursor.");
                cursor.close();
            }
        }
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        Listener l = listener == null ? null : (Listener) listener.get();
        if (l != null) {
            Logger.debug("Insert complete, informing listener: %s",l.getClass().toString());
            l.onInsertComplete(token,cookie,uri);
        } else {
            Logger.debug("Insert complete, but no listener.");
        }
    }

    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        Listener l = listener == null ? null : (Listener) listener.get();
        if (l != null) {
            Logger.debug("Update complete, informing listener: %s",l.getClass().toString());
            l.onUpdateComplete(token,cookie,result);
        } else {
            Logger.debug("Update complete, but no listener.");
        }
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        Listener l = listener == null ? null : (Listener) listener.get();
        if (l != null) {
            Logger.debug("Delete complete, informing listener: %s",l.getClass().toString());
            l.onDeleteComplete(token,cookie,result);
        } else {
            Logger.debug("Delete complete, but no listener.");
        }
    }

    public void deleteAsync(Uri uri) {
        Logger.debug("Starting delete: %s",uri.toString());
        // Token -1 and a null cookie, so the callback cannot tell this delete apart from other
        // helper calls; selection and arguments are null.
        startDelete(-1,null,uri,null,null);
    }

    public void insertAsync(Uri uri, ContentValues values) {
        Logger.debug("Starting insert: %s, values: %s",uri.toString(),values.toString());
        startInsert(-1,null,uri,values);
    }

    /**
     * The only helper that passes the caller's token through to onQueryComplete.
     */
    public void queryAsync(int token, Uri uri, String[] projection) {
        Logger.debug("Starting the query: %s (%s), token: %d",uri.toString(), Arrays.toString(projection),token);
        startQuery(token,null,uri,projection,null,null,null);
    }

    public void queryAsync(Uri uri, String[] projection) {
        Logger.debug("Starting the query: %s",uri.toString());
        startQuery(-1, null, uri, projection, null, null, null);
    }

    public void updateAsync(Uri uri, ContentValues values) {
        Logger.debug("Starting update: %s, values: %s",uri.toString(),values.toString());
        // Null selection and arguments, so the provider decides the rows from the URI alone.
        startUpdate(-1, null, uri, values,null,null);
    }
}

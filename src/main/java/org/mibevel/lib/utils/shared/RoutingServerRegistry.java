package org.mibevel.lib.utils.shared;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import logging.Logger;
import app.model.RoutingEngine;

/**
 * Registry containing the known routing servers, stored in the internal memory.
 */
public final class RoutingServerRegistry implements Serializable {

    /**
     * Instance of this object to prevent multiple loading
     */
    private static RoutingServerRegistry instance = null;

    /**
     * List of routing servers
     */
    private final List servers;

    /**
     * Server which is used as primary routing target
     */
    private RoutingEngine primaryServer = null;

    /**
     * Server which is used as secondary routing target
     */
    private RoutingEngine secondaryServer = null;

    /**
     * Constructor
     */
    private RoutingServerRegistry() {
        // The synchronized list only guards single calls. Every iteration below still locks on
        // servers explicitly.
        servers = Collections.synchronizedList(new ArrayList<RoutingEngine>());
        primaryServer = null;
        secondaryServer = null;
    }

    /**
     * Singleton getter object. Loads the registry from the internal memory or creates
     * a new one if loading fails.
     * @param context context to get the settings file.
     * @return a settings object.
     */
    public static synchronized RoutingServerRegistry getInstance(Context context) {
        // The registry loads once per process. Any failure leaves an empty registry with no
        // primary or secondary server: a missing file, an unreadable stream or a wrong type.
        if (instance == null) {
            try (FileInputStream in = context.openFileInput("mibevel_routingservers.dat")) {
                try (ObjectInputStream ois = new ObjectInputStream(in)) {
                    // The whole object is deserialized, so the primary and secondary servers are
                    // restored with the list.
                    instance = (RoutingServerRegistry) ois.readObject();
                }
            } catch (Exception e) {
                instance = new RoutingServerRegistry();
            }
        }
        return instance;
    }

    /**
     * Adds a routing server to the list of servers if it is not contained yet.
     * @param value Server to add.
     */
    public void addServer(RoutingEngine value) {
        synchronized (servers) {
            // Duplicates are detected through RoutingEngine.equals.
            if (!servers.contains(value)) {
                servers.add(value);
            }
        }
    }

    /**
     * Clears the list of servers
     */
    public void clearServers() {
        synchronized (servers) {
            servers.clear();
        }
    }

    /**
     * Returns the secondary server if it has a profile.
     * @return secondary server or null.
     */
    public RoutingEngine getSecondaryServer() {
        // A server without a profile counts as unset.
        if (secondaryServer == null || secondaryServer.getProfile() == null) {
            return null;
        }
        return secondaryServer;
    }

    /**
     * Returns the primary server if it has a profile.
     * @return primary server or null.
     */
    public RoutingEngine getPrimaryServer() {
        if (primaryServer == null || primaryServer.getProfile() == null) {
            return null;
        }
        return primaryServer;
    }

    /**
     * Gets the multi request url of the server belonging to the routing server key.
     * @param serverKey routing server key.
     * @return multi request url of the server.
     */
    public String getMultiRequestUrl(String serverKey) {
        RoutingEngine server = findServerByKey(serverKey);
        if (server == null) {
            return null;
        } else {
            return server.getRoundtripMultiRequestUrl();
        }
    }

    /**
     * Gets the single request url belonging to routing server key.
     * @param serverKey routing server key.
     * @return single request url of the server.
     */
    public String getSingleRequestUrl(String serverKey) {
        RoutingEngine server = findServerByKey(serverKey);
        if (server == null) {
            return null;
        } else {
            return server.getRoundtripSingleRequestUrl();
        }
    }

    /**
     * Returns a RoutingEngine by its server key
     * @param serverKey server key of the RoutingEngine.
     * @return RoutingEngine of the given key.
     */
    public RoutingEngine findServerByKey(String serverKey) {
        // A null key returns null without touching the list.
        if (serverKey == null) {
            return null;
        }

        // Search server for its profile
        synchronized (servers) {
            for (RoutingEngine server : (List<RoutingEngine>) servers) {
                // The key is lower-cased with Locale.US so matching does not depend on the device
                // locale. Stored profile keys must be lower-case to match, and every listed server
                // needs a profile.
                if (server.getProfile().getKey().equals(serverKey.toLowerCase(Locale.US))) {
                    return server;
                }
            }
        }
        return null;
    }

    /**
     * Gets the routing url belonging to routing server key.
     * @param serverKey routing server key.
     * @return routing url of the server.
     */
    public String getRoutingUrl(String serverKey) {
        RoutingEngine server = findServerByKey(serverKey);
        if (server == null) {
            return null;
        } else {
            return server.getRoutingUrl();
        }
    }

    /**
     * Gets the routing url of the default server.
     * Returns null if no default server is defined.
     * @return url of the server
     */
    public String getDefaultRoutingUrl() {
        RoutingEngine server;

        // Search server whose mode has the default bit (1) set
        synchronized (servers) {
            for (RoutingEngine e : (List<RoutingEngine>) servers) {
                server = e;
                // The first server in list order with bit 1 set wins. After saveToFile, list order
                // is the sorted order.
                if ((server.getMode() & 1) == 1) {
                    return server.getRoutingUrl();
                }
            }
        }
        return null;
    }

    /**
     * Returns a list of servers which has to be shown
     * @return filtered list.
     */
    public List getVisibleServers() {
        List visibleServers = new ArrayList<RoutingEngine>();

        synchronized (servers) {
            for (RoutingEngine server : (List<RoutingEngine>) servers) {
                // Only roundtrip servers are visible.
                if (server.isRoundtrip()) {
                    visibleServers.add(server);
                }
            }
        }
        return visibleServers;
    }

    /**
     * Returns if this registry contains a RoutingEngine with the given profile.
     * @param profile the profile to find
     * @return true if the registry contains a RoutingEngine with the given profile.
     */
    public boolean hasServerOfType(RoutingEngine.RoutingProfile profile) {
        // Search server for its profile
        synchronized (servers) {
            for (RoutingEngine server : (List<RoutingEngine>) servers) {
                // Profiles are compared by reference, and the server must also be a roundtrip
                // server.
                if (server.getProfile() == profile && server.isRoundtrip()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Saves the object to the memory
     * @param context context to write to the memory.
     */
    public synchronized void saveToFile(Context context) {
        synchronized (servers) {
            // Sorting the raw list requires every RoutingEngine to be Comparable. The in-memory
            // order changes as well.
            Collections.sort(servers);
        }
        // MODE_PRIVATE replaces any existing file. A write failure is only logged and the
        // in-memory registry stays as it is.
        try (FileOutputStream out = context.openFileOutput("mibevel_routingservers.dat", Context.MODE_PRIVATE)) {
            try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
                // The whole registry is written, including primary and secondary server, so
                // RoutingEngine must be Serializable.
                oos.writeObject(this);
            }
        } catch (IOException e) {
            Logger.error(e, "Could not save settings on internal memory.");
        }
    }

    /**
     * Setter for the secondary server.
     * @param secondaryServer the secondaryServer to set
     */
    public void setSecondaryServer(RoutingEngine secondaryServer) {
        this.secondaryServer = secondaryServer;
    }

    /**
     * Setter for the primary server.
     * @param primaryServer the primaryServer to set
     */
    public void setPrimaryServer(RoutingEngine primaryServer) {
        this.primaryServer = primaryServer;
    }
}

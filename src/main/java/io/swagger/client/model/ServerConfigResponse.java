/*
 * Bundles a list of RoutingServer entries and one SolrServer into a single Gson-mapped object. The
 * list starts as null; it can be grown item by item with addRoutingServersItem, or replaced whole
 * with routingServers or setRoutingServers. equals, hashCode and toString cover both fields and
 * rely on the nested types' own methods.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerConfigResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("routingServers")
    private List<RoutingServer> routingServers = null;
    @SerializedName("solrServer")
    private SolrServer solrServer = null;

    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Creates an ArrayList on first use, because the field starts as null. If a caller's list was
     * set earlier, the item is appended to that same list; if that list is unmodifiable, add
     * throws UnsupportedOperationException.
     */
    public ServerConfigResponse addRoutingServersItem(RoutingServer routingServersItem) {
        if (routingServers == null) {
            routingServers = new ArrayList<>();
        }
        routingServers.add(routingServersItem);
        return this;
    }

    /**
     * Compares the objects of a ServerConfigResponse with each other to see if they are the same and all variables have the same value.
     * @param object The object to compare with
     * @return true if all variables have the same value
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ServerConfigResponse response = (ServerConfigResponse) object;
        return NullSafeObjects.equal(routingServers, response.routingServers) &&
                NullSafeObjects.equal(solrServer, response.solrServer);
    }

    /**
     * Returns routingServers
     * @return routingServers
     **/
    @ApiModelProperty(value = "")
    public List<RoutingServer> getRoutingServers() {
        // Returns the stored list itself, not a copy, so a caller's changes show up here; it stays
        // null until a list is set or an item is added.
        return routingServers;
    }

    /**
     * Returns solrServer
     * @return solrServer
     **/
    @ApiModelProperty(value = "")
    public SolrServer getSolrServer() {
        return solrServer;
    }

    @Override
    public int hashCode() {
        return NullSafeObjects.hash(
                routingServers,
                solrServer
        );
    }

    /**
     * Keeps the reference it is given, so later changes to that list are visible through this
     * object.
     */
    public ServerConfigResponse routingServers(List<RoutingServer> routingServers) {
        this.routingServers = routingServers;
        return this;
    }

    public void setRoutingServers(List<RoutingServer> routingServers) {
        this.routingServers = routingServers;
    }

    public void setSolrServer(SolrServer solrServer) {
        this.solrServer = solrServer;
    }

    public ServerConfigResponse solrServer(SolrServer solrServer) {
        this.solrServer = solrServer;
        return this;
    }

    @Override
    public String toString() {
        // The nested texts from RoutingServer and SolrServer span several lines; toIndentedString
        // shifts their inner lines four spaces to the right.
        return "class ServerConfigResponse {\n" +
                "    routingServers: " + toIndentedString(routingServers) + "\n" +
                "    solrServer: " + toIndentedString(solrServer) + "\n" +
                "}";
    }
}

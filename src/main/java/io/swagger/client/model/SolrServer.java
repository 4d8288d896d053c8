/*
 * Holds the connection details of a solr server: a name, a URL and two core identifiers, all
 * stored as strings that Gson fills from the matching JSON keys. Each field has a void setter and
 * a fluent method of the same name that returns this. equals and hashCode both use all four
 * fields, so instances can be used as set members or map keys. toString lists the same four
 * fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class SolrServer implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All four fields start as null, and nothing here enforces the required flags on the getters.
     */
    @SerializedName("name")
    private String name = null;
    @SerializedName("url")
    private String url = null;
    @SerializedName("mainCore")
    private String mainCore = null;
    @SerializedName("sharedCore")
    private String sharedCore = null;

    /**
     * Writes null as the word null and indents continuation lines by four spaces; for plain
     * strings with no newline, the text is returned unchanged.
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Compares the objects of a SolrServer with each other to see if they are the same and all variables have the same value.
     * @param object The object to compare with
     * @return true if all variables have the same value
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The getClass() check means subclass instances never compare equal to a SolrServer.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SolrServer server = (SolrServer) object;
        // Equal only when name, url, mainCore and sharedCore all match through
        // NullSafeObjects.equal; keep this list the same as the one in hashCode.
        return NullSafeObjects.equal(name, server.name) &&
                NullSafeObjects.equal(url, server.url) &&
                NullSafeObjects.equal(mainCore, server.mainCore) &&
                NullSafeObjects.equal(sharedCore, server.sharedCore);
    }

    /**
     * Information about the main core
     * @return mainCore
     **/
    @ApiModelProperty(required = true, value = "Information about the main core")
    public String getMainCore() {
        return mainCore;
    }

    /**
     * Name of the solr
     * @return name
     **/
    @ApiModelProperty(required = true, value = "Name of the solr")
    public String getName() {
        return name;
    }

    /**
     * Information about the shared core
     * @return sharedCore
     **/
    @ApiModelProperty(required = true, value = "Information about the shared core")
    public String getSharedCore() {
        return sharedCore;
    }

    /**
     * Url to the solr server
     * @return url
     **/
    @ApiModelProperty(required = true, value = "Url to the solr server")
    public String getUrl() {
        return url;
    }

    /**
     * Uses the same four fields as equals, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        return NullSafeObjects.hash(
                name,
                url,
                mainCore,
                sharedCore
        );
    }

    /**
     * Fluent form of setMainCore; returns this so for example new SolrServer().name(n).url(u) can
     * be chained.
     */
    public SolrServer mainCore(String mainCore) {
        this.mainCore = mainCore;
        return this;
    }

    public SolrServer name(String name) {
        this.name = name;
        return this;
    }

    public void setMainCore(String mainCore) {
        this.mainCore = mainCore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSharedCore(String sharedCore) {
        this.sharedCore = sharedCore;
    }

    /**
     * Stores the string as given, with no URL parsing or check.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public SolrServer sharedCore(String sharedCore) {
        this.sharedCore = sharedCore;
        return this;
    }

    @Override
    public String toString() {
        // Prints one labeled line per field under a class header, with null fields shown as null.
        return "class SolrServer {\n" +
                "    name: " + toIndentedString(name) + "\n" +
                "    url: " + toIndentedString(url) + "\n" +
                "    mainCore: " + toIndentedString(mainCore) + "\n" +
                "    sharedCore: " + toIndentedString(sharedCore) + "\n" +
                "}";
    }

    public SolrServer url(String url) {
        this.url = url;
        return this;
    }
}

/*
 * Holds one landing page record as mutable state that Gson maps to and from JSON through the
 * @SerializedName keys, so the JSON key for the address is "adress" exactly as written. Each value
 * can be set through a void setX method or a same-named fluent method that returns this for
 * chaining; both write the same field, and every instance field starts null. equals, hashCode and
 * toString all read the same sixteen fields in the same order, so a new field must be added to all
 * three along with its accessors. Getters return the stored references, including the routing
 * server list, so changes made through them alter this object.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class Landingpage implements Serializable {
  /**
   * Fixed version number for Java serialization; serializing an instance also writes the list
   * elements and the options and solrServer values, so those must be serializable at runtime.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Boxed Integer rather than int, so a value missing from the JSON stays null and can be told
   * apart from 0; the other number fields follow the same rule.
   */
  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("pid")
  private Integer pid = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("www")
  private String www = null;

  @SerializedName("color")
  private String color = null;

  /**
   * The key "adress" is what Gson reads and writes for this field; changing the annotation value
   * changes the JSON key, not the Java accessors.
   */
  @SerializedName("adress")
  private String adress = null;

  @SerializedName("logo")
  private String logo = null;

  /**
   * Declared as Object, like solrServer below, so its content has no fixed type here, and that
   * content's own equals and hashCode decide how two landing pages compare on this field.
   */
  @SerializedName("options")
  private Object options = null;

  @SerializedName("mapZoom")
  private Integer mapZoom = null;

  @SerializedName("mapLayers")
  private String mapLayers = null;

  @SerializedName("mapLongitude")
  private Float mapLongitude = null;

  @SerializedName("mapLatitude")
  private Float mapLatitude = null;

  @SerializedName("solrServer")
  private Object solrServer = null;

  @SerializedName("solrCategoryJson")
  private String solrCategoryJson = null;

  /**
   * Starts null rather than empty, so getRoutingServers returns null until a list is assigned or
   * addRoutingServersItem creates one.
   */
  @SerializedName("routingServers")
  private List<RoutingServer> routingServers = null;

  /**
   * Renders one field for toString: null becomes the text "null", and each newline in a value's
   * own text is followed by four spaces so multi-line nested output lines up under its field; for
   * example "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    } else {
      return o.toString().replace("\n", "\n    ");
    }
  }

  public Landingpage addRoutingServersItem(RoutingServer routingServers1) {
    // The list is created on first use because the field starts null; later calls append to
    // whatever list is held, including one passed to routingServers or setRoutingServers, so that
    // list is changed in place and must accept add.
    if (this.routingServers == null) {
      this.routingServers = new ArrayList<RoutingServer>();
    }
    // No duplicate or null check is made, so the same server can be added more than once.
    this.routingServers.add(routingServers1);
    return this;
  }

  public Landingpage adress(String adress) {
    this.adress = adress;
    return this;
  }

  public Landingpage color(String color) {
    this.color = color;
    return this;
  }

  public Landingpage description(String description) {
    this.description = description;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals a plain
    // Landingpage and equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Landingpage landingpage = (Landingpage) o;
    // ObjectUtils.equals treats two nulls as equal and null against a value as unequal, so an
    // unset field only matches another unset one; the Float fields go through Float.equals, where
    // 0.0f and -0.0f differ and two NaN values match, and the list compares element by element in
    // order.
    return ObjectUtils.equals(this.uid, landingpage.uid)
        && ObjectUtils.equals(this.pid, landingpage.pid)
        && ObjectUtils.equals(this.title, landingpage.title)
        && ObjectUtils.equals(this.description, landingpage.description)
        && ObjectUtils.equals(this.www, landingpage.www)
        && ObjectUtils.equals(this.color, landingpage.color)
        && ObjectUtils.equals(this.adress, landingpage.adress)
        && ObjectUtils.equals(this.logo, landingpage.logo)
        && ObjectUtils.equals(this.options, landingpage.options)
        && ObjectUtils.equals(this.mapZoom, landingpage.mapZoom)
        && ObjectUtils.equals(this.mapLayers, landingpage.mapLayers)
        && ObjectUtils.equals(this.mapLongitude, landingpage.mapLongitude)
        && ObjectUtils.equals(this.mapLatitude, landingpage.mapLatitude)
        && ObjectUtils.equals(this.solrServer, landingpage.solrServer)
        && ObjectUtils.equals(this.solrCategoryJson, landingpage.solrCategoryJson)
        && ObjectUtils.equals(this.routingServers, landingpage.routingServers);
  }

  /**
   * Postal adress for the landingpage
   * @return adress
   **/
  @ApiModelProperty(value = "Postal adress for the landingpage")
  public String getAdress() {
    return adress;
  }

  /**
   * Color of the landingpage
   * @return color
   **/
  @ApiModelProperty(value = "Color of the landingpage")
  public String getColor() {
    return color;
  }

  /**
   * The description
   * @return description
   **/
  @ApiModelProperty(value = "The description")
  public String getDescription() {
    return description;
  }

  /**
   * Logo of the landingpage
   * @return logo
   **/
  @ApiModelProperty(value = "Logo of the landingpage")
  public String getLogo() {
    return logo;
  }

  /**
   * Latitude of the map
   * @return mapLatitude
   **/
  @ApiModelProperty(value = "Latitude of the map")
  public Float getMapLatitude() {
    return mapLatitude;
  }

  /**
   * Layer of the map
   * @return mapLayers
   **/
  @ApiModelProperty(value = "Layer of the map")
  public String getMapLayers() {
    return mapLayers;
  }

  /**
   * Longitude of the map
   * @return mapLongitude
   **/
  @ApiModelProperty(value = "Longitude of the map")
  public Float getMapLongitude() {
    return mapLongitude;
  }

  /**
   * Zoom of the map
   * @return mapZoom
   **/
  @ApiModelProperty(value = "Zoom of the map")
  public Integer getMapZoom() {
    return mapZoom;
  }

  /**
   * Landipage Options
   * @return options
   **/
  @ApiModelProperty(value = "Landipage Options")
  public Object getOptions() {
    return options;
  }

  /**
   * Unique pid in Typo3 database table
   * @return pid
   **/
  @ApiModelProperty(value = "Unique pid in Typo3 database table")
  public Integer getPid() {
    return pid;
  }

  /**
   * List of routing servers
   * @return routingServers
   **/
  @ApiModelProperty(value = "List of routing servers")
  public List<RoutingServer> getRoutingServers() {
    // Returns the stored list itself, not a copy, and may be null; adding or removing through it
    // changes this object and its hashCode.
    return routingServers;
  }

  /**
   * Category Json of solr
   * @return solrCategoryJson
   **/
  @ApiModelProperty(value = "Category Json of solr")
  public String getSolrCategoryJson() {
    return solrCategoryJson;
  }

  /**
   * Solr Server
   * @return solrServer
   **/
  @ApiModelProperty(value = "Solr Server")
  public Object getSolrServer() {
    return solrServer;
  }

  /**
   * The title
   * @return title
   **/
  @ApiModelProperty(required = true, value = "The title")
  public String getTitle() {
    // The required flag only describes the API model; the field still starts null and both
    // setTitle and title accept null.
    return title;
  }

  /**
   * Unique id in Typo3 database table
   * @return uid
   **/
  @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
  public Integer getUid() {
    // Also marked required with no check here, so this can return null.
    return uid;
  }

  /**
   * Url of the landingpage
   * @return www
   **/
  @ApiModelProperty(value = "Url of the landingpage")
  public String getWww() {
    return www;
  }

  @Override
  public int hashCode() {
    // hashCodeMulti starts at 1 and, for each argument in order, multiplies by 31 and adds that
    // value's hash, counting null as 0. It uses exactly the fields equals compares, so equal
    // objects hash alike, but changing any field after the object is stored in a hash-based
    // collection changes its hash there.
    return ObjectUtils.hashCodeMulti(uid, pid, title, description, www, color, adress, logo, options, mapZoom, mapLayers, mapLongitude, mapLatitude, solrServer, solrCategoryJson, routingServers);
  }

  public Landingpage logo(String logo) {
    this.logo = logo;
    return this;
  }

  public Landingpage mapLatitude(Float mapLatitude) {
    this.mapLatitude = mapLatitude;
    return this;
  }

  public Landingpage mapLayers(String mapLayers) {
    this.mapLayers = mapLayers;
    return this;
  }

  public Landingpage mapLongitude(Float mapLongitude) {
    this.mapLongitude = mapLongitude;
    return this;
  }

  public Landingpage mapZoom(Integer mapZoom) {
    this.mapZoom = mapZoom;
    return this;
  }

  public Landingpage options(Object options) {
    this.options = options;
    return this;
  }

  public Landingpage pid(Integer pid) {
    this.pid = pid;
    return this;
  }

  /**
   * Stores the caller's list reference, not a copy; passing null makes the next
   * addRoutingServersItem call create a fresh list.
   */
  public Landingpage routingServers(List<RoutingServer> routingServers) {
    this.routingServers = routingServers;
    return this;
  }

  /**
   * The void setters write the same fields as the fluent methods, for callers that expect
   * JavaBean-style setX methods; neither style checks its argument.
   */
  public void setAdress(String adress) {
    this.adress = adress;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public void setMapLatitude(Float mapLatitude) {
    this.mapLatitude = mapLatitude;
  }

  public void setMapLayers(String mapLayers) {
    this.mapLayers = mapLayers;
  }

  public void setMapLongitude(Float mapLongitude) {
    this.mapLongitude = mapLongitude;
  }

  public void setMapZoom(Integer mapZoom) {
    this.mapZoom = mapZoom;
  }

  public void setOptions(Object options) {
    this.options = options;
  }

  public void setPid(Integer pid) {
    this.pid = pid;
  }

  public void setRoutingServers(List<RoutingServer> routingServers) {
    this.routingServers = routingServers;
  }

  public void setSolrCategoryJson(String solrCategoryJson) {
    this.solrCategoryJson = solrCategoryJson;
  }

  public void setSolrServer(Object solrServer) {
    this.solrServer = solrServer;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUid(Integer uid) {
    this.uid = uid;
  }

  public void setWww(String www) {
    this.www = www;
  }

  public Landingpage solrCategoryJson(String solrCategoryJson) {
    this.solrCategoryJson = solrCategoryJson;
    return this;
  }

  public Landingpage solrServer(Object solrServer) {
    this.solrServer = solrServer;
    return this;
  }

  public Landingpage title(String title) {
    this.title = title;
    return this;
  }

  @Override
  public String toString() {
    // Builds one line per field in declaration order, each indented four spaces, with null fields
    // printed as null and nested values indented further by toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class Landingpage {\n");
    
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    pid: ").append(toIndentedString(pid)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    www: ").append(toIndentedString(www)).append("\n");
    sb.append("    color: ").append(toIndentedString(color)).append("\n");
    sb.append("    adress: ").append(toIndentedString(adress)).append("\n");
    sb.append("    logo: ").append(toIndentedString(logo)).append("\n");
    sb.append("    options: ").append(toIndentedString(options)).append("\n");
    sb.append("    mapZoom: ").append(toIndentedString(mapZoom)).append("\n");
    sb.append("    mapLayers: ").append(toIndentedString(mapLayers)).append("\n");
    sb.append("    mapLongitude: ").append(toIndentedString(mapLongitude)).append("\n");
    sb.append("    mapLatitude: ").append(toIndentedString(mapLatitude)).append("\n");
    sb.append("    solrServer: ").append(toIndentedString(solrServer)).append("\n");
    sb.append("    solrCategoryJson: ").append(toIndentedString(solrCategoryJson)).append("\n");
    // The list prints through its own toString, and any newlines inside an element's text get the
    // extra indent so that text sits under this field.
    sb.append("    routingServers: ").append(toIndentedString(routingServers)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  public Landingpage uid(Integer uid) {
    this.uid = uid;
    return this;
  }

  public Landingpage www(String www) {
    this.www = www;
    return this;
  }
}

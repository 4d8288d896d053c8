/*
 * Wraps the list of Geodata entries for a contest under the JSON key geom, and compares, hashes
 * and prints itself by that single list.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestGeodataResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so addGeomItem works on a new instance; after geom(null) or setGeom(null) the
     * field is null and a following addGeomItem throws NullPointerException.
     */
    @SerializedName("geom")
    private List<Geodata> geom = new ArrayList<Geodata>();

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public ContestGeodataResponse addGeomItem(Geodata geomItem) {
        this.geom.add(geomItem);
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContestGeodataResponse contestGeodataResponse = (ContestGeodataResponse) o;
        return NullSafeObjects.equals(this.geom, contestGeodataResponse.geom);
    }

    /**
     * Stores the caller's list itself, not a copy, so a later addGeomItem appends into that same
     * list.
     */
    public ContestGeodataResponse geom(List<Geodata> geom) {
        this.geom = geom;
        return this;
    }

    @ApiModelProperty(required = true, value = "")
    public List<Geodata> getGeom() {
        return geom;
    }

    @Override
    public int hashCode() {
        return NullSafeObjects.hash(geom);
    }

    public void setGeom(List<Geodata> geom) {
        this.geom = geom;
    }

    @Override
    public String toString() {
        return "class ContestGeodataResponse {\n" + "    geom: " + toIndentedString(this.geom) + "\n" +
                "}";
    }
}

package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a single list of Geodata items under the JSON key "geom". The list starts empty, not null.
 */
public class StatisticsGeodataResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("geom")
    private List<Geodata> geom = new ArrayList<>();

    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Relies on geom being non-null. After geom(null) or setGeom(null), this call throws
     * NullPointerException.
     */
    public StatisticsGeodataResponse addGeomItem(Geodata geomItem) {
        geom.add(geomItem);
        return this;
    }

    /**
     * Compares the objects of a StatisticsGeodataResponse with each other to see if they are the same and all variables have the same value.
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
        StatisticsGeodataResponse response = (StatisticsGeodataResponse) object;
        return NullSafeObjects.equal(geom, response.geom);
    }

    public StatisticsGeodataResponse geom(List<Geodata> geom) {
        this.geom = geom;
        return this;
    }

    /**
     * Returns geom
     * @return geom
     **/
    @ApiModelProperty(required = true, value = "")
    public List<Geodata> getGeom() {
        // Returns the live list. Changes made through it alter equals and hashCode.
        return geom;
    }

    @Override
    public int hashCode() {
        return NullSafeObjects.hash(
                geom
        );
    }

    public void setGeom(List<Geodata> geom) {
        this.geom = geom;
    }

    @Override
    public String toString() {
        return "class StatisticsGeodataResponse {\n" +
                "    geom: " + toIndentedString(geom) + "\n" +
                "}";
    }
}

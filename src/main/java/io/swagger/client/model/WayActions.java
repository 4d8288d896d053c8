/*
 * Carries three optional flags for a way (deletable, editable and markable) that Gson reads and
 * writes under those same JSON keys. Each flag may be null as well as true or false. Values are
 * set through the chainable methods or the void setters, and equals, hashCode and toString all
 * cover the same three fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class WayActions implements Serializable {

  private static final long  serialVersionUID = 1L;



  @SerializedName("deletable")
  private Boolean deletable = null;

  @SerializedName("editable")
  private Boolean editable = null;

  @SerializedName("markable")
  private Boolean markable = null;

  /**
   * Returns the boxed flag. Using a null value directly in a condition unboxes it and throws
   * NullPointerException; the same holds for isEditable and isMarkable.
   */
  @ApiModelProperty(value = "")
  public Boolean isDeletable() {
    return deletable;
  }

  @ApiModelProperty(value = "")
  public Boolean isEditable() {
    return editable;
  }

  @ApiModelProperty(value = "")
  public Boolean isMarkable() {
    return markable;
  }


  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

    /**
     * Assigns the flag and returns this same instance, so calls chain, as in new
     * WayActions().deletable(true).editable(false).
     */
    public WayActions deletable(Boolean deletable) {
        this.deletable = deletable;
        return this;
    }

    public WayActions editable(Boolean editable) {
        this.editable = editable;
        return this;
    }

    public WayActions markable(Boolean markable) {
        this.markable = markable;
        return this;
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setMarkable(Boolean markable) {
        this.markable = markable;
    }

    /**
     * Equal only when the other object is of exactly this class and all three flags match through
     * NullSafeObjects.areEqual.
     */
    @Override
    public boolean equals(Object o ) {
        if( this == o ) return true;
        if( ( o == null ) || ( getClass() != o.getClass() ) ) return false;

        WayActions  op = (WayActions ) o;

        return NullSafeObjects.areEqual( this.deletable, op.deletable ) &&
            NullSafeObjects.areEqual( this.editable, op.editable ) &&
            NullSafeObjects.areEqual( this.markable, op.markable )
        ;
    }

    /**
     * Hashes the same three flags that equals compares. Changing a flag after the object has been
     * stored in a hash-based collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return NullSafeObjects.hash(
            deletable,
            editable,
            markable
        );
    }

    /**
     * Prints the header, one indented line per flag (null shows as the word null), and a closing
     * brace.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class WayActions {\n");

        sb.append("    deletable: ").append(toIndentedString(deletable)).append("\n");
        sb.append("    editable: ").append(toIndentedString(editable)).append("\n");
        sb.append("    markable: ").append(toIndentedString(markable)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}

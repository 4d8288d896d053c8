/*
 * Holds one user's profile as a mutable bean that Gson maps to and from JSON, using each field's
 * @SerializedName string as the JSON key. Every field starts as null, so a key missing from the
 * JSON, or a value never set in code, stays null rather than taking a default. A field can be
 * written by a chaining method that returns the same instance or by a classic setter, and contests
 * can also be filled one item at a time; each route writes straight into the same field. equals,
 * hashCode and toString each cover the full set of 28 fields, so all three must change together
 * whenever a field is added or removed.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable for Java serialization; every field is a boxed type, a String or a List,
 * so no field can fall back to a primitive zero or false.
 */
public class UserProfile implements Serializable {
  /**
   * Fixed version id for Java serialization; changing it makes previously serialized instances
   * fail to deserialize with an InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Gson reads and writes the JSON key given in the annotation, not the Java field name, so a
   * field can be renamed without changing the wire format as long as the annotation string stays
   * the same.
   */
  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("username")
  private String username = null;

  @SerializedName("averageSpeed")
  private Integer averageSpeed = null;

  /**
   * Because the field name already begins with "is", its getter becomes isIsECCContestMember,
   * while the annotation keeps the JSON key as "isECCContestMember".
   */
  @SerializedName("isECCContestMember")
  private Boolean isECCContestMember = null;

  @SerializedName("showDialogForWayAttributes")
  private Boolean showDialogForWayAttributes = null;

  @SerializedName("showLocationBasedUserInput")
  private Boolean showLocationBasedUserInput = null;

  /**
   * Stays null until a list is assigned or addContestsItem creates one, so readers must tell an
   * absent list apart from an empty one.
   */
  @SerializedName("contests")
  private List<Integer> contests = null;

  @SerializedName("gender")
  private Integer gender = null;

  @SerializedName("bodyWeight")
  private Integer bodyWeight = null;

  @SerializedName("bodySize")
  private Integer bodySize = null;

  @SerializedName("dateOfBirth")
  private Integer dateOfBirth = null;

  @SerializedName("vehicleClass")
  private Integer vehicleClass = null;

  @SerializedName("vehicleEngineType")
  private Integer vehicleEngineType = null;

  /**
   * Stored as a Double, so fractional values are kept; like every other field it stays null until
   * set.
   */
  @SerializedName("gasConsumption")
  private Double gasConsumption = null;

  @SerializedName("profileImage")
  private String profileImage = null;

  @SerializedName("energyUnit")
  private Integer energyUnit = null;

  @SerializedName("lengthUnit")
  private Integer lengthUnit = null;

  @SerializedName("emailAddress")
  private String emailAddress = null;

  @SerializedName("newsletter")
  private Boolean newsletter = null;

  @SerializedName("profilePublic")
  private Boolean profilePublic = null;

  @SerializedName("bikeType")
  private Integer bikeType = null;

  @SerializedName("individualCo2PerKm")
  private Double individualCo2PerKm = null;

  @SerializedName("carCostsCurrencyPerKm")
  private Double carCostsCurrencyPerKm = null;

  @SerializedName("wayPrivacy")
  private Integer wayPrivacy = null;

  @SerializedName("currencyCode")
  private String currencyCode = null;

  @SerializedName("currencySymbol")
  private String currencySymbol = null;

  @SerializedName("language")
  private String language = null;

  @SerializedName("permissionPremiumWay")
  private Boolean permissionPremiumWay = null;

  /**
   * Chaining variant of setUid: it assigns and returns this, so a call like new
   * UserProfile().uid(7).username("x") builds a profile in one expression. Every field below
   * follows the same pattern.
   */
  public UserProfile uid(Integer uid) {
    this.uid = uid;
    return this;
  }

   /**
   * The id of the user on the server
   * @return uid
  **/
  @ApiModelProperty(required = true, value = "The id of the user on the server")
  public Integer getUid() {
    // Marked required only in the API metadata: neither this getter nor the setters check for
    // null, so an unset or missing uid comes back as null.
    return uid;
  }

  public void setUid(Integer uid) {
    this.uid = uid;
  }

  public UserProfile username(String username) {
    this.username = username;
    return this;
  }

   /**
   * The unique username chosen by the user
   * @return username
  **/
  @ApiModelProperty(required = true, value = "The unique username chosen by the user")
  public String getUsername() {
    // Required only in the annotation, like uid; nothing in this class rejects null or enforces
    // the uniqueness the description mentions.
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public UserProfile averageSpeed(Integer averageSpeed) {
    this.averageSpeed = averageSpeed;
    return this;
  }

   /**
   * The average speed a user has set in his profile
   * @return averageSpeed
  **/
  @ApiModelProperty(value = "The average speed a user has set in his profile")
  public Integer getAverageSpeed() {
    return averageSpeed;
  }

  public void setAverageSpeed(Integer averageSpeed) {
    this.averageSpeed = averageSpeed;
  }

  public UserProfile isECCContestMember(Boolean isECCContestMember) {
    this.isECCContestMember = isECCContestMember;
    return this;
  }

   /**
   * Is set to true if the user is Member of the ECC Contest
   * @return isECCContestMember
  **/
  @ApiModelProperty(value = "Is set to true if the user is Member of the ECC Contest")
  public Boolean isIsECCContestMember() {
    // Returns the Boolean wrapper, which is null when the flag was never set. Unboxing it in a
    // condition such as if (p.isIsECCContestMember()) then throws a NullPointerException, and the
    // same holds for every is-prefixed getter in this class.
    return isECCContestMember;
  }

  public void setIsECCContestMember(Boolean isECCContestMember) {
    this.isECCContestMember = isECCContestMember;
  }

  public UserProfile showDialogForWayAttributes(Boolean showDialogForWayAttributes) {
    this.showDialogForWayAttributes = showDialogForWayAttributes;
    return this;
  }

   /**
   * Is set to true if dialog for way-attributes should be shown
   * @return showDialogForWayAttributes
  **/
  @ApiModelProperty(value = "Is set to true if dialog for way-attributes should be shown")
  public Boolean isShowDialogForWayAttributes() {
    return showDialogForWayAttributes;
  }

  public void setShowDialogForWayAttributes(Boolean showDialogForWayAttributes) {
    this.showDialogForWayAttributes = showDialogForWayAttributes;
  }

  public UserProfile showLocationBasedUserInput(Boolean showLocationBasedUserInput) {
    this.showLocationBasedUserInput = showLocationBasedUserInput;
    return this;
  }

   /**
   * True if there is a functionality for the user to give location based feedback.
   * @return showLocationBasedUserInput
  **/
  @ApiModelProperty(value = "True if there is a functionality for the user to give location based feedback.")
  public Boolean isShowLocationBasedUserInput() {
    return showLocationBasedUserInput;
  }

  public void setShowLocationBasedUserInput(Boolean showLocationBasedUserInput) {
    this.showLocationBasedUserInput = showLocationBasedUserInput;
  }

  /**
   * Stores the caller's list reference itself, not a copy, so later changes made through that list
   * show up in this profile and in its equals, hashCode and toString.
   */
  public UserProfile contests(List<Integer> contests) {
    this.contests = contests;
    return this;
  }

  /**
   * Appends one contest id and returns this, so several adds can be chained in one expression.
   */
  public UserProfile addContestsItem(Integer contestsItem) {
    // Lazy creation covers both a fresh instance and one whose JSON had no contests key; without
    // it the add below would throw a NullPointerException.
    if (this.contests == null) {
      this.contests = new ArrayList<Integer>();
    }
    // For an ArrayList created here, order follows insertion and duplicates are kept: adding 3,
    // then 5, then 3 yields [3, 5, 3].
    this.contests.add(contestsItem);
    return this;
  }

   /**
   * Contests in which the user participates.
   * @return contests
  **/
  @ApiModelProperty(value = "Contests in which the user participates.")
  public List<Integer> getContests() {
    // Returns the live list or null, not a copy, so changing the returned list changes this
    // profile.
    return contests;
  }

  /**
   * Passing null returns the list to the unset state, and a later addContestsItem then starts a
   * new ArrayList.
   */
  public void setContests(List<Integer> contests) {
    this.contests = contests;
  }

  public UserProfile gender(Integer gender) {
    this.gender = gender;
    return this;
  }

   /**
   * Gender of the User
   * @return gender
  **/
  @ApiModelProperty(value = "Gender of the User")
  public Integer getGender() {
    return gender;
  }

  public void setGender(Integer gender) {
    this.gender = gender;
  }

  public UserProfile bodyWeight(Integer bodyWeight) {
    this.bodyWeight = bodyWeight;
    return this;
  }

   /**
   * Body Weight of the User
   * @return bodyWeight
  **/
  @ApiModelProperty(value = "Body Weight of the User")
  public Integer getBodyWeight() {
    return bodyWeight;
  }

  public void setBodyWeight(Integer bodyWeight) {
    this.bodyWeight = bodyWeight;
  }

  public UserProfile bodySize(Integer bodySize) {
    this.bodySize = bodySize;
    return this;
  }

   /**
   * Body Size of the User
   * @return bodySize
  **/
  @ApiModelProperty(value = "Body Size of the User")
  public Integer getBodySize() {
    return bodySize;
  }

  public void setBodySize(Integer bodySize) {
    this.bodySize = bodySize;
  }

  public UserProfile dateOfBirth(Integer dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
    return this;
  }

   /**
   * Date of Birth of the User
   * @return dateOfBirth
  **/
  @ApiModelProperty(value = "Date of Birth of the User")
  public Integer getDateOfBirth() {
    return dateOfBirth;
  }

  public void setDateOfBirth(Integer dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public UserProfile vehicleClass(Integer vehicleClass) {
    this.vehicleClass = vehicleClass;
    return this;
  }

   /**
   * Vehicle Class of the User
   * @return vehicleClass
  **/
  @ApiModelProperty(value = "Vehicle Class of the User")
  public Integer getVehicleClass() {
    return vehicleClass;
  }

  public void setVehicleClass(Integer vehicleClass) {
    this.vehicleClass = vehicleClass;
  }

  public UserProfile vehicleEngineType(Integer vehicleEngineType) {
    this.vehicleEngineType = vehicleEngineType;
    return this;
  }

   /**
   * Engine Type of the User&#39;s vehicle
   * @return vehicleEngineType
  **/
  @ApiModelProperty(value = "Engine Type of the User's vehicle")
  public Integer getVehicleEngineType() {
    return vehicleEngineType;
  }

  public void setVehicleEngineType(Integer vehicleEngineType) {
    this.vehicleEngineType = vehicleEngineType;
  }

  public UserProfile gasConsumption(Double gasConsumption) {
    this.gasConsumption = gasConsumption;
    return this;
  }

   /**
   * user&#39;s engine consumption in liters per 100 kilometers (in case vehicleClass &#x3D; individual)
   * @return gasConsumption
  **/
  @ApiModelProperty(value = "user's engine consumption in liters per 100 kilometers (in case vehicleClass = individual)")
  public Double getGasConsumption() {
    return gasConsumption;
  }

  public void setGasConsumption(Double gasConsumption) {
    this.gasConsumption = gasConsumption;
  }

  public UserProfile profileImage(String profileImage) {
    this.profileImage = profileImage;
    return this;
  }

   /**
   * URL to an profile image of this user, optional
   * @return profileImage
  **/
  @ApiModelProperty(value = "URL to an profile image of this user, optional")
  public String getProfileImage() {
    return profileImage;
  }

  public void setProfileImage(String profileImage) {
    this.profileImage = profileImage;
  }

  public UserProfile energyUnit(Integer energyUnit) {
    this.energyUnit = energyUnit;
    return this;
  }

   /**
   * 10 &#x3D; kcal, 20 &#x3D; kJ
   * @return energyUnit
  **/
  @ApiModelProperty(value = "10 = kcal, 20 = kJ")
  public Integer getEnergyUnit() {
    return energyUnit;
  }

  /**
   * Stores any Integer as passed, including null or a value outside the codes the annotation
   * lists; no range check is made here.
   */
  public void setEnergyUnit(Integer energyUnit) {
    this.energyUnit = energyUnit;
  }

  public UserProfile lengthUnit(Integer lengthUnit) {
    this.lengthUnit = lengthUnit;
    return this;
  }

   /**
   * 0 &#x3D; undefined, 10 &#x3D; metric, 20 &#x3D; imperial
   * @return lengthUnit
  **/
  @ApiModelProperty(value = "0 = undefined, 10 = metric, 20 = imperial")
  public Integer getLengthUnit() {
    return lengthUnit;
  }

  public void setLengthUnit(Integer lengthUnit) {
    this.lengthUnit = lengthUnit;
  }

  public UserProfile emailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
    return this;
  }

   /**
   * users email address
   * @return emailAddress
  **/
  @ApiModelProperty(value = "users email address")
  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  public UserProfile newsletter(Boolean newsletter) {
    this.newsletter = newsletter;
    return this;
  }

   /**
   * if user want receive the newsletter, true or false
   * @return newsletter
  **/
  @ApiModelProperty(value = "if user want receive the newsletter, true or false")
  public Boolean isNewsletter() {
    return newsletter;
  }

  public void setNewsletter(Boolean newsletter) {
    this.newsletter = newsletter;
  }

  public UserProfile profilePublic(Boolean profilePublic) {
    this.profilePublic = profilePublic;
    return this;
  }

   /**
   * if user profile should be public, true or false
   * @return profilePublic
  **/
  @ApiModelProperty(value = "if user profile should be public, true or false")
  public Boolean isProfilePublic() {
    return profilePublic;
  }

  public void setProfilePublic(Boolean profilePublic) {
    this.profilePublic = profilePublic;
  }

  public UserProfile bikeType(Integer bikeType) {
    this.bikeType = bikeType;
    return this;
  }

   /**
   * 0 &#x3D; bike (without drive support), 1 &#x3D; ebike, 2 &#x3D; spedelec
   * @return bikeType
  **/
  @ApiModelProperty(value = "0 = bike (without drive support), 1 = ebike, 2 = spedelec")
  public Integer getBikeType() {
    return bikeType;
  }

  public void setBikeType(Integer bikeType) {
    this.bikeType = bikeType;
  }

  public UserProfile individualCo2PerKm(Double individualCo2PerKm) {
    this.individualCo2PerKm = individualCo2PerKm;
    return this;
  }

   /**
   * individual co2 consumption in g per km
   * @return individualCo2PerKm
  **/
  @ApiModelProperty(value = "individual co2 consumption in g per km")
  public Double getIndividualCo2PerKm() {
    return individualCo2PerKm;
  }

  public void setIndividualCo2PerKm(Double individualCo2PerKm) {
    this.individualCo2PerKm = individualCo2PerKm;
  }

  public UserProfile carCostsCurrencyPerKm(Double carCostsCurrencyPerKm) {
    this.carCostsCurrencyPerKm = carCostsCurrencyPerKm;
    return this;
  }

   /**
   * individual car costs in user currency (e.g. EUR, not cents) per km
   * @return carCostsCurrencyPerKm
  **/
  @ApiModelProperty(value = "individual car costs in user currency (e.g. EUR, not cents) per km")
  public Double getCarCostsCurrencyPerKm() {
    return carCostsCurrencyPerKm;
  }

  public void setCarCostsCurrencyPerKm(Double carCostsCurrencyPerKm) {
    this.carCostsCurrencyPerKm = carCostsCurrencyPerKm;
  }

  public UserProfile wayPrivacy(Integer wayPrivacy) {
    this.wayPrivacy = wayPrivacy;
    return this;
  }

   /**
   * default privacy of ways for this user (0&#x3D;public, 1&#x3D;private, 2&#x3D;shared)
   * @return wayPrivacy
  **/
  @ApiModelProperty(value = "default privacy of ways for this user (0=public, 1=private, 2=shared)")
  public Integer getWayPrivacy() {
    return wayPrivacy;
  }

  /**
   * As with energyUnit, lengthUnit and bikeType, the value is stored without being checked against
   * the listed codes.
   */
  public void setWayPrivacy(Integer wayPrivacy) {
    this.wayPrivacy = wayPrivacy;
  }

  public UserProfile currencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

   /**
   * currency code (ISO), e.g. EUR
   * @return currencyCode
  **/
  @ApiModelProperty(value = "currency code (ISO), e.g. EUR")
  public String getCurrencyCode() {
    return currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public UserProfile currencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
    return this;
  }

   /**
   * currency symbol, e.g. €
   * @return currencySymbol
  **/
  @ApiModelProperty(value = "currency symbol, e.g. €")
  public String getCurrencySymbol() {
    return currencySymbol;
  }

  public void setCurrencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
  }

  public UserProfile language(String language) {
    this.language = language;
    return this;
  }

   /**
   * user language, e.g. DE, should be uppercase
   * @return language
  **/
  @ApiModelProperty(value = "user language, e.g. DE, should be uppercase")
  public String getLanguage() {
    return language;
  }

  /**
   * The description asks for uppercase, but the string is stored exactly as passed, with no case
   * conversion here.
   */
  public void setLanguage(String language) {
    this.language = language;
  }

  public UserProfile permissionPremiumWay(Boolean permissionPremiumWay) {
    this.permissionPremiumWay = permissionPremiumWay;
    return this;
  }

   /**
   * Permission, whether a user is allowed to mark ways as premium route
   * @return permissionPremiumWay
  **/
  @ApiModelProperty(value = "Permission, whether a user is allowed to mark ways as premium route")
  public Boolean isPermissionPremiumWay() {
    return permissionPremiumWay;
  }

  public void setPermissionPremiumWay(Boolean permissionPremiumWay) {
    this.permissionPremiumWay = permissionPremiumWay;
  }


  /**
   * Two profiles are equal only when they have the same runtime class and each of the 28 field
   * pairs passes NullSafeObjects.areEqual.
   */
  @Override
  public boolean equals(Object o) {
    // A same-reference shortcut skips all 28 field comparisons.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // a plain UserProfile, which keeps equals symmetric. The null test runs first so getClass is
    // never called on a null o.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // This cast cannot fail, because the class check above has already matched the runtime types.
    UserProfile userProfile = (UserProfile) o;
    // The && chain stops at the first mismatching field, so later fields are not compared once one
    // differs. A new field must be added both here and in hashCode; a field hashed but not
    // compared would let equal profiles get different hash codes.
    return NullSafeObjects.areEqual(this.uid, userProfile.uid) &&
        NullSafeObjects.areEqual(this.username, userProfile.username) &&
        NullSafeObjects.areEqual(this.averageSpeed, userProfile.averageSpeed) &&
        NullSafeObjects.areEqual(this.isECCContestMember, userProfile.isECCContestMember) &&
        NullSafeObjects.areEqual(this.showDialogForWayAttributes, userProfile.showDialogForWayAttributes) &&
        NullSafeObjects.areEqual(this.showLocationBasedUserInput, userProfile.showLocationBasedUserInput) &&
        NullSafeObjects.areEqual(this.contests, userProfile.contests) &&
        NullSafeObjects.areEqual(this.gender, userProfile.gender) &&
        NullSafeObjects.areEqual(this.bodyWeight, userProfile.bodyWeight) &&
        NullSafeObjects.areEqual(this.bodySize, userProfile.bodySize) &&
        NullSafeObjects.areEqual(this.dateOfBirth, userProfile.dateOfBirth) &&
        NullSafeObjects.areEqual(this.vehicleClass, userProfile.vehicleClass) &&
        NullSafeObjects.areEqual(this.vehicleEngineType, userProfile.vehicleEngineType) &&
        NullSafeObjects.areEqual(this.gasConsumption, userProfile.gasConsumption) &&
        NullSafeObjects.areEqual(this.profileImage, userProfile.profileImage) &&
        NullSafeObjects.areEqual(this.energyUnit, userProfile.energyUnit) &&
        NullSafeObjects.areEqual(this.lengthUnit, userProfile.lengthUnit) &&
        NullSafeObjects.areEqual(this.emailAddress, userProfile.emailAddress) &&
        NullSafeObjects.areEqual(this.newsletter, userProfile.newsletter) &&
        NullSafeObjects.areEqual(this.profilePublic, userProfile.profilePublic) &&
        NullSafeObjects.areEqual(this.bikeType, userProfile.bikeType) &&
        NullSafeObjects.areEqual(this.individualCo2PerKm, userProfile.individualCo2PerKm) &&
        NullSafeObjects.areEqual(this.carCostsCurrencyPerKm, userProfile.carCostsCurrencyPerKm) &&
        NullSafeObjects.areEqual(this.wayPrivacy, userProfile.wayPrivacy) &&
        NullSafeObjects.areEqual(this.currencyCode, userProfile.currencyCode) &&
        NullSafeObjects.areEqual(this.currencySymbol, userProfile.currencySymbol) &&
        NullSafeObjects.areEqual(this.language, userProfile.language) &&
        NullSafeObjects.areEqual(this.permissionPremiumWay, userProfile.permissionPremiumWay);
  }

  @Override
  public int hashCode() {
    // Hashes the same 28 fields that equals compares, so equal profiles get equal hash codes.
    // Because every field is mutable, changing one after the profile is stored in a HashSet or
    // used as a HashMap key leaves it filed under its old hash, and lookups then miss it.
    return NullSafeObjects.hash(uid, username, averageSpeed, isECCContestMember, showDialogForWayAttributes, showLocationBasedUserInput, contests, gender, bodyWeight, bodySize, dateOfBirth, vehicleClass, vehicleEngineType, gasConsumption, profileImage, energyUnit, lengthUnit, emailAddress, newsletter, profilePublic, bikeType, individualCo2PerKm, carCostsCurrencyPerKm, wayPrivacy, currencyCode, currencySymbol, language, permissionPremiumWay);
  }


  /**
   * Builds a multi-line dump with one "name: value" line per field, indented by four spaces and in
   * declaration order. For example, a profile with only uid 7 set begins "class UserProfile {",
   * then "    uid: 7", then "    username: null", and ends with a lone closing brace.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserProfile {\n");
    
    // Each value goes through toIndentedString so that a multi-line value, such as a nested
    // toString, stays indented under its field name instead of starting at column zero.
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    username: ").append(toIndentedString(username)).append("\n");
    sb.append("    averageSpeed: ").append(toIndentedString(averageSpeed)).append("\n");
    sb.append("    isECCContestMember: ").append(toIndentedString(isECCContestMember)).append("\n");
    sb.append("    showDialogForWayAttributes: ").append(toIndentedString(showDialogForWayAttributes)).append("\n");
    sb.append("    showLocationBasedUserInput: ").append(toIndentedString(showLocationBasedUserInput)).append("\n");
    sb.append("    contests: ").append(toIndentedString(contests)).append("\n");
    sb.append("    gender: ").append(toIndentedString(gender)).append("\n");
    sb.append("    bodyWeight: ").append(toIndentedString(bodyWeight)).append("\n");
    sb.append("    bodySize: ").append(toIndentedString(bodySize)).append("\n");
    sb.append("    dateOfBirth: ").append(toIndentedString(dateOfBirth)).append("\n");
    sb.append("    vehicleClass: ").append(toIndentedString(vehicleClass)).append("\n");
    sb.append("    vehicleEngineType: ").append(toIndentedString(vehicleEngineType)).append("\n");
    sb.append("    gasConsumption: ").append(toIndentedString(gasConsumption)).append("\n");
    sb.append("    profileImage: ").append(toIndentedString(profileImage)).append("\n");
    sb.append("    energyUnit: ").append(toIndentedString(energyUnit)).append("\n");
    sb.append("    lengthUnit: ").append(toIndentedString(lengthUnit)).append("\n");
    sb.append("    emailAddress: ").append(toIndentedString(emailAddress)).append("\n");
    sb.append("    newsletter: ").append(toIndentedString(newsletter)).append("\n");
    sb.append("    profilePublic: ").append(toIndentedString(profilePublic)).append("\n");
    sb.append("    bikeType: ").append(toIndentedString(bikeType)).append("\n");
    sb.append("    individualCo2PerKm: ").append(toIndentedString(individualCo2PerKm)).append("\n");
    sb.append("    carCostsCurrencyPerKm: ").append(toIndentedString(carCostsCurrencyPerKm)).append("\n");
    sb.append("    wayPrivacy: ").append(toIndentedString(wayPrivacy)).append("\n");
    sb.append("    currencyCode: ").append(toIndentedString(currencyCode)).append("\n");
    sb.append("    currencySymbol: ").append(toIndentedString(currencySymbol)).append("\n");
    sb.append("    language: ").append(toIndentedString(language)).append("\n");
    sb.append("    permissionPremiumWay: ").append(toIndentedString(permissionPremiumWay)).append("\n");
    // The closing brace gets no trailing newline, so the result can be embedded in other text
    // without an extra blank line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null rather than throwing when toString would be called on
    // it.
    if (o == null) {
      return "null";
    }
    // Each line break in the value gets four spaces after it, matching the indent of the field
    // lines; "a\nb" becomes "a\n    b". The first line is left alone because toString has already
    // written the four spaces and the "name: " label before it.
    return o.toString().replace("\n", "\n    ");
  }

}

/*
 * Supplies a latitude and longitude, and accepts an address and a label.
 */
package app.location;

public interface LocationProvider {
    double getLatitude();

    void setAddress(String address);

    void setLabel(String label);

    double getLongitude();
}

/*
 * Serializable list of CountryBorder entries with linear lookups by name or ISO2. A shared
 * instance is read once from a stream by Java object serialization. persist writes a list to a
 * file the same way, so a file from persist can be read back as a CountryList.
 */
package eu.torvatia.mibevel.gridbounds.countrybounds;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryList implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<CountryBorder> countryBorders;

    public CountryList() {
        this.countryBorders = new ArrayList<>();
    }

    public List<CountryBorder> getCountryBorders() {
        return Collections.unmodifiableList(countryBorders);
    }

    public void addCountryBorder(CountryBorder cb) {
        countryBorders.add(cb);
    }

    /**
     * Case-sensitive exact name match. The first match in insertion order wins, and null means
     * none matched.
     */
    public CountryBorder getCountryBorder(String name) {
        for(CountryBorder cb:countryBorders) {
            if (cb.getName().equals(name)) {
                return cb;
            }
        }
        return null;
    }

    /**
     * Ignores case, so "de" finds "DE". The first match wins, or null if none matches.
     */
    public CountryBorder getCountryBorderFromIso2(String iso2) {
        for(CountryBorder cb:countryBorders) {
            if (cb.getIso2().equalsIgnoreCase(iso2)) {
                return cb;
            }
        }
        return null;
    }

    /**
     * Shared by all callers once set. It stays null after a failed read.
     */
    private static CountryList instance = null;

    /**
     * The first call fixes the shared instance. Later calls ignore their stream and leave it open.
     * A failed read returns an empty list and is tried again on the next call.
     */
    public static CountryList getInstance(InputStream is) {
        if (instance == null) {
            try {
                ObjectInputStream ois = new ObjectInputStream(is);
                // A stream holding any other type throws ClassCastException, which the catch below
                // handles.
                instance = (CountryList) ois.readObject();
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
                return new CountryList();
            }
        }
        return instance;
    }

    /**
     * Writes this list with its borders to the file. Both streams are closed, and I/O errors are
     * only printed, so callers get no failure signal.
     */
    public void persist(String filename) {
        try (FileOutputStream fos = new FileOutputStream(filename);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

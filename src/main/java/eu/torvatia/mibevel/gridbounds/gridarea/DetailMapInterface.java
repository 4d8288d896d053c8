/*
 * Two string identifiers a tile supplies: a detail-map id and a filename.
 */
package eu.torvatia.mibevel.gridbounds.gridarea;

public interface DetailMapInterface {

    String toDetailMapId();

    String toFilenameId();
}

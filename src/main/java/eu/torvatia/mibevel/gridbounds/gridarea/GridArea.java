/*
 * Holds the tiles at one zoom that cover a named area and fills holes inside them. fill runs a
 * flood fill from a center tile, which adds the region only if it stays within the bounding box.
 * It then calls fillMissing, which adds bounding-box tiles that have area tiles within four steps
 * on all four sides. The center is the tile under the given lat/lon, or the bounding-box midpoint
 * when no center was set.
 */
package eu.torvatia.mibevel.gridbounds.gridarea;

import eu.torvatia.mibevel.gridbounds.Utils;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents grid squares which are connected to form an area
 */
public class GridArea implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int gridZoom;
    private final String name;

    private final Set<GridTile> gridTiles;

    private final GridTile centerPoint;

    /**
     * Set only after a fill completes. An early return for fewer than eight tiles leaves it false,
     * so a later call on a larger set still runs.
     */
    private boolean filled;

    public GridArea(int gridZoom, String name, double lat, double lon) {
        this.gridZoom = gridZoom;
        this.name = name;
        this.gridTiles = new HashSet<>(100);
        // A zero in either coordinate means no center: lat 0 with lon 10 leaves centerPoint null.
        if (lat != 0 && lon != 0) {
            this.centerPoint = Utils.getTile(lat, lon, gridZoom);
        } else {
            this.centerPoint = null;
        }
        this.filled = false;
    }

    public String getName() {
        return name;
    }

    public Set<GridTile> getGridTiles() {
        return Collections.unmodifiableSet(gridTiles);
    }

    public void addGridTile(GridTile gt) {
        gridTiles.add(gt);
    }

    public void fill() {
        if (gridTiles.size() < 8) // Too small, cannot have hole in middle
            return;
        if (!filled) {
            if (centerPoint != null) {
                fillNextGridTiles(centerPoint);
            } else {
                fillNextGridTiles(findCenterPoint());
            }
            fillMissing();
            filled = true;
        }
    }

    /**
     * Integer midpoint of the bounding box, so x from 3 to 8 gives 5. The tile need not belong to
     * the area or be enclosed by it.
     */
    private GridTile findCenterPoint() {
        int minX = Integer.MAX_VALUE;
        int maxX = 0;
        int minY = Integer.MAX_VALUE;
        int maxY = 0;
        for(GridTile gt : this.gridTiles) {
            if (gt.getX() < minX) {
                minX = gt.getX();
            }
            if (gt.getX() > maxX) {
                maxX = gt.getX();
            }
            if (gt.getY() < minY) {
                minY = gt.getY();
            }
            if (gt.getY() > maxY) {
                maxY = gt.getY();
            }
        }
        int centerX = (minX + maxX) / 2;
        int centerY = (minY + maxY) / 2;
        return new GridTile(centerX, centerY, gridZoom);
    }

    /**
     * Flood fill that adds current and visits each of its four neighbours not yet in the
     * set. Existing tiles act as the boundary. If the fill reaches beyond the bounding box of the
     * area, the start tile is not enclosed and nothing is added.
     */
    private void fillNextGridTiles(GridTile current) {
        // Any tile reached outside this box means the start is open. Example: a ring of eight
        // tiles from (4,4) to (6,6) around (5,5) gives ranges 4 to 6.
        int minX = Integer.MAX_VALUE;
        int maxX = 0;
        int minY = Integer.MAX_VALUE;
        int maxY = 0;
        for(GridTile gt : this.gridTiles) {
            minX = Math.min(minX, gt.getX());
            maxX = Math.max(maxX, gt.getX());
            minY = Math.min(minY, gt.getY());
            maxY = Math.max(maxY, gt.getY());
        }

        // added doubles as the visited set. The start tile is seeded without checking whether the
        // area already has it.
        Set<GridTile> added = new HashSet<>();
        Deque<GridTile> pending = new ArrayDeque<>();
        added.add(current);
        pending.push(current);
        while (!pending.isEmpty()) {
            GridTile tile = pending.pop();
            if (tile.getX() < minX || tile.getX() > maxX || tile.getY() < minY || tile.getY() > maxY) {
                return; // Not enclosed
            }
            // Left, right, above, below
            GridTile[] neighbours = {
                    new GridTile(tile.getX() - 1, tile.getY(), gridZoom),
                    new GridTile(tile.getX() + 1, tile.getY(), gridZoom),
                    new GridTile(tile.getX(), tile.getY() + 1, gridZoom),
                    new GridTile(tile.getX(), tile.getY() - 1, gridZoom)
            };
            // Area tiles block the fill and are never queued. In the ring example, all four
            // neighbours of (5,5) are ring tiles, so only (5,5) is added.
            for (GridTile next : neighbours) {
                if (!gridTiles.contains(next) && added.add(next)) {
                    pending.push(next);
                }
            }
        }
        // Reached only if the fill never left the box. Tiles are added all at once, so an escaping
        // fill changes nothing.
        gridTiles.addAll(added);
    }

    /**
     * Additions happen during the scan, so a tile added early can act as a neighbour for a later
     * check in the same pass.
     */
    public void fillMissing() {
        // Iterate
        // - Min X to Max X
        // - Min Y to Max Y
        int minX = Integer.MAX_VALUE;
        int maxX = 0;
        int minY = Integer.MAX_VALUE;
        int maxY = 0;
        for(GridTile gt : this.gridTiles) {
            if (gt.getX() < minX) {
                minX = gt.getX();
            }
            if (gt.getX() > maxX) {
                maxX = gt.getX();
            }
            if (gt.getY() < minY) {
                minY = gt.getY();
            }
            if (gt.getY() > maxY) {
                maxY = gt.getY();
            }
        }

        for(int x=minX; x<=maxX; x++) {
            for(int y=minY; y<=maxY; y++) {
                GridTile gt = new GridTile(x,y, gridZoom);
                if (!gridTiles.contains(gt)) {
                    if (checkMissingGrid(gt))
                        gridTiles.add(gt);
                }
            }
        }
    }

    /**
     * Go left, up, right and down. Check if in all 4 directions range there is gridTile in set
     * @param gt GridTile
     * @return true / false
     */
    private boolean checkMissingGrid(GridTile gt) {
        boolean left = false;
        boolean up = false;
        boolean right = false;
        boolean down = false;

        // Looks 1 to 4 steps out. For (10,10), tiles at (7,10), (12,10), (10,14) and (10,9) make
        // it missing. A nearest +y tile at (10,15) would not count.
        for (int i=1;i<5;i++) {
            // Get the 4 grids in cross-view around gt
            GridTile g1 = new GridTile(gt.getX() - i, gt.getY(), gridZoom);
            GridTile g2 = new GridTile(gt.getX() + i, gt.getY(), gridZoom);
            GridTile g3 = new GridTile(gt.getX(), gt.getY() + i, gridZoom);
            GridTile g4 = new GridTile(gt.getX(), gt.getY() - i, gridZoom);
            if (!left) {
                left = this.gridTiles.contains(g1);
            }
            if (!right) {
                right = this.gridTiles.contains(g2);
            }
            if (!up) {
                up = this.gridTiles.contains(g3);
            }
            if (!down) {
                down = this.gridTiles.contains(g4);
            }
        }
        return left && right && up && down;
    }
}

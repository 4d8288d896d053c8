package eu.torvatia.mibevel.gridbounds.gridarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GridAreaTest {
    @Test
    public void anAreaOpenOnOneSideIsNotFilledFromTheMiddleOfItsBox() {
        // a "C" of tiles, open to the east: the middle of its box is not enclosed
        GridArea area = new GridArea(9, "C", 0, 0);
        for (int x = 100; x <= 104; x++) {
            area.addGridTile(new GridTile(x, 100, 9));
            area.addGridTile(new GridTile(x, 104, 9));
        }
        for (int y = 101; y <= 103; y++) {
            area.addGridTile(new GridTile(100, y, 9));
        }
        area.fill();
        assertEquals(13, area.getGridTiles().size());
        assertFalse(area.getGridTiles().contains(new GridTile(102, 102, 9)));
    }
}

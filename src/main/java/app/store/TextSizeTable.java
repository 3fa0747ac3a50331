/*
 * Holds a fixed lookup of text sizes: five levels, 0 to 4, each mapping type keys 1 to 4 to a
 * size, and getSize reads one entry.
 */
package app.store;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * 字体大小表, 五种字体大小，每种字体大小又分4种情况
 */
public class TextSizeTable {

    /**
     * These values become table keys when the static block runs, so reassigning them later does
     * not re-key the table.
     */
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;

    private static SparseArray<SparseIntArray> sizeTables = new SparseArray<SparseIntArray>();

    static {
        // Each level adds 2 to every size of the level before, and types one and three share a
        // size at every level.
        SparseIntArray level0Sizes = new SparseIntArray();
        level0Sizes.put(typeOne, 13);
        level0Sizes.put(typeTwo, 11);
        level0Sizes.put(typeThree, 13);
        level0Sizes.put(typeFour, 10);
        sizeTables.put(0, level0Sizes);

        SparseIntArray level1Sizes = new SparseIntArray();
        level1Sizes.put(typeOne, 15);
        level1Sizes.put(typeTwo, 13);
        level1Sizes.put(typeThree, 15);
        level1Sizes.put(typeFour, 12);
        sizeTables.put(1, level1Sizes);

        SparseIntArray level2Sizes = new SparseIntArray();
        level2Sizes.put(typeOne, 17);
        level2Sizes.put(typeTwo, 15);
        level2Sizes.put(typeThree, 17);
        level2Sizes.put(typeFour, 14);
        sizeTables.put(2, level2Sizes);

        SparseIntArray level3Sizes = new SparseIntArray();
        level3Sizes.put(typeOne, 19);
        level3Sizes.put(typeTwo, 17);
        level3Sizes.put(typeThree, 19);
        level3Sizes.put(typeFour, 16);
        sizeTables.put(3, level3Sizes);

        SparseIntArray level4Sizes = new SparseIntArray();
        level4Sizes.put(typeOne, 21);
        level4Sizes.put(typeTwo, 19);
        level4Sizes.put(typeThree, 21);
        level4Sizes.put(typeFour, 18);
        sizeTables.put(4, level4Sizes);

    }

    /**
     * Example: getSize(2, typeFour) returns 14. Only levels 0 to 4 have a table, and a ch without
     * an entry yields the SparseIntArray default of 0.
     */
    public static int getSize(int level, int ch) {
        return sizeTables.get(level).get(ch);
    }

}

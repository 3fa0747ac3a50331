package app.store;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * 字体大小表, 五种字体大小，每种字体大小又分4种情况
 */
public class TextSizeTable {

    /**
     * These are column keys inside each level. They are read once during static init, so changing
     * them later would make getSize miss.
     */
    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;

    /**
     * Levels 0 to 4. Each level adds 2 to every size of the level below, e.g. typeOne goes 13, 15,
     * 17, 19, 21.
     */
    private static SparseArray<SparseIntArray> sizeTables = new SparseArray<SparseIntArray>();

    static {
        SparseIntArray sparseArray0 = new SparseIntArray();
        // typeOne and typeThree always have the same size.
        sparseArray0.put(typeOne, 13);
        sparseArray0.put(typeTwo, 11);
        sparseArray0.put(typeThree, 13);
        sparseArray0.put(typeFour, 10);
        sizeTables.put(0, sparseArray0);

        SparseIntArray sparseArray1 = new SparseIntArray();
        sparseArray1.put(typeOne, 15);
        sparseArray1.put(typeTwo, 13);
        sparseArray1.put(typeThree, 15);
        sparseArray1.put(typeFour, 12);
        sizeTables.put(1, sparseArray1);

        SparseIntArray sparseArray2 = new SparseIntArray();
        sparseArray2.put(typeOne, 17);
        sparseArray2.put(typeTwo, 15);
        sparseArray2.put(typeThree, 17);
        sparseArray2.put(typeFour, 14);
        sizeTables.put(2, sparseArray2);

        SparseIntArray sparseArray3 = new SparseIntArray();
        sparseArray3.put(typeOne, 19);
        sparseArray3.put(typeTwo, 17);
        sparseArray3.put(typeThree, 19);
        sparseArray3.put(typeFour, 16);
        sizeTables.put(3, sparseArray3);

        SparseIntArray sparseArray4 = new SparseIntArray();
        sparseArray4.put(typeOne, 21);
        sparseArray4.put(typeTwo, 19);
        sparseArray4.put(typeThree, 21);
        sparseArray4.put(typeFour, 18);
        sizeTables.put(4, sparseArray4);

    }

    public static int getSize(int level, int ch) {
        // A level outside 0 to 4 gives null from sizeTables and throws NullPointerException. An
        // unknown ch returns 0.
        return sizeTables.get(level).get(ch);
    }

}

package com.daldania.attr;

/**
 * Both tables are filled once, when the class is first loaded: styleableIds with three values and
 * attrIds with six.
 */
public final class AttrIds {
    public static final int[] styleableIds;
    public static final int[] attrIds;

    static {
        styleableIds = new int[]{
                2130771974,
                2130771975,
                2130771976
        };
        attrIds = new int[]{
                2130771968,
                2130771969,
                2130771970,
                2130771971,
                2130771972,
                2130771973
        };
    }
}

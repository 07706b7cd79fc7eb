/*
 * Holds two fixed arrays of attribute resource ids, filled once when the class loads; an index
 * into either array picks the attribute at that position, so reordering changes what every index
 * means.
 */
package com.daldania.attr;

import com.daldania.plus.voiceunlock.R;

public final class AttrIds {
    public static final int[] styleableIds;
    public static final int[] attrIds;

    static {
        styleableIds = new int[]{
                R.attr.src,
                R.attr.speed,
                R.attr.play
        };
        attrIds = new int[]{
                R.attr.maxValue,
                R.attr.unused,
                R.attr.scrollUp,
                R.attr.countUp,
                R.attr.startValue,
                R.attr.numberSize
        };
    }
}

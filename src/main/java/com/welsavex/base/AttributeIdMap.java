/*
 * Builds one fixed integer-to-integer lookup table, filled once by the static initializer when the
 * class is first loaded, and exposes it as a shared public field; the abstract class holds no
 * instances or behavior of its own.
 */
package com.welsavex.base;

import android.util.SparseIntArray;

public abstract class AttributeIdMap {

    /**
     * Readers look keys up with attrIdMap.get(key); a key not in the table returns 0 from
     * SparseIntArray.get unless another default is passed. The map is mutable, so any write
     * changes it for every caller.
     */
    public static final SparseIntArray attrIdMap = new SparseIntArray();

    static {
        // Keys are appended out of ascending order; SparseIntArray.append falls back to a sorted
        // put when a key is not larger than the last one, so lookups still work and each such call
        // only costs a binary search and shift.
        attrIdMap.append(98, 64);
        attrIdMap.append(75, 65);
        attrIdMap.append(84, 8);
        attrIdMap.append(85, 9);
        attrIdMap.append(87, 10);
        attrIdMap.append(88, 11);
        attrIdMap.append(94, 12);
        attrIdMap.append(93, 13);
        attrIdMap.append(65, 14);
        attrIdMap.append(64, 15);
        attrIdMap.append(60, 16);
        attrIdMap.append(62, 52);
        attrIdMap.append(61, 53);
        attrIdMap.append(66, 2);
        attrIdMap.append(68, 3);
        attrIdMap.append(67, 4);
        attrIdMap.append(103, 49);
        attrIdMap.append(104, 50);
        attrIdMap.append(72, 5);
        attrIdMap.append(73, 6);
        attrIdMap.append(74, 7);
        attrIdMap.append(55, 67);
        attrIdMap.append(0, 1);
        attrIdMap.append(89, 17);
        attrIdMap.append(90, 18);
        attrIdMap.append(71, 19);
        attrIdMap.append(70, 20);
        attrIdMap.append(108, 21);
        attrIdMap.append(111, 22);
        attrIdMap.append(109, 23);
        attrIdMap.append(106, 24);
        attrIdMap.append(110, 25);
        attrIdMap.append(107, 26);
        attrIdMap.append(105, 55);
        attrIdMap.append(112, 54);
        attrIdMap.append(80, 29);
        attrIdMap.append(95, 30);
        attrIdMap.append(69, 44);
        attrIdMap.append(82, 45);
        attrIdMap.append(97, 46);
        attrIdMap.append(81, 47);
        attrIdMap.append(96, 48);
        attrIdMap.append(58, 27);
        attrIdMap.append(57, 28);
        attrIdMap.append(99, 31);
        attrIdMap.append(76, 32);
        attrIdMap.append(101, 33);
        attrIdMap.append(100, 34);
        attrIdMap.append(102, 35);
        attrIdMap.append(78, 36);
        attrIdMap.append(77, 37);
        attrIdMap.append(79, 38);
        attrIdMap.append(83, 39);
        attrIdMap.append(92, 40);
        attrIdMap.append(86, 41);
        attrIdMap.append(63, 42);
        attrIdMap.append(59, 43);
        attrIdMap.append(91, 51);
        attrIdMap.append(114, 66);
    }
}

/*
 * Holds only static lookup data: int arrays of attribute ids, plus int positions into those
 * arrays, with no methods. A caller picks an array and reads one slot with the matching position
 * constant, so ATTRS_26[ATTRS_26_INDEX_0] yields 16842804. Only the name ties a position constant
 * to its array. The numbers alone do not, because many arrays share the values 0, 1 and 2.
 * Position constants are compile-time constants that the compiler copies into every class that
 * reads them, while each array is created once, when this class is initialized.
 */
package app.ui.attrs;

/**
 * Attribute id arrays for styled attributes; each ATTRS_n_INDEX_i constant is the
 * position of an attribute within the ATTRS_n array.
 */
public final class StyleableIds {
    /**
     * Has 29 entries in ascending order, so positions run 0 to 28: ATTRS_1[0] is 2130968666 and
     * ATTRS_1[28] is 2130969744. This class declares no ATTRS_1_INDEX constants, so any reader
     * must index it by raw number. Five of the six values in ATTRS_5 also appear here. A change to
     * one of those ids therefore has to be made in both arrays to keep them matching.
     */
    public static final int[] ATTRS_1 = {2130968666, 2130968673, 2130968674, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968916, 2130968937, 2130968938, 2130968969, 2130969097, 2130969104, 2130969110, 2130969111, 2130969115, 2130969134, 2130969155, 2130969278, 2130969403, 2130969477, 2130969486, 2130969487, 2130969599, 2130969603, 2130969731, 2130969744};
    /**
     * Declared far above ATTRS_26 itself. The order does not matter, because a compile-time
     * constant needs no other field to be initialized first. ATTRS_26 has 42 entries, so valid
     * positions run 0 to 41, and ATTRS_26[21] is 2130968783. Inserting or removing an entry before
     * slot 21 shifts that value, and this constant would then pick its neighbour.
     */
    public static final int ATTRS_26_INDEX_21 = 21;
    /**
     * ATTRS_45 has two entries, {2130968687, 2130968688}, so 1 is its last slot. ATTRS_47 holds
     * 2130968687 alone, so ATTRS_45_INDEX_0 and ATTRS_47_INDEX_0 reach the same id through
     * different arrays. Using ATTRS_45_INDEX_1 on ATTRS_47 would run past its single slot and
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_45_INDEX_1 = 1;
    /**
     * ATTRS_71 has 21 entries, positions 0 to 20, and ATTRS_71[12] is 2130969118. Constants exist
     * for every slot except 17 and 18, which hold 2130969533 and 2130969536. ATTRS_71_INDEX_19
     * therefore follows ATTRS_71_INDEX_16 directly, with no gap in the array itself.
     */
    public static final int ATTRS_71_INDEX_12 = 12;
    /**
     * ATTRS_125 has 67 entries, positions 0 to 66, and the constants cover 0 through 56 and 59
     * through 66. Slots 57 and 58 hold 2130969533 and 2130969536 and have no constant, so reading
     * them here takes a raw number. The same pair sits without constants in ATTRS_71, ATTRS_96 and
     * ATTRS_110 as well.
     */
    public static final int ATTRS_125_INDEX_30 = 30;
    /**
     * Has length 1, so only ATTRS_2[0], which is 16842931, can be read, and no position constant
     * is declared for it. The same id is the first entry of ATTRS_40, ATTRS_65 and ATTRS_96, so
     * ATTRS_96_INDEX_0 also reaches it through ATTRS_96.
     */
    public static final int[] ATTRS_2 = {16842931};
    public static final int ATTRS_26_INDEX_22 = 22;
    public static final int ATTRS_71_INDEX_13 = 13;
    /**
     * ATTRS_83 has five entries, and the constants 0 through 4 cover every slot. For example,
     * ATTRS_83[ATTRS_83_INDEX_4] is 2130969732, its last entry.
     */
    public static final int ATTRS_83_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_31 = 31;
    /**
     * Holds only 16843071. That id also appears in ATTRS_25 at position 0, in ATTRS_35 and in
     * ATTRS_125 at position 3. ATTRS_125[ATTRS_125_INDEX_3] therefore returns the same value as
     * ATTRS_3[0].
     */
    public static final int[] ATTRS_3 = {16843071};
    public static final int ATTRS_26_INDEX_23 = 23;
    public static final int ATTRS_71_INDEX_14 = 14;
    public static final int ATTRS_83_INDEX_1 = 1;
    /**
     * ATTRS_120 holds only 2130969779. That id is also the last entry of ATTRS_76 (position 2) and
     * of ATTRS_78 (position 1). ATTRS_120_INDEX_0, ATTRS_76_INDEX_2 and ATTRS_78_INDEX_1 thus all
     * lead to the same id, each with its own array.
     */
    public static final int ATTRS_120_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_32 = 32;
    /**
     * Has length zero and no position constant. A loop over it runs zero times, and any indexed
     * read such as ATTRS_4[0] throws ArrayIndexOutOfBoundsException. Every access to this field
     * returns the same array object, created once at class initialization.
     */
    public static final int[] ATTRS_4 = new int[0];
    public static final int ATTRS_26_INDEX_24 = 24;
    /**
     * ATTRS_47 has a single slot, so 0 is the only valid position, and it holds 2130968687.
     */
    public static final int ATTRS_47_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_15 = 15;
    public static final int ATTRS_83_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_33 = 33;
    public static final int ATTRS_26_INDEX_25 = 25;
    public static final int ATTRS_71_INDEX_16 = 16;
    public static final int ATTRS_83_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_34 = 34;
    public static final int ATTRS_26_INDEX_26 = 26;
    /**
     * ATTRS_48 has two entries, {2130969166, 2130969261}. Constants 0 and 1 cover both of them.
     */
    public static final int ATTRS_48_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_19 = 19;
    public static final int ATTRS_83_INDEX_4 = 4;
    public static final int ATTRS_125_INDEX_35 = 35;
    public static final int ATTRS_26_INDEX_27 = 27;
    public static final int ATTRS_48_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_20 = 20;
    /**
     * ATTRS_102 holds only 2130969334, which is also ATTRS_30[1]. ATTRS_102_INDEX_0 and
     * ATTRS_30_INDEX_1 therefore yield the same id when each is used with its own array.
     */
    public static final int ATTRS_102_INDEX_0 = 0;
    /**
     * ATTRS_123 has 16 entries, positions 0 to 15. Constants are declared for 0 through 10, 12 and
     * 14 only. Slots 11, 13 and 15, holding 16844165, 2130969072 and 2130969701, have no constant.
     */
    public static final int ATTRS_123_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_36 = 36;
    public static final int ATTRS_26_INDEX_28 = 28;
    public static final int ATTRS_123_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_37 = 37;
    /**
     * ATTRS_23 has 22 entries. Constants run from 0 through 20, so the last slot, 21 (2130969536),
     * has none. ATTRS_23[ATTRS_23_INDEX_20] is 2130969533.
     */
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_29 = 29;
    /**
     * ATTRS_72 is {2130968758, 2130969530, 2130969552}. Its last two ids also sit in ATTRS_27 at
     * positions 4 and 6, so the same id is reached through different position numbers, depending
     * on the array.
     */
    public static final int ATTRS_72_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_38 = 38;
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_30 = 30;
    public static final int ATTRS_72_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_39 = 39;
    public static final int ATTRS_23_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_31 = 31;
    /**
     * ATTRS_51 has three entries, and the constants 0, 1 and 2 cover all of them. ATTRS_51[2] is
     * 2130969075.
     */
    public static final int ATTRS_51_INDEX_0 = 0;
    public static final int ATTRS_72_INDEX_2 = 2;
    public static final int ATTRS_123_INDEX_4 = 4;
    public static final int ATTRS_125_INDEX_40 = 40;
    public static final int ATTRS_23_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_32 = 32;
    public static final int ATTRS_51_INDEX_1 = 1;
    /**
     * ATTRS_106 has a single slot, holding 2130969141, so 0 is the only valid position.
     */
    public static final int ATTRS_106_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_5 = 5;
    public static final int ATTRS_125_INDEX_41 = 41;
    public static final int ATTRS_23_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_33 = 33;
    public static final int ATTRS_51_INDEX_2 = 2;
    /**
     * ATTRS_73 has ten entries. Constants exist for positions 1 to 4 and 6 to 9. Slot 0 (16843277)
     * and slot 5 (2130969408) have none, so this is the lowest ATTRS_73 position with a name.
     */
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_6 = 6;
    public static final int ATTRS_125_INDEX_42 = 42;
    public static final int ATTRS_23_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_34 = 34;
    public static final int ATTRS_73_INDEX_2 = 2;
    /**
     * ATTRS_107 has a single slot, holding 2130968694.
     */
    public static final int ATTRS_107_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_43 = 43;
    public static final int ATTRS_23_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_35 = 35;
    public static final int ATTRS_73_INDEX_3 = 3;
    public static final int ATTRS_123_INDEX_8 = 8;
    public static final int ATTRS_125_INDEX_44 = 44;
    public static final int ATTRS_23_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_36 = 36;
    public static final int ATTRS_73_INDEX_4 = 4;
    public static final int ATTRS_123_INDEX_9 = 9;
    public static final int ATTRS_125_INDEX_45 = 45;
    public static final int ATTRS_23_INDEX_8 = 8;
    public static final int ATTRS_26_INDEX_37 = 37;
    public static final int ATTRS_73_INDEX_6 = 6;
    /**
     * ATTRS_109 has ten entries, and the constants 0 through 9 cover every slot.
     * ATTRS_109[ATTRS_109_INDEX_9] is 2130968900.
     */
    public static final int ATTRS_109_INDEX_0 = 0;
    public static final int ATTRS_123_INDEX_10 = 10;
    public static final int ATTRS_125_INDEX_46 = 46;
    public static final int ATTRS_23_INDEX_9 = 9;
    public static final int ATTRS_26_INDEX_39 = 39;
    public static final int ATTRS_73_INDEX_7 = 7;
    public static final int ATTRS_109_INDEX_1 = 1;
    public static final int ATTRS_123_INDEX_12 = 12;
    public static final int ATTRS_125_INDEX_47 = 47;
    public static final int ATTRS_23_INDEX_10 = 10;
    public static final int ATTRS_26_INDEX_40 = 40;
    public static final int ATTRS_73_INDEX_8 = 8;
    public static final int ATTRS_109_INDEX_2 = 2;
    public static final int ATTRS_123_INDEX_14 = 14;
    public static final int ATTRS_125_INDEX_48 = 48;
    public static final int ATTRS_23_INDEX_11 = 11;
    public static final int ATTRS_26_INDEX_41 = 41;
    public static final int ATTRS_73_INDEX_9 = 9;
    /**
     * ATTRS_96 has 35 entries, positions 0 to 34. Constants cover 0 through 27 and 30 through 34,
     * leaving slots 28 and 29 (2130969533 and 2130969536) unnamed. ATTRS_96[ATTRS_96_INDEX_0] is
     * 16842931, the same id held by ATTRS_2.
     */
    public static final int ATTRS_96_INDEX_0 = 0;
    public static final int ATTRS_109_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_49 = 49;
    public static final int ATTRS_23_INDEX_12 = 12;
    public static final int ATTRS_96_INDEX_1 = 1;
    public static final int ATTRS_109_INDEX_4 = 4;
    /**
     * ATTRS_124 has a single slot, holding 2130969696.
     */
    public static final int ATTRS_124_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_50 = 50;
    public static final int ATTRS_23_INDEX_13 = 13;
    /**
     * ATTRS_27 has seven entries, and the constants 0 through 6 cover every slot. ATTRS_27[0] is
     * 2130968759.
     */
    public static final int ATTRS_27_INDEX_0 = 0;
    /**
     * ATTRS_74 has ten entries, and the constants 0 through 9 cover every slot. Its first four
     * ids, 16843191 through 16843194, also sit at positions 1 to 4 of ATTRS_71, so
     * ATTRS_74_INDEX_0 and ATTRS_71_INDEX_1 reach the same id.
     */
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_96_INDEX_2 = 2;
    public static final int ATTRS_109_INDEX_5 = 5;
    public static final int ATTRS_125_INDEX_51 = 51;
    public static final int ATTRS_23_INDEX_14 = 14;
    public static final int ATTRS_27_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_96_INDEX_3 = 3;
    public static final int ATTRS_109_INDEX_6 = 6;
    /**
     * Declared after ATTRS_125_INDEX_51. Because these are independent constants, their order in
     * the source has no effect on their values or on when they become available.
     */
    public static final int ATTRS_125_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_52 = 52;
    public static final int ATTRS_23_INDEX_15 = 15;
    public static final int ATTRS_27_INDEX_2 = 2;
    public static final int ATTRS_74_INDEX_2 = 2;
    public static final int ATTRS_96_INDEX_4 = 4;
    public static final int ATTRS_109_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_53 = 53;
    public static final int ATTRS_23_INDEX_16 = 16;
    public static final int ATTRS_27_INDEX_3 = 3;
    public static final int ATTRS_74_INDEX_3 = 3;
    public static final int ATTRS_96_INDEX_5 = 5;
    public static final int ATTRS_109_INDEX_8 = 8;
    public static final int ATTRS_125_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_54 = 54;
    public static final int ATTRS_23_INDEX_17 = 17;
    public static final int ATTRS_27_INDEX_4 = 4;
    public static final int ATTRS_74_INDEX_4 = 4;
    public static final int ATTRS_96_INDEX_6 = 6;
    public static final int ATTRS_109_INDEX_9 = 9;
    public static final int ATTRS_125_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_55 = 55;
    /**
     * Has six entries, and five of them also appear in ATTRS_1. The one not found there is
     * 2130968810 at position 2. No position constants are declared for this array.
     */
    public static final int[] ATTRS_5 = {2130968666, 2130968673, 2130968810, 2130969097, 2130969603, 2130969744};
    public static final int ATTRS_23_INDEX_18 = 18;
    public static final int ATTRS_27_INDEX_5 = 5;
    public static final int ATTRS_74_INDEX_5 = 5;
    public static final int ATTRS_96_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_4 = 4;
    public static final int ATTRS_125_INDEX_56 = 56;
    public static final int ATTRS_23_INDEX_19 = 19;
    public static final int ATTRS_27_INDEX_6 = 6;
    public static final int ATTRS_74_INDEX_6 = 6;
    public static final int ATTRS_96_INDEX_8 = 8;
    /**
     * ATTRS_110 has 11 entries. Constants cover 0 through 6, 9 and 10, while slots 7 and 8 hold
     * 2130969533 and 2130969536 without a name. Its positions 0 to 6 carry ids 2130968879 to
     * 2130968885, of which the first two and positions 3, 4 and 6 also occur in ATTRS_25.
     */
    public static final int ATTRS_110_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_5 = 5;
    public static final int ATTRS_125_INDEX_59 = 59;
    public static final int ATTRS_23_INDEX_20 = 20;
    public static final int ATTRS_74_INDEX_7 = 7;
    public static final int ATTRS_96_INDEX_9 = 9;
    public static final int ATTRS_110_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_6 = 6;
    public static final int ATTRS_125_INDEX_60 = 60;
    /**
     * Has two entries and no position constants, so a reader uses 0 or 1 directly.
     */
    public static final int[] ATTRS_6 = {2130968993, 2130969140};
    public static final int ATTRS_74_INDEX_8 = 8;
    public static final int ATTRS_96_INDEX_10 = 10;
    public static final int ATTRS_110_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_61 = 61;
    /**
     * Has eight entries and no position constants. Its first id, 16842994, is also at position 1
     * in both ATTRS_121 and ATTRS_135.
     */
    public static final int[] ATTRS_7 = {16842994, 2130968727, 2130968728, 2130969267, 2130969268, 2130969398, 2130969546, 2130969550};
    /**
     * Has the same value as ATTRS_68_INDEX_0, but the two belong to different arrays. Mixing them
     * compiles without complaint: ATTRS_68_INDEX_3 used on ATTRS_29, which has length 2, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_68_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_9 = 9;
    public static final int ATTRS_96_INDEX_11 = 11;
    public static final int ATTRS_110_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_8 = 8;
    public static final int ATTRS_125_INDEX_62 = 62;
    /**
     * Holds the same six ids, in the same order, as ATTRS_116, yet the two are separate array
     * objects. So ATTRS_8 == ATTRS_116 is false while Arrays.equals returns true, and a write into
     * one is not seen through the other.
     */
    public static final int[] ATTRS_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int ATTRS_29_INDEX_1 = 1;
    public static final int ATTRS_68_INDEX_1 = 1;
    public static final int ATTRS_96_INDEX_12 = 12;
    public static final int ATTRS_110_INDEX_4 = 4;
    public static final int ATTRS_125_INDEX_9 = 9;
    public static final int ATTRS_125_INDEX_63 = 63;
    /**
     * Has two entries. Its second, 16843161, is also ATTRS_10[0] and the only entry of ATTRS_117.
     */
    public static final int[] ATTRS_9 = {16842960, 16843161};
    /**
     * ATTRS_26 has 42 entries, and constants are declared for every position except 2 and 38.
     * ATTRS_26[ATTRS_26_INDEX_0] is 16842804. That id is also the first entry of ATTRS_16,
     * ATTRS_17, ATTRS_81, ATTRS_126 and ATTRS_128.
     */
    public static final int ATTRS_26_INDEX_0 = 0;
    public static final int ATTRS_68_INDEX_2 = 2;
    public static final int ATTRS_96_INDEX_13 = 13;
    public static final int ATTRS_110_INDEX_5 = 5;
    public static final int ATTRS_125_INDEX_10 = 10;
    public static final int ATTRS_125_INDEX_64 = 64;
    /**
     * Has four entries and no position constants here. Index 0 repeats the last entry of ATTRS_9.
     */
    public static final int[] ATTRS_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int ATTRS_26_INDEX_1 = 1;
    /**
     * ATTRS_30 is {2130968800, 2130969334, 2130969531}. The constants 0, 1 and 2 cover all three
     * entries.
     */
    public static final int ATTRS_30_INDEX_0 = 0;
    public static final int ATTRS_68_INDEX_3 = 3;
    /**
     * ATTRS_76 is {2130968732, 2130968752, 2130969779}, while ATTRS_78 drops the middle entry. For
     * that reason 2130969779 sits at position 2 in one array and at position 1 in the other, and
     * each array's own constants must be used.
     */
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_96_INDEX_14 = 14;
    public static final int ATTRS_110_INDEX_6 = 6;
    public static final int ATTRS_125_INDEX_11 = 11;
    public static final int ATTRS_125_INDEX_65 = 65;
    /**
     * Has eight entries. The constants ATTRS_11_INDEX_0 through ATTRS_11_INDEX_7 declared further
     * down cover every slot, and ATTRS_11[3] is 2130968969.
     */
    public static final int[] ATTRS_11 = {16842964, 16843919, 16844096, 2130968969, 2130968994, 2130969257, 2130969258, 2130969589};
    public static final int ATTRS_26_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_96_INDEX_15 = 15;
    public static final int ATTRS_110_INDEX_9 = 9;
    public static final int ATTRS_125_INDEX_12 = 12;
    public static final int ATTRS_125_INDEX_66 = 66;
    public static final int ATTRS_26_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_2 = 2;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_96_INDEX_16 = 16;
    public static final int ATTRS_110_INDEX_10 = 10;
    public static final int ATTRS_125_INDEX_13 = 13;
    public static final int ATTRS_26_INDEX_5 = 5;
    /**
     * ATTRS_70 is {16843296, 2130969548, 2130969549}. Its first id also appears at position 2 of
     * ATTRS_108, which has no position constants.
     */
    public static final int ATTRS_70_INDEX_0 = 0;
    public static final int ATTRS_96_INDEX_17 = 17;
    public static final int ATTRS_125_INDEX_14 = 14;
    /**
     * ATTRS_126 is {16842804, 2130968981, 2130968982}, and the constants 0, 1 and 2 cover it.
     * ATTRS_126_INDEX_0 and ATTRS_26_INDEX_0 both lead to 16842804, each through its own array.
     */
    public static final int ATTRS_126_INDEX_0 = 0;
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_6 = 6;
    public static final int ATTRS_70_INDEX_1 = 1;
    public static final int ATTRS_96_INDEX_18 = 18;
    public static final int ATTRS_125_INDEX_15 = 15;
    public static final int ATTRS_126_INDEX_1 = 1;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_7 = 7;
    public static final int ATTRS_70_INDEX_2 = 2;
    /**
     * ATTRS_78 has two entries, so 0 and 1 are its only valid positions.
     */
    public static final int ATTRS_78_INDEX_0 = 0;
    public static final int ATTRS_96_INDEX_19 = 19;
    public static final int ATTRS_125_INDEX_16 = 16;
    public static final int ATTRS_126_INDEX_2 = 2;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_8 = 8;
    public static final int ATTRS_78_INDEX_1 = 1;
    public static final int ATTRS_96_INDEX_20 = 20;
    /**
     * ATTRS_113 has eight entries, and the constants 0 through 7 cover every slot. ATTRS_113[6] is
     * 2130968969, the only id held by ATTRS_43.
     */
    public static final int ATTRS_113_INDEX_0 = 0;
    public static final int ATTRS_125_INDEX_17 = 17;
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_9 = 9;
    /**
     * ATTRS_71[0] is 16842964. That id is also the first entry of ATTRS_11 and ATTRS_133, and the
     * second entry of ATTRS_96.
     */
    public static final int ATTRS_71_INDEX_0 = 0;
    public static final int ATTRS_96_INDEX_21 = 21;
    public static final int ATTRS_113_INDEX_1 = 1;
    public static final int ATTRS_125_INDEX_18 = 18;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_10 = 10;
    public static final int ATTRS_71_INDEX_1 = 1;
    /**
     * ATTRS_79 holds exactly {2130969533, 2130969536}. This is the same pair that appears without
     * constants inside ATTRS_71, ATTRS_96, ATTRS_110 and ATTRS_125. Here both slots have a name.
     */
    public static final int ATTRS_79_INDEX_0 = 0;
    public static final int ATTRS_96_INDEX_22 = 22;
    public static final int ATTRS_113_INDEX_2 = 2;
    public static final int ATTRS_125_INDEX_19 = 19;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_11 = 11;
    public static final int ATTRS_71_INDEX_2 = 2;
    public static final int ATTRS_79_INDEX_1 = 1;
    public static final int ATTRS_96_INDEX_23 = 23;
    public static final int ATTRS_113_INDEX_3 = 3;
    public static final int ATTRS_125_INDEX_20 = 20;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_12 = 12;
    public static final int ATTRS_71_INDEX_3 = 3;
    public static final int ATTRS_96_INDEX_24 = 24;
    public static final int ATTRS_113_INDEX_4 = 4;
    public static final int ATTRS_125_INDEX_21 = 21;
    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_13 = 13;
    public static final int ATTRS_71_INDEX_4 = 4;
    /**
     * ATTRS_80 and ATTRS_81 have three entries each and differ only at position 0. Positions 1 and
     * 2 hold 16844159 and 2130969260 in both arrays.
     */
    public static final int ATTRS_80_INDEX_0 = 0;
    public static final int ATTRS_96_INDEX_25 = 25;
    public static final int ATTRS_113_INDEX_5 = 5;
    public static final int ATTRS_125_INDEX_22 = 22;
    public static final int ATTRS_26_INDEX_14 = 14;
    public static final int ATTRS_71_INDEX_5 = 5;
    public static final int ATTRS_80_INDEX_1 = 1;
    public static final int ATTRS_96_INDEX_26 = 26;
    public static final int ATTRS_113_INDEX_6 = 6;
    public static final int ATTRS_125_INDEX_23 = 23;
    public static final int ATTRS_26_INDEX_15 = 15;
    public static final int ATTRS_71_INDEX_6 = 6;
    public static final int ATTRS_80_INDEX_2 = 2;
    public static final int ATTRS_96_INDEX_27 = 27;
    public static final int ATTRS_113_INDEX_7 = 7;
    public static final int ATTRS_125_INDEX_24 = 24;
    /**
     * ATTRS_13 has three ascending entries, 2130969253 to 2130969255. The constants 0, 1 and 2
     * cover all of them.
     */
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_16 = 16;
    public static final int ATTRS_71_INDEX_7 = 7;
    public static final int ATTRS_96_INDEX_30 = 30;
    public static final int ATTRS_125_INDEX_25 = 25;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_17 = 17;
    public static final int ATTRS_71_INDEX_8 = 8;
    /**
     * ATTRS_81[0] is 16842804, whereas ATTRS_80[0] is 16843958. This first slot is the only place
     * where the two arrays differ.
     */
    public static final int ATTRS_81_INDEX_0 = 0;
    public static final int ATTRS_96_INDEX_31 = 31;
    public static final int ATTRS_125_INDEX_26 = 26;
    public static final int ATTRS_13_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_18 = 18;
    public static final int ATTRS_71_INDEX_9 = 9;
    public static final int ATTRS_81_INDEX_1 = 1;
    public static final int ATTRS_96_INDEX_32 = 32;
    public static final int ATTRS_125_INDEX_27 = 27;
    public static final int ATTRS_26_INDEX_19 = 19;
    public static final int ATTRS_71_INDEX_10 = 10;
    public static final int ATTRS_81_INDEX_2 = 2;
    public static final int ATTRS_96_INDEX_33 = 33;
    public static final int ATTRS_125_INDEX_28 = 28;
    /**
     * Has four entries and no position constants in this class.
     */
    public static final int[] ATTRS_12 = {2130969583, 2130969584, 2130969586, 2130969587};
    public static final int ATTRS_26_INDEX_20 = 20;
    /**
     * Declared well after ATTRS_45_INDEX_1. Each constant stands alone, so the pair's source order
     * has no effect on either value.
     */
    public static final int ATTRS_45_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_11 = 11;
    public static final int ATTRS_96_INDEX_34 = 34;
    public static final int ATTRS_125_INDEX_29 = 29;
    public static final int[] ATTRS_13 = {2130969253, 2130969254, 2130969255};
    /**
     * Has four entries and no position constants. Its first entry, 16843033, is followed by three
     * ids in ascending order.
     */
    public static final int[] ATTRS_14 = {16843033, 2130969573, 2130969729, 2130969730};
    public static final int[] ATTRS_15 = {16843074, 2130969725, 2130969726, 2130969727};
    public static final int[] ATTRS_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Has 22 entries and no position constants. Its last four ids, 2130969063, 2130969072,
     * 2130969646 and 2130969701, are also the last four entries of ATTRS_123, where only positions
     * 12 and 14 carry constants.
     */
    public static final int[] ATTRS_17 = {16842804, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968950, 2130968951, 2130968952, 2130968953, 2130968955, 2130968956, 2130968957, 2130968958, 2130968973, 2130969025, 2130969063, 2130969072, 2130969181, 2130969260, 2130969646, 2130969701};
    /**
     * Has no position constants in this class. Any read of a single slot therefore depends on a
     * raw index, which shifts whenever an entry is inserted or removed ahead of it.
     */
    public static final int[] ATTRS_18 = {16842839, 16842926, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968625, 2130968630, 2130968632, 2130968633, 2130968634, 2130968635, 2130968652, 2130968702, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968730, 2130968731, 2130968757, 2130968767, 2130968823, 2130968824, 2130968825, 2130968827, 2130968828, 2130968829, 2130968830, 2130968847, 2130968849, 2130968860, 2130968888, 2130968934, 2130968935, 2130968936, 2130968940, 2130968945, 2130968962, 2130968963, 2130968966, 2130968967, 2130968968, 2130969110, 2130969128, 2130969263, 2130969264, 2130969265, 2130969266, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969430, 2130969431, 2130969432, 2130969476, 2130969478, 2130969495, 2130969497, 2130969498, 2130969499, 2130969524, 2130969527, 2130969528, 2130969529, 2130969560, 2130969561, 2130969611, 2130969669, 2130969671, 2130969672, 2130969673, 2130969675, 2130969676, 2130969677, 2130969678, 2130969689, 2130969690, 2130969746, 2130969747, 2130969749, 2130969750, 2130969783, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806};
    public static final int[] ATTRS_19 = {2130968667, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969112, 2130969113, 2130969346, 2130969410, 2130969781, 2130969782};
    public static final int[] ATTRS_20 = {16843065, 2130969102, 2130969135, 2130969358, 2130969539, 2130969541, 2130969758, 2130969761, 2130969763};
    public static final int[] ATTRS_21 = {2130968675, 2130968969, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969105, 2130969402, 2130969423, 2130969425, 2130969426};
    public static final int[] ATTRS_22 = {16843072, 2130969149};
    /**
     * The constants ATTRS_23_INDEX_0 through ATTRS_23_INDEX_20 refer to this array. Its 22 entries
     * run in ascending order from 16843039 to 2130969536.
     */
    public static final int[] ATTRS_23 = {16843039, 16843040, 16843840, 2130968675, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968695, 2130968696, 2130968697, 2130969088, 2130969301, 2130969302, 2130969303, 2130969423, 2130969425, 2130969426, 2130969429, 2130969533, 2130969536};
    public static final int[] ATTRS_24 = {2130968636};
    public static final int[] ATTRS_25 = {16843071, 16843072, 2130968734, 2130968735, 2130968736, 2130968738, 2130968739, 2130968740, 2130968879, 2130968880, 2130968882, 2130968883, 2130968885};
    /**
     * Has 42 entries in ascending order. The ATTRS_26_INDEX constants declared above depend on
     * this exact order. Adding an id anywhere but the end moves every later slot and so changes
     * what those constants select.
     */
    public static final int[] ATTRS_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968760, 2130968761, 2130968765, 2130968766, 2130968768, 2130968769, 2130968770, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968783, 2130968784, 2130968785, 2130968787, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968983, 2130969103, 2130969116, 2130969120, 2130969511, 2130969533, 2130969536, 2130969543, 2130969691, 2130969706};
    public static final int[] ATTRS_27 = {2130968759, 2130968779, 2130968780, 2130968781, 2130969530, 2130969551, 2130969552};
    public static final int[] ATTRS_28 = {2130969136, 2130969138, 2130969139};
    public static final int[] ATTRS_29 = {2130968799, 2130968802};
    public static final int[] ATTRS_30 = {2130968800, 2130969334, 2130969531};
    public static final int[] ATTRS_31 = {2130968814, 2130968815, 2130968816, 2130968886, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969010, 2130969074, 2130969349, 2130969519, 2130969521, 2130969590, 2130969731, 2130969733, 2130969734, 2130969741, 2130969745};
    public static final int[] ATTRS_32 = {2130969191, 2130969192};
    public static final int[] ATTRS_33 = {16843173, 16843551, 16844359, 2130968637, 2130969177};
    public static final int[] ATTRS_34 = {16843015, 2130968725, 2130968732, 2130968733};
    /**
     * ATTRS_35, ATTRS_36 and ATTRS_38 are long arrays that share most of their ids but differ in
     * several entries. None has position constants here, so they cannot be swapped for one another
     * by position.
     */
    public static final int[] ATTRS_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968642, 2130968684, 2130968685, 2130968686, 2130968753, 2130968868, 2130968869, 2130968949, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969093, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969251, 2130969256, 2130969392, 2130969393, 2130969438, 2130969463, 2130969469, 2130969489, 2130969490, 2130969491, 2130969766, 2130969768, 2130969770, 2130969788};
    public static final int[] ATTRS_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968684, 2130968685, 2130968686, 2130968753, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968865, 2130968868, 2130968869, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969093, 2130969185, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969251, 2130969252, 2130969256};
    public static final int[] ATTRS_37 = {2130968871, 2130969468};
    public static final int[] ATTRS_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968641, 2130968642, 2130968684, 2130968685, 2130968686, 2130968753, 2130968864, 2130968868, 2130968869, 2130968932, 2130968949, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969093, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969251, 2130969256, 2130969392, 2130969393, 2130969438, 2130969463, 2130969469, 2130969491, 2130969768, 2130969770};
    public static final int[] ATTRS_39 = {2130969176, 2130969588};
    public static final int[] ATTRS_40 = {16842931, 2130969188, 2130969189, 2130969190, 2130969239, 2130969249, 2130969250};
    public static final int[] ATTRS_41 = {2130968650, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968917, 2130968918, 2130968919, 2130969355};
    public static final int[] ATTRS_42 = {2130968648, 2130968649, 2130968683, 2130968822, 2130968954, 2130969087, 2130969559, 2130969713};
    /**
     * Holds only 2130968969. That id also appears in ATTRS_1, ATTRS_11, ATTRS_21, ATTRS_44,
     * ATTRS_46, ATTRS_71, ATTRS_94, ATTRS_96 and ATTRS_113, each time at a different position, for
     * example 9 in ATTRS_71 and 8 in ATTRS_96.
     */
    public static final int[] ATTRS_43 = {2130968969};
    public static final int[] ATTRS_44 = {2130968813, 2130968969, 2130969004, 2130969103, 2130969543, 2130969547};
    public static final int[] ATTRS_45 = {2130968687, 2130968688};
    public static final int[] ATTRS_46 = {16842766, 2130968675, 2130968676, 2130968701, 2130968969, 2130968983, 2130969016, 2130969017, 2130969103, 2130969114, 2130969348, 2130969484, 2130969511, 2130969533, 2130969536, 2130969543, 2130969778};
    /**
     * Holds the same single id as ATTRS_45[0], so ATTRS_47 and ATTRS_45 overlap only in their
     * first slot.
     */
    public static final int[] ATTRS_47 = {2130968687};
    public static final int[] ATTRS_48 = {2130969166, 2130969261};
    public static final int[] ATTRS_49 = {2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070};
    public static final int[] ATTRS_50 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969062, 2130969071, 2130969072, 2130969073, 2130969775};
    public static final int[] ATTRS_51 = {16843017, 16843264, 2130969075};
    /**
     * ATTRS_53 is ATTRS_52 with its middle entry, 16842960, removed. For that reason 16842961 sits
     * at position 2 here and at position 1 in ATTRS_53.
     */
    public static final int[] ATTRS_52 = {16842755, 16842960, 16842961};
    public static final int[] ATTRS_53 = {16842755, 16842961};
    public static final int[] ATTRS_54 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_55 = {16843173, 16844052};
    public static final int[] ATTRS_56 = {2130968639, 2130968698, 2130968719, 2130968887, 2130968907, 2130969129, 2130969130, 2130969131, 2130969132, 2130969421, 2130969513, 2130969514, 2130969516, 2130969790};
    public static final int[] ATTRS_57 = {2130969301, 2130969302, 2130969303, 2130969423, 2130969425, 2130969426, 2130969429};
    public static final int[] ATTRS_58 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968909, 2130969082, 2130969392, 2130969394, 2130969766, 2130969768, 2130969770};
    public static final int[] ATTRS_59 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968909, 2130969082, 2130969392, 2130969394, 2130969768, 2130969770, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796};
    public static final int[] ATTRS_60 = {2130968909, 2130968949, 2130969082, 2130969174, 2130969394, 2130969438, 2130969440, 2130969441, 2130969442, 2130969443, 2130969553, 2130969768};
    public static final int[] ATTRS_61 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968909, 2130969082, 2130969392, 2130969394, 2130969768, 2130969770, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795};
    public static final int[] ATTRS_62 = {2130969082, 2130969394, 2130969395, 2130969396, 2130969412, 2130969414, 2130969415, 2130969772, 2130969773, 2130969774, 2130969785, 2130969786, 2130969787};
    /**
     * Has no position constants. Many of its ids, from 2130969193 upward, recur as a block in
     * ATTRS_35, ATTRS_36 and ATTRS_38.
     */
    public static final int[] ATTRS_63 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968684, 2130968685, 2130968686, 2130968753, 2130968868, 2130968869, 2130969093, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969251, 2130969256, 2130969347, 2130969351, 2130969357, 2130969361};
    public static final int[] ATTRS_64 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968938, 2130968943, 2130969352, 2130969542};
    public static final int[] ATTRS_65 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_66 = {2130969133, 2130969137};
    public static final int[] ATTRS_67 = {16843436, 16843437};
    public static final int[] ATTRS_68 = {2130968668, 2130968669, 2130968670, 2130968671};
    public static final int[] ATTRS_69 = {2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311};
    public static final int[] ATTRS_70 = {16843296, 2130969548, 2130969549};
    public static final int[] ATTRS_71 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968675, 2130968676, 2130968895, 2130968969, 2130969115, 2130969117, 2130969118, 2130969119, 2130969121, 2130969122, 2130969511, 2130969533, 2130969536, 2130969591, 2130969592};
    public static final int[] ATTRS_72 = {2130968758, 2130969530, 2130969552};
    public static final int[] ATTRS_73 = {16843277, 2130968922, 2130968923, 2130968924, 2130968925, 2130969408, 2130969496, 2130969811, 2130969812, 2130969813};
    public static final int[] ATTRS_74 = {16843191, 16843192, 16843193, 16843194, 2130969147, 2130969159, 2130969160, 2130969167, 2130969168, 2130969172};
    public static final int[] ATTRS_75 = {16843237, 2130968737, 2130968760, 2130968762, 2130968763, 2130968764, 2130968765, 2130969511, 2130969533, 2130969536, 2130969585, 2130969591, 2130969592};
    public static final int[] ATTRS_76 = {2130968732, 2130968752, 2130969779};
    public static final int[] ATTRS_77 = {2130968939, 2130968941, 2130968942, 2130968944, 2130969182};
    public static final int[] ATTRS_78 = {2130968732, 2130969779};
    public static final int[] ATTRS_79 = {2130969533, 2130969536};
    public static final int[] ATTRS_80 = {16843958, 16844159, 2130969260};
    public static final int[] ATTRS_81 = {16842804, 16844159, 2130969260};
    public static final int[] ATTRS_82 = {2130968801, 2130969175};
    /**
     * The constants ATTRS_83_INDEX_0 through ATTRS_83_INDEX_4 refer to this array, one for each of
     * its five entries.
     */
    public static final int[] ATTRS_83 = {2130969279, 2130969281, 2130969402, 2130969600, 2130969732};
    public static final int[] ATTRS_84 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_85 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968606, 2130968626, 2130968628, 2130968638, 2130968872, 2130969121, 2130969122, 2130969411, 2130969540, 2130969752};
    public static final int[] ATTRS_86 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969483, 2130969593};
    public static final int[] ATTRS_87 = {2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367};
    public static final int[] ATTRS_88 = {2130968641, 2130968642, 2130968949, 2130969391, 2130969393, 2130969438, 2130969489, 2130969490, 2130969491, 2130969768};
    public static final int[] ATTRS_89 = {2130969413, 2130969416};
    public static final int[] ATTRS_90 = {2130968645, 2130968908, 2130969185, 2130969369, 2130969392, 2130969544};
    public static final int[] ATTRS_91 = {2130968926, 2130969186};
    public static final int[] ATTRS_92 = {2130969643, 2130969644, 2130969645};
    public static final int[] ATTRS_93 = {16843093, 16843097, 16843173, 2130969300, 2130969533};
    public static final int[] ATTRS_94 = {2130968675, 2130968969, 2130969145, 2130969146, 2130969151, 2130969152, 2130969156, 2130969157, 2130969158, 2130969170, 2130969171, 2130969172, 2130969180, 2130969353};
    public static final int[] ATTRS_95 = {2130969096, 2130969154, 2130969354, 2130969423, 2130969429};
    /**
     * This array is indexed by ATTRS_96_INDEX constants, and no constant reaches positions 28 or
     * 29. Its first four ids are below 2130968704, and the rest are in ascending order.
     */
    public static final int[] ATTRS_96 = {16842931, 16842964, 16842973, 16843039, 2130968704, 2130968941, 2130968942, 2130968960, 2130968969, 2130969096, 2130969146, 2130969148, 2130969150, 2130969151, 2130969152, 2130969153, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969169, 2130969172, 2130969173, 2130969353, 2130969533, 2130969536, 2130969594, 2130969595, 2130969596, 2130969597, 2130969753};
    public static final int[] ATTRS_97 = {2130968798, 2130969641};
    public static final int[] ATTRS_98 = {2130968651, 2130968946, 2130968947, 2130968948, 2130969259, 2130969343, 2130969350, 2130969397, 2130969406, 2130969418, 2130969512, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969754, 2130969755, 2130969756};
    public static final int[] ATTRS_99 = {16843126, 16843465, 2130969420};
    public static final int[] ATTRS_100 = {2130969582};
    public static final int[] ATTRS_101 = {16842972, 16843551, 2130969227, 2130969392, 2130969788};
    public static final int[] ATTRS_102 = {2130969334};
    public static final int[] ATTRS_103 = {2130969359, 2130969780};
    public static final int[] ATTRS_104 = {2130969422, 2130969428};
    public static final int[] ATTRS_105 = {16842948, 16842987, 16842993, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969187, 2130969510, 2130969558, 2130969574};
    public static final int[] ATTRS_106 = {2130969141};
    public static final int[] ATTRS_107 = {2130968694};
    public static final int[] ATTRS_108 = {16842970, 16843039, 16843296, 16843364, 2130968803, 2130968863, 2130968928, 2130969089, 2130969123, 2130969184, 2130969492, 2130969493, 2130969522, 2130969523, 2130969598, 2130969607, 2130969789};
    /**
     * The ATTRS_109_INDEX constants refer to this array. Its ten ids run from 2130968890 to
     * 2130968900 with 2130968895 absent, so position 5 holds 2130968896.
     */
    public static final int[] ATTRS_109 = {2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900};
    /**
     * The ATTRS_110_INDEX constants refer to this array. Its first seven entries run from
     * 2130968879 to 2130968885 without gaps.
     */
    public static final int[] ATTRS_110 = {2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130969533, 2130969536, 2130969591, 2130969592};
    public static final int[] ATTRS_111 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969094, 2130969095, 2130969178, 2130969179, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969722, 2130969723, 2130969724, 2130969728, 2130969758, 2130969759, 2130969760, 2130969762};
    public static final int[] ATTRS_112 = {2130969555, 2130969556, 2130969557};
    public static final int[] ATTRS_113 = {16843039, 2130968627, 2130968643, 2130968672, 2130968675, 2130968676, 2130968969, 2130969344};
    public static final int[] ATTRS_114 = {16842930, 16843126, 16843131, 16843362, 2130969477};
    public static final int[] ATTRS_115 = {16842960, 2130968870};
    public static final int[] ATTRS_116 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] ATTRS_117 = {16843161};
    public static final int[] ATTRS_118 = {2130968929};
    public static final int[] ATTRS_119 = {16843044, 16843045, 16843074, 2130969545, 2130969567, 2130969609, 2130969610, 2130969612, 2130969719, 2130969720, 2130969721, 2130969757, 2130969764, 2130969765};
    public static final int[] ATTRS_120 = {2130969779};
    public static final int[] ATTRS_121 = {16842754, 16842994, 16843087};
    public static final int[] ATTRS_122 = {2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969636, 2130969638, 2130969639, 2130969640};
    /**
     * The ATTRS_123_INDEX constants refer to this array. Its 16 entries start with 12 ids below
     * 2130968000 and end with four larger ones.
     */
    public static final int[] ATTRS_123 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969063, 2130969072, 2130969646, 2130969701};
    public static final int[] ATTRS_124 = {2130969696};
    /**
     * The ATTRS_125_INDEX constants refer to this array. It is the longest one that has constants,
     * at 67 entries in ascending order.
     */
    public static final int[] ATTRS_125 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968995, 2130969098, 2130969099, 2130969100, 2130969101, 2130969106, 2130969107, 2130969108, 2130969109, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969465, 2130969466, 2130969467, 2130969480, 2130969481, 2130969482, 2130969533, 2130969536, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969604, 2130969605, 2130969606};
    public static final int[] ATTRS_126 = {16842804, 2130968981, 2130968982};
    public static final int[] ATTRS_127 = {16842927, 16843072, 2130968726, 2130968811, 2130968812, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130969278, 2130969280, 2130969345, 2130969353, 2130969400, 2130969401, 2130969477, 2130969599, 2130969601, 2130969602, 2130969731, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969742, 2130969743};
    public static final int[] ATTRS_128 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968675};
    public static final int[] ATTRS_129 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969766};
    public static final int[] ATTRS_130 = {16842960, 2130968665, 2130968866, 2130968867, 2130968964, 2130969186, 2130969389, 2130969438, 2130969575, 2130969767, 2130969769};
    public static final int[] ATTRS_131 = {2130968870, 2130969505, 2130969506, 2130969507, 2130969508};
    public static final int[] ATTRS_132 = {16842752, 16842970, 2130969424, 2130969427, 2130969711};
    public static final int[] ATTRS_133 = {16842964, 2130968675, 2130968676};
    /**
     * Holds only 16842948. That id is the first entry of ATTRS_35, ATTRS_36, ATTRS_38, ATTRS_63
     * and ATTRS_105, and the second entry of ATTRS_64.
     */
    public static final int[] ATTRS_134 = {16842948};
    /**
     * Has three entries and no position constants. Its first id, 16842960, also begins ATTRS_115
     * and is the first entry of ATTRS_9.
     */
    public static final int[] ATTRS_135 = {16842960, 16842994, 16842995};
}

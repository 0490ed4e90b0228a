/*
 * Holds fixed tables of int ids grouped into named arrays, plus five small int fields holding 0 to
 * 4. Every member is a static field set when the class loads, and nothing in the class changes it
 * afterwards; being abstract, the class itself cannot be instantiated with new. Each array keeps
 * its entries in strictly ascending order with no repeats, so any eight-digit values always come
 * before the ten-digit ones. The same id often recurs across several arrays at different
 * positions, so a position counted in one array says nothing about another.
 */
package app.resources;

/**
 * Attribute id arrays for reading styled attributes, with index constants.
 */
public abstract class StyleableAttrs {

    /**
     * Holds 1, the second slot of an array; used as an index it throws
     * ArrayIndexOutOfBoundsException on the empty styleableAttrsD and on the five single-entry
     * arrays B, C, P, Ii and tagAttrs.
     */
    public static int valueOne = 1;

    public static int valueTwo = 2;

    public static int valueThree = 3;

    /**
     * Holds 4, so as an index it needs at least five entries; F, I, Q, U, Aa, Dd and Jj have two,
     * Hh, anchorAttrs and zoomAttrs three, and J, K, L, T and Cc four.
     */
    public static int valueFour = 4;

    /**
     * Has no initialiser, so Java sets it to 0, the first slot, which is valid for every array
     * here except the empty styleableAttrsD.
     */
    public static int defaultValue;

    /**
     * Twenty-nine entries. The id 2130969632 sits at index 22 here, at 4 in styleableAttrsRr and
     * at 17 in surfaceAttrs, so an index taken from one array must not be reused on another.
     */
    public static int[] styleableAttrsA = new int[]{
            2130968701,
            2130968709,
            2130968710,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130969003,
            2130969026,
            2130969027,
            2130969067,
            2130969196,
            2130969204,
            2130969210,
            2130969211,
            2130969215,
            2130969235,
            2130969259,
            2130969387,
            2130969545,
            2130969632,
            2130969643,
            2130969644,
            2130969880,
            2130969884,
            2130970028,
            2130970042
    };

    /**
     * Its single entry also opens styleableAttrsV and styleableAttrsCc, so only index 0 is valid
     * here.
     */
    public static int[] styleableAttrsB = new int[]{
            16842931
    };

    /**
     * Its single entry is also the first entry of styleableAttrsR.
     */
    public static int[] styleableAttrsC = new int[]{
            16843071
    };

    /**
     * A real array of length 0, not null, so reading its length gives 0, a loop over it runs zero
     * times and any index, 0 included, throws.
     */
    public static int[] styleableAttrsD = new int[]{};

    /**
     * Six entries, five of which (all but 2130968869) also appear in styleableAttrsA at other
     * positions: 2130969196 is at index 3 here but 13 in A.
     */
    public static int[] styleableAttrsE = new int[]{
            2130968701,
            2130968709,
            2130968869,
            2130969196,
            2130969884,
            2130970042
    };

    public static int[] styleableAttrsF = new int[]{
            2130969098,
            2130969242
    };

    public static int[] styleableAttrsG = new int[]{
            16842994,
            2130968781,
            2130968784,
            2130969376,
            2130969377,
            2130969540,
            2130969818,
            2130969826
    };

    /**
     * Holds the same six values in the same order as sectionAttrs, yet the two are separate array
     * objects, so writing into one leaves the other unchanged.
     */
    public static int[] styleableAttrsH = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    public static int[] styleableAttrsI = new int[]{
            16842960,
            16843161
    };

    /**
     * Starts with 16843161, which also ends styleableAttrsI and is the only entry of tagAttrs.
     */
    public static int[] styleableAttrsJ = new int[]{
            16843161,
            16843849,
            16843850,
            16843851
    };

    public static int[] styleableAttrsK = new int[]{
            16843033,
            2130969849,
            2130970025,
            2130970026
    };

    public static int[] styleableAttrsL = new int[]{
            16843074,
            2130970018,
            2130970019,
            2130970020
    };

    public static int[] styleableAttrsM = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };

    /**
     * Twenty-two entries; it contains all four ten-digit ids of pickerAttrs, but 2130969172 is at
     * index 16 here and 12 there.
     */
    public static int[] styleableAttrsN = new int[]{
            16842804,
            2130968692,
            2130968693,
            2130968694,
            2130968695,
            2130968696,
            2130969043,
            2130969044,
            2130969047,
            2130969049,
            2130969051,
            2130969052,
            2130969053,
            2130969054,
            2130969071,
            2130969136,
            2130969172,
            2130969181,
            2130969287,
            2130969368,
            2130969930,
            2130969986
    };

    /**
     * The largest array, 128 entries. Ids are not consecutive: 2130968596 is skipped between
     * 2130968595 and 2130968597 and appears in styleableAttrsFf instead, so a position cannot be
     * found by subtracting a base from an id; count entries or search for it.
     */
    public static int[] styleableAttrsO = new int[]{
            16842839,
            16842926,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968591,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968611,
            2130968612,
            2130968613,
            2130968614,
            2130968615,
            2130968621,
            2130968666,
            2130968667,
            2130968668,
            2130968669,
            2130968690,
            2130968754,
            2130968773,
            2130968774,
            2130968775,
            2130968776,
            2130968777,
            2130968786,
            2130968787,
            2130968814,
            2130968825,
            2130968882,
            2130968883,
            2130968884,
            2130968886,
            2130968887,
            2130968888,
            2130968889,
            2130968914,
            2130968916,
            2130968938,
            2130968971,
            2130969023,
            2130969024,
            2130969025,
            2130969029,
            2130969035,
            2130969060,
            2130969061,
            2130969064,
            2130969065,
            2130969066,
            2130969210,
            2130969229,
            2130969372,
            2130969373,
            2130969374,
            2130969375,
            2130969378,
            2130969379,
            2130969380,
            2130969381,
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969575,
            2130969576,
            2130969577,
            2130969631,
            2130969633,
            2130969710,
            2130969713,
            2130969714,
            2130969715,
            2130969775,
            2130969779,
            2130969780,
            2130969781,
            2130969836,
            2130969837,
            2130969893,
            2130969953,
            2130969955,
            2130969956,
            2130969957,
            2130969959,
            2130969960,
            2130969961,
            2130969962,
            2130969974,
            2130969975,
            2130970045,
            2130970046,
            2130970048,
            2130970049,
            2130970089,
            2130970103,
            2130970104,
            2130970105,
            2130970106,
            2130970107,
            2130970108,
            2130970109,
            2130970110,
            2130970111,
            2130970112
    };

    public static int[] styleableAttrsP = new int[]{
            2130968670
    };

    public static int[] styleableAttrsQ = new int[]{
            2130969708,
            2130969808
    };

    /**
     * Thirteen entries, opening with the single value of styleableAttrsC; after the two
     * eight-digit values every entry is ten-digit.
     */
    public static int[] styleableAttrsR = new int[]{
            16843071,
            16843072,
            2130968790,
            2130968791,
            2130968792,
            2130968794,
            2130968795,
            2130968796,
            2130968962,
            2130968963,
            2130968965,
            2130968966,
            2130968968
    };

    /**
     * Five entries, starting with 16843173, which also opens styleableAttrsAa.
     */
    public static int[] styleableAttrsS = new int[]{
            16843173,
            16843551,
            16844359,
            2130968671,
            2130969282
    };

    public static int[] styleableAttrsT = new int[]{
            16843015,
            2130968778,
            2130968788,
            2130968789
    };

    public static int[] styleableAttrsU = new int[]{
            2130969281,
            2130969869
    };

    public static int[] styleableAttrsV = new int[]{
            16842931,
            2130969294,
            2130969295,
            2130969296,
            2130969345,
            2130969355,
            2130969356
    };

    public static int[] styleableAttrsW = new int[]{
            2130968684,
            2130968685,
            2130968730,
            2130968881,
            2130969050,
            2130969187,
            2130969835,
            2130969999
    };

    public static int[] styleableAttrsX = new int[]{
            2130969173,
            2130969174,
            2130969175,
            2130969176,
            2130969177,
            2130969178,
            2130969179
    };

    /**
     * Ten entries; 2130969181 sits at index 7 here, and it also appears in styleableAttrsN and
     * pickerAttrs.
     */
    public static int[] styleableAttrsY = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969171,
            2130969180,
            2130969181,
            2130969182,
            2130970079
    };

    /**
     * All twelve entries are eight-digit values, still in ascending order.
     */
    public static int[] styleableAttrsZ = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static int[] styleableAttrsAa = new int[]{
            16843173,
            16844052
    };

    public static int[] styleableAttrsBb = new int[]{
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130969027,
            2130969032,
            2130969477,
            2130969813
    };

    public static int[] styleableAttrsCc = new int[]{
            16842931,
            16842996,
            16842997,
            16843137
    };

    public static int[] styleableAttrsDd = new int[]{
            16843436,
            16843437
    };

    public static int[] styleableAttrsEe = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };

    /**
     * Twenty-three entries; 16843156 sits at index 4 here, at 2 in styleableAttrsEe and at 1 in
     * styleableAttrsH, another case where positions differ per array.
     */
    public static int[] styleableAttrsFf = new int[]{
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968596,
            2130968616,
            2130968618,
            2130968672,
            2130968955,
            2130969222,
            2130969223,
            2130969553,
            2130969811,
            2130970051
    };

    public static int[] styleableAttrsGg = new int[]{
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969639,
            2130969874
    };

    public static int[] styleableAttrsHh = new int[]{
            16843126,
            16843465,
            2130969563
    };

    public static int[] styleableAttrsIi = new int[]{
            2130969860
    };

    public static int[] styleableAttrsJj = new int[]{
            2130969565,
            2130969572
    };

    /**
     * Twenty-nine entries like styleableAttrsA, but with different contents; it opens with
     * 16842804, as styleableAttrsM and N do.
     */
    public static int[] styleableAttrsKk = new int[]{
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968676,
            2130968677,
            2130968691,
            2130968700,
            2130968711,
            2130968862,
            2130968945,
            2130969016,
            2130969189,
            2130969195,
            2130969203,
            2130969224,
            2130969290,
            2130969706,
            2130969707,
            2130969772,
            2130969773,
            2130969774,
            2130969879,
            2130969888,
            2130970083,
            2130970095
    };

    public static int[] styleableAttrsLl = new int[]{
            2130968854,
            2130969608,
            2130969609,
            2130969610,
            2130970086
    };

    /**
     * Five entries; 2130969632 sits last, at index 4.
     */
    public static int[] styleableAttrsRr = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130969632
    };

    /**
     * Same values as styleableAttrsH; editing one list does not change the other, so both must be
     * edited if they are to stay equal.
     */
    public static int[] sectionAttrs = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * Its single entry 16843161 also appears in styleableAttrsI and J.
     */
    public static int[] tagAttrs = new int[]{
            16843161
    };

    /**
     * Fourteen entries; its third, 16843074, is also the first entry of styleableAttrsL.
     */
    public static int[] menuAttrs = new int[]{
            16843044,
            16843045,
            16843074,
            2130969817,
            2130969842,
            2130969891,
            2130969892,
            2130969894,
            2130970010,
            2130970011,
            2130970012,
            2130970056,
            2130970068,
            2130970069
    };

    /**
     * Sixteen entries, twelve eight-digit followed by four ten-digit ones shared with
     * styleableAttrsN.
     */
    public static int[] pickerAttrs = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969172,
            2130969181,
            2130969930,
            2130969986
    };

    /**
     * Thirty entries; it shares the run 2130968956 to 2130968961 with styleableAttrsA, at indices
     * 5 to 10 here and 3 to 8 there.
     */
    public static int[] surfaceAttrs = new int[]{
            16842927,
            16843072,
            2130968779,
            2130968870,
            2130968871,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130969387,
            2130969389,
            2130969467,
            2130969478,
            2130969542,
            2130969543,
            2130969632,
            2130969880,
            2130969882,
            2130969883,
            2130970028,
            2130970032,
            2130970033,
            2130970034,
            2130970035,
            2130970036,
            2130970037,
            2130970039,
            2130970040
    };

    /**
     * Five entries; 16842970 is at index 1 both here and in styleableAttrsKk.
     */
    public static int[] windowAttrs = new int[]{
            16842752,
            16842970,
            2130969567,
            2130969570,
            2130969998
    };

    /**
     * Three entries; 2130968711 sits at index 1 here but 11 in styleableAttrsKk.
     */
    public static int[] anchorAttrs = new int[]{
            16842964,
            2130968711,
            2130968712
    };

    /**
     * Three entries; 16842960 also appears in styleableAttrsI, Ee and Ff. Any added id must go in
     * ascending position to keep the ordering every array here follows.
     */
    public static int[] zoomAttrs = new int[]{
            16842960,
            16842994,
            16842995
    };

}

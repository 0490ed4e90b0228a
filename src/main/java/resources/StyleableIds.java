/*
 * Holds styleable arrays of attribute ids, with int index fields giving positions within them. Two
 * of the arrays have no index fields.
 */
package resources;

public abstract class StyleableIds {
    public static int[] styleable_7f04016f = {0x7F04016F, 0x7F0403DA, 0x7F0404BC};
    /**
     * Index fields match array positions, so styleable_7f04016f[styleable_7f04016f_1] is
     * 0x7F0403DA. Reordering the array would make each index pick a different id.
     */
    public static int styleable_7f04016f_0 = 0;
    public static int styleable_7f04016f_1 = 1;
    public static int styleable_7f04016f_2 = 2;
    public static int[] styleable_7f040349 = {0x7F040349, 0x7F040422};
    public static int styleable_7f040349_0 = 0;
    public static int styleable_7f040349_1 = 1;
    /**
     * Nineteen ids from 0x7F040454 to 0x7F040466 without gaps. Like the eighteen-entry array
     * below, it has no index fields.
     */
    public static int[] styleable_7f040454 = {0x7F040454, 0x7F040455, 0x7F040456, 0x7F040457, 0x7F040458, 0x7F040459, 0x7F04045A, 0x7F04045B, 0x7F04045C, 0x7F04045D, 0x7F04045E, 0x7F04045F, 0x7F040460, 0x7F040461, 0x7F040462, 0x7F040463, 0x7F040464, 0x7F040465, 0x7F040466};
    public static int[] styleable_7f040494 = {0x7F040494, 0x7F040495, 0x7F040496, 0x7F040497, 0x7F040498, 0x7F040499, 0x7F04049A, 0x7F04049B, 0x7F04049C, 0x7F04049D, 0x7F04049E, 0x7F04049F, 0x7F0404A0, 0x7F0404A1, 0x7F0404A2, 0x7F0404A3, 0x7F0404A4, 0x7F0404A5};
    public static int[] styleable_7f04006e = {0x7F04006E, 0x7F0403E6, 0x7F04046D, 0x7F0404F8, 0x7F0405A8, 0x7F040604};
    public static int styleable_7f04006e_0 = 0;
    public static int styleable_7f04006e_1 = 1;
    public static int styleable_7f04006e_2 = 2;
    public static int styleable_7f04006e_3 = 3;
    public static int styleable_7f04006e_4 = 4;
    public static int styleable_7f04006e_5 = 5;
}

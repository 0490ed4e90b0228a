package resources;

/**
 * Static int values in ascending order, each named by prefix plus its own value in lowercase hex.
 * The fields are not final, so callers read them at run time instead of getting a compile-time
 * copy.
 */
public abstract class DrawableIds {
    /**
     * Keep lines in ascending value order; a new field goes where its value sorts, which keeps
     * gaps visible.
     */
    public static int drawable_7f080084 = 0x7F080084;
    public static int drawable_7f08008a = 0x7F08008A;
    public static int drawable_7f0800c9 = 0x7F0800C9;
    public static int drawable_7f080129 = 0x7F080129;
    public static int drawable_7f080139 = 0x7F080139;
    /**
     * 0x7F080144 to 0x7F08015C is an unbroken run: 0x15C - 0x144 = 0x18, giving 25 fields.
     */
    public static int drawable_7f080144 = 0x7F080144;
    public static int drawable_7f080145 = 0x7F080145;
    public static int drawable_7f080146 = 0x7F080146;
    public static int drawable_7f080147 = 0x7F080147;
    public static int drawable_7f080148 = 0x7F080148;
    public static int drawable_7f080149 = 0x7F080149;
    public static int drawable_7f08014a = 0x7F08014A;
    public static int drawable_7f08014b = 0x7F08014B;
    public static int drawable_7f08014c = 0x7F08014C;
    public static int drawable_7f08014d = 0x7F08014D;
    public static int drawable_7f08014e = 0x7F08014E;
    public static int drawable_7f08014f = 0x7F08014F;
    public static int drawable_7f080150 = 0x7F080150;
    public static int drawable_7f080151 = 0x7F080151;
    public static int drawable_7f080152 = 0x7F080152;
    public static int drawable_7f080153 = 0x7F080153;
    public static int drawable_7f080154 = 0x7F080154;
    public static int drawable_7f080155 = 0x7F080155;
    public static int drawable_7f080156 = 0x7F080156;
    public static int drawable_7f080157 = 0x7F080157;
    public static int drawable_7f080158 = 0x7F080158;
    public static int drawable_7f080159 = 0x7F080159;
    public static int drawable_7f08015a = 0x7F08015A;
    public static int drawable_7f08015b = 0x7F08015B;
    public static int drawable_7f08015c = 0x7F08015C;
    public static int drawable_7f080187 = 0x7F080187;
    public static int drawable_7f0801a0 = 0x7F0801A0;
    public static int drawable_7f0801a2 = 0x7F0801A2;
    public static int drawable_7f080207 = 0x7F080207;
    public static int drawable_7f080210 = 0x7F080210;
    public static int drawable_7f080219 = 0x7F080219;
    public static int drawable_7f08021b = 0x7F08021B;
    public static int drawable_7f08021e = 0x7F08021E;
    public static int drawable_7f080247 = 0x7F080247;
    public static int drawable_7f080254 = 0x7F080254;
    public static int drawable_7f080273 = 0x7F080273;
    public static int drawable_7f080281 = 0x7F080281;
    public static int drawable_7f080289 = 0x7F080289;
    public static int drawable_7f080293 = 0x7F080293;
    public static int drawable_7f080298 = 0x7F080298;
    public static int drawable_7f0802a2 = 0x7F0802A2;
    public static int drawable_7f0802a3 = 0x7F0802A3;
    public static int drawable_7f0802a5 = 0x7F0802A5;
    public static int drawable_7f0802e5 = 0x7F0802E5;
    public static int drawable_7f0802ea = 0x7F0802EA;
    public static int drawable_7f0802ee = 0x7F0802EE;
    public static int drawable_7f0802fd = 0x7F0802FD;
    public static int drawable_7f08031c = 0x7F08031C;
    public static int drawable_7f08031f = 0x7F08031F;
    public static int drawable_7f08034b = 0x7F08034B;
    public static int drawable_7f08034f = 0x7F08034F;
    public static int drawable_7f080355 = 0x7F080355;
    public static int drawable_7f08035b = 0x7F08035B;
    public static int drawable_7f08037d = 0x7F08037D;
    public static int drawable_7f080381 = 0x7F080381;
    public static int drawable_7f080384 = 0x7F080384;
    public static int drawable_7f080386 = 0x7F080386;
    public static int drawable_7f080387 = 0x7F080387;
    /**
     * Three short unbroken runs follow, four fields each: 0x7F080398-0x7F08039B,
     * 0x7F08039E-0x7F0803A1 and 0x7F0803A3-0x7F0803A6.
     */
    public static int drawable_7f080398 = 0x7F080398;
    public static int drawable_7f080399 = 0x7F080399;
    public static int drawable_7f08039a = 0x7F08039A;
    public static int drawable_7f08039b = 0x7F08039B;
    public static int drawable_7f08039e = 0x7F08039E;
    public static int drawable_7f08039f = 0x7F08039F;
    public static int drawable_7f0803a0 = 0x7F0803A0;
    public static int drawable_7f0803a1 = 0x7F0803A1;
    public static int drawable_7f0803a3 = 0x7F0803A3;
    public static int drawable_7f0803a4 = 0x7F0803A4;
    public static int drawable_7f0803a5 = 0x7F0803A5;
    public static int drawable_7f0803a6 = 0x7F0803A6;
    public static int drawable_7f0803ad = 0x7F0803AD;
    public static int drawable_7f0803ae = 0x7F0803AE;
    public static int drawable_7f08040c = 0x7F08040C;
    public static int drawable_7f080410 = 0x7F080410;
    /**
     * The last three values, 0x7F080413 to 0x7F080415, are consecutive.
     */
    public static int drawable_7f080413 = 0x7F080413;
    public static int drawable_7f080414 = 0x7F080414;
    public static int drawable_7f080415 = 0x7F080415;
}

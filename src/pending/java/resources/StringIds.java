package resources;

/**
 * Static int values in ascending order; every name is the prefix plus its own value in lowercase
 * hex. They are not final, so readers fetch each value at run time instead of holding a
 * compile-time copy.
 */
public abstract class StringIds {
    public static int string_7f140001 = 0x7F140001;
    /**
     * 0x7F140029 and 0x7F14002B are both here but 0x7F14002A is not; the run after it has no gaps.
     */
    public static int string_7f140028 = 0x7F140028;
    public static int string_7f140029 = 0x7F140029;
    /**
     * 0x7F14002B to 0x7F140037 is unbroken: 0x37 - 0x2B = 12 steps, giving 13 fields.
     */
    public static int string_7f14002b = 0x7F14002B;
    public static int string_7f14002c = 0x7F14002C;
    public static int string_7f14002d = 0x7F14002D;
    public static int string_7f14002e = 0x7F14002E;
    public static int string_7f14002f = 0x7F14002F;
    public static int string_7f140030 = 0x7F140030;
    public static int string_7f140031 = 0x7F140031;
    public static int string_7f140032 = 0x7F140032;
    public static int string_7f140033 = 0x7F140033;
    public static int string_7f140034 = 0x7F140034;
    public static int string_7f140035 = 0x7F140035;
    public static int string_7f140036 = 0x7F140036;
    public static int string_7f140037 = 0x7F140037;
    public static int string_7f140073 = 0x7F140073;
    public static int string_7f140085 = 0x7F140085;
    public static int string_7f14008e = 0x7F14008E;
    public static int string_7f1400a0 = 0x7F1400A0;
    public static int string_7f1400a9 = 0x7F1400A9;
    /**
     * This is the longest run with no gaps: 0x7F1400B0 to 0x7F1400F1. 0xF1 - 0xB0 = 0x41 = 65
     * steps, giving 66 fields.
     */
    public static int string_7f1400b0 = 0x7F1400B0;
    public static int string_7f1400b1 = 0x7F1400B1;
    public static int string_7f1400b2 = 0x7F1400B2;
    public static int string_7f1400b3 = 0x7F1400B3;
    public static int string_7f1400b4 = 0x7F1400B4;
    public static int string_7f1400b5 = 0x7F1400B5;
    public static int string_7f1400b6 = 0x7F1400B6;
    public static int string_7f1400b7 = 0x7F1400B7;
    public static int string_7f1400b8 = 0x7F1400B8;
    public static int string_7f1400b9 = 0x7F1400B9;
    public static int string_7f1400ba = 0x7F1400BA;
    public static int string_7f1400bb = 0x7F1400BB;
    public static int string_7f1400bc = 0x7F1400BC;
    public static int string_7f1400bd = 0x7F1400BD;
    public static int string_7f1400be = 0x7F1400BE;
    public static int string_7f1400bf = 0x7F1400BF;
    public static int string_7f1400c0 = 0x7F1400C0;
    public static int string_7f1400c1 = 0x7F1400C1;
    public static int string_7f1400c2 = 0x7F1400C2;
    public static int string_7f1400c3 = 0x7F1400C3;
    public static int string_7f1400c4 = 0x7F1400C4;
    public static int string_7f1400c5 = 0x7F1400C5;
    public static int string_7f1400c6 = 0x7F1400C6;
    public static int string_7f1400c7 = 0x7F1400C7;
    public static int string_7f1400c8 = 0x7F1400C8;
    public static int string_7f1400c9 = 0x7F1400C9;
    public static int string_7f1400ca = 0x7F1400CA;
    public static int string_7f1400cb = 0x7F1400CB;
    public static int string_7f1400cc = 0x7F1400CC;
    public static int string_7f1400cd = 0x7F1400CD;
    public static int string_7f1400ce = 0x7F1400CE;
    public static int string_7f1400cf = 0x7F1400CF;
    public static int string_7f1400d0 = 0x7F1400D0;
    public static int string_7f1400d1 = 0x7F1400D1;
    public static int string_7f1400d2 = 0x7F1400D2;
    public static int string_7f1400d3 = 0x7F1400D3;
    public static int string_7f1400d4 = 0x7F1400D4;
    public static int string_7f1400d5 = 0x7F1400D5;
    public static int string_7f1400d6 = 0x7F1400D6;
    public static int string_7f1400d7 = 0x7F1400D7;
    public static int string_7f1400d8 = 0x7F1400D8;
    public static int string_7f1400d9 = 0x7F1400D9;
    public static int string_7f1400da = 0x7F1400DA;
    public static int string_7f1400db = 0x7F1400DB;
    public static int string_7f1400dc = 0x7F1400DC;
    public static int string_7f1400dd = 0x7F1400DD;
    public static int string_7f1400de = 0x7F1400DE;
    public static int string_7f1400df = 0x7F1400DF;
    public static int string_7f1400e0 = 0x7F1400E0;
    public static int string_7f1400e1 = 0x7F1400E1;
    public static int string_7f1400e2 = 0x7F1400E2;
    public static int string_7f1400e3 = 0x7F1400E3;
    public static int string_7f1400e4 = 0x7F1400E4;
    public static int string_7f1400e5 = 0x7F1400E5;
    public static int string_7f1400e6 = 0x7F1400E6;
    public static int string_7f1400e7 = 0x7F1400E7;
    public static int string_7f1400e8 = 0x7F1400E8;
    public static int string_7f1400e9 = 0x7F1400E9;
    public static int string_7f1400ea = 0x7F1400EA;
    public static int string_7f1400eb = 0x7F1400EB;
    public static int string_7f1400ec = 0x7F1400EC;
    public static int string_7f1400ed = 0x7F1400ED;
    public static int string_7f1400ee = 0x7F1400EE;
    public static int string_7f1400ef = 0x7F1400EF;
    public static int string_7f1400f0 = 0x7F1400F0;
    public static int string_7f1400f1 = 0x7F1400F1;
    /**
     * After 0x7F1400F1 the values jump to 0x7F1400F7, so the run above ends there.
     */
    public static int string_7f1400f7 = 0x7F1400F7;
    public static int string_7f14011d = 0x7F14011D;
    public static int string_7f14012e = 0x7F14012E;
    public static int string_7f140132 = 0x7F140132;
    public static int string_7f14013b = 0x7F14013B;
    public static int string_7f140148 = 0x7F140148;
    public static int string_7f14014e = 0x7F14014E;
    public static int string_7f140179 = 0x7F140179;
    public static int string_7f1401de = 0x7F1401DE;
    public static int string_7f140222 = 0x7F140222;
    public static int string_7f140246 = 0x7F140246;
    public static int string_7f140248 = 0x7F140248;
    public static int string_7f140249 = 0x7F140249;
    public static int string_7f14024a = 0x7F14024A;
    /**
     * 0x7F14025C to 0x7F14025E and 0x7F140261 to 0x7F140263 are two runs of three values.
     */
    public static int string_7f14025c = 0x7F14025C;
    public static int string_7f14025d = 0x7F14025D;
    public static int string_7f14025e = 0x7F14025E;
    public static int string_7f140261 = 0x7F140261;
    public static int string_7f140262 = 0x7F140262;
    public static int string_7f140263 = 0x7F140263;
    public static int string_7f140290 = 0x7F140290;
    public static int string_7f140298 = 0x7F140298;
    public static int string_7f140299 = 0x7F140299;
    /**
     * 0x7F1402BA to 0x7F1402BC are consecutive, as are 0x7F1402D6 to 0x7F1402D8 further down.
     */
    public static int string_7f1402ba = 0x7F1402BA;
    public static int string_7f1402bb = 0x7F1402BB;
    public static int string_7f1402bc = 0x7F1402BC;
    public static int string_7f1402ca = 0x7F1402CA;
    public static int string_7f1402d1 = 0x7F1402D1;
    public static int string_7f1402d6 = 0x7F1402D6;
    public static int string_7f1402d7 = 0x7F1402D7;
    public static int string_7f1402d8 = 0x7F1402D8;
    public static int string_7f1402f9 = 0x7F1402F9;
    public static int string_7f1402fd = 0x7F1402FD;
    public static int string_7f140301 = 0x7F140301;
    public static int string_7f140379 = 0x7F140379;
    public static int string_7f14037a = 0x7F14037A;
    public static int string_7f140383 = 0x7F140383;
    public static int string_7f1403aa = 0x7F1403AA;
    public static int string_7f1403b7 = 0x7F1403B7;
}

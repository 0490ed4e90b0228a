package resources;

/**
 * Same layout as the other id tables: static int fields in ascending order, each named after its
 * own value in lowercase hex. Being non-final, they are fetched at run time rather than inlined
 * into the code that reads them.
 */
public abstract class ColorIds {
    public static int color_7f0d001c = 0x7F0D001C;
    public static int color_7f0d001d = 0x7F0D001D;
    public static int color_7f0d001e = 0x7F0D001E;
    public static int color_7f0d001f = 0x7F0D001F;
    public static int color_7f0d0021 = 0x7F0D0021;
    public static int color_7f0d0022 = 0x7F0D0022;
    public static int color_7f0d0024 = 0x7F0D0024;
    public static int color_7f0d0025 = 0x7F0D0025;
    public static int color_7f0d0026 = 0x7F0D0026;
    public static int color_7f0d0027 = 0x7F0D0027;
    public static int color_7f0d0028 = 0x7F0D0028;
    public static int color_7f0d002a = 0x7F0D002A;
    /**
     * 0x7F0D002D to 0x7F0D0039 has no gaps: 0x39 - 0x2D = 12 steps, giving 13 fields.
     */
    public static int color_7f0d002d = 0x7F0D002D;
    public static int color_7f0d002e = 0x7F0D002E;
    public static int color_7f0d002f = 0x7F0D002F;
    public static int color_7f0d0030 = 0x7F0D0030;
    public static int color_7f0d0031 = 0x7F0D0031;
    public static int color_7f0d0032 = 0x7F0D0032;
    public static int color_7f0d0033 = 0x7F0D0033;
    public static int color_7f0d0034 = 0x7F0D0034;
    public static int color_7f0d0035 = 0x7F0D0035;
    public static int color_7f0d0036 = 0x7F0D0036;
    public static int color_7f0d0037 = 0x7F0D0037;
    public static int color_7f0d0038 = 0x7F0D0038;
    public static int color_7f0d0039 = 0x7F0D0039;
    public static int color_7f0d004b = 0x7F0D004B;
    public static int color_7f0d004c = 0x7F0D004C;
    public static int color_7f0d004d = 0x7F0D004D;
    public static int color_7f0d004f = 0x7F0D004F;
    public static int color_7f0d0057 = 0x7F0D0057;
    public static int color_7f0d0059 = 0x7F0D0059;
    public static int color_7f0d005a = 0x7F0D005A;
    public static int color_7f0d005c = 0x7F0D005C;
    public static int color_7f0d0070 = 0x7F0D0070;
    public static int color_7f0d0071 = 0x7F0D0071;
    /**
     * 0x7F0D0076 to 0x7F0D007E has no gaps and holds nine fields. 0x7F0D007F is absent, so the
     * next field starts a new run.
     */
    public static int color_7f0d0076 = 0x7F0D0076;
    public static int color_7f0d0077 = 0x7F0D0077;
    public static int color_7f0d0078 = 0x7F0D0078;
    public static int color_7f0d0079 = 0x7F0D0079;
    public static int color_7f0d007a = 0x7F0D007A;
    public static int color_7f0d007b = 0x7F0D007B;
    public static int color_7f0d007c = 0x7F0D007C;
    public static int color_7f0d007d = 0x7F0D007D;
    public static int color_7f0d007e = 0x7F0D007E;
    /**
     * 0x7F0D0080 to 0x7F0D008A has no gaps: 0x8A - 0x80 = 10 steps, giving 11 fields.
     */
    public static int color_7f0d0080 = 0x7F0D0080;
    public static int color_7f0d0081 = 0x7F0D0081;
    public static int color_7f0d0082 = 0x7F0D0082;
    public static int color_7f0d0083 = 0x7F0D0083;
    public static int color_7f0d0084 = 0x7F0D0084;
    public static int color_7f0d0085 = 0x7F0D0085;
    public static int color_7f0d0086 = 0x7F0D0086;
    public static int color_7f0d0087 = 0x7F0D0087;
    public static int color_7f0d0088 = 0x7F0D0088;
    public static int color_7f0d0089 = 0x7F0D0089;
    public static int color_7f0d008a = 0x7F0D008A;
    public static int color_7f0d008c = 0x7F0D008C;
    public static int color_7f0d008d = 0x7F0D008D;
    public static int color_7f0d008e = 0x7F0D008E;
    public static int color_7f0d0091 = 0x7F0D0091;
    public static int color_7f0d0093 = 0x7F0D0093;
    public static int color_7f0d0094 = 0x7F0D0094;
    /**
     * 0x7F0D0099 to 0x7F0D009F covers seven consecutive values.
     */
    public static int color_7f0d0099 = 0x7F0D0099;
    public static int color_7f0d009a = 0x7F0D009A;
    public static int color_7f0d009b = 0x7F0D009B;
    public static int color_7f0d009c = 0x7F0D009C;
    public static int color_7f0d009d = 0x7F0D009D;
    public static int color_7f0d009e = 0x7F0D009E;
    public static int color_7f0d009f = 0x7F0D009F;
    public static int color_7f0d00a1 = 0x7F0D00A1;
    public static int color_7f0d00a3 = 0x7F0D00A3;
    public static int color_7f0d00a4 = 0x7F0D00A4;
    public static int color_7f0d00a6 = 0x7F0D00A6;
    public static int color_7f0d00a7 = 0x7F0D00A7;
    public static int color_7f0d00a9 = 0x7F0D00A9;
    public static int color_7f0d00ab = 0x7F0D00AB;
    public static int color_7f0d00ac = 0x7F0D00AC;
    public static int color_7f0d00ad = 0x7F0D00AD;
    public static int color_7f0d00af = 0x7F0D00AF;
    public static int color_7f0d00b1 = 0x7F0D00B1;
    public static int color_7f0d00ba = 0x7F0D00BA;
    /**
     * Here the low part passes 0xFF, so 0x7F0D0100 follows 0x7F0D00BA. The names still keep all
     * eight hex digits.
     */
    public static int color_7f0d0100 = 0x7F0D0100;
    public static int color_7f0d0101 = 0x7F0D0101;
    public static int color_7f0d0102 = 0x7F0D0102;
    public static int color_7f0d0103 = 0x7F0D0103;
    public static int color_7f0d0104 = 0x7F0D0104;
    public static int color_7f0d0107 = 0x7F0D0107;
    public static int color_7f0d0109 = 0x7F0D0109;
    public static int color_7f0d010b = 0x7F0D010B;
    public static int color_7f0d010c = 0x7F0D010C;
    public static int color_7f0d011d = 0x7F0D011D;
    public static int color_7f0d0121 = 0x7F0D0121;
    public static int color_7f0d0122 = 0x7F0D0122;
    public static int color_7f0d0124 = 0x7F0D0124;
    public static int color_7f0d0128 = 0x7F0D0128;
    public static int color_7f0d0129 = 0x7F0D0129;
    public static int color_7f0d012b = 0x7F0D012B;
    public static int color_7f0d012c = 0x7F0D012C;
    public static int color_7f0d012f = 0x7F0D012F;
    public static int color_7f0d0130 = 0x7F0D0130;
    public static int color_7f0d0132 = 0x7F0D0132;
    public static int color_7f0d0133 = 0x7F0D0133;
    public static int color_7f0d013d = 0x7F0D013D;
    public static int color_7f0d013e = 0x7F0D013E;
    public static int color_7f0d0144 = 0x7F0D0144;
    public static int color_7f0d0145 = 0x7F0D0145;
}

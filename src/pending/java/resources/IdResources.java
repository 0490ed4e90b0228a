package resources;

/**
 * Field names repeat their values in lowercase hex; keep both in step when editing, since nothing
 * checks it.
 */
public abstract class IdResources {
    public static int id_7f060045 = 0x7F060045;
    public static int id_7f060047 = 0x7F060047;
    public static int id_7f060049 = 0x7F060049;
    public static int id_7f06005c = 0x7F06005C;
    public static int id_7f06005d = 0x7F06005D;
    public static int id_7f060067 = 0x7F060067;
    public static int id_7f0600a4 = 0x7F0600A4;
    public static int id_7f06025e = 0x7F06025E;
    public static int id_7f060348 = 0x7F060348;
    public static int id_7f06036d = 0x7F06036D;
}

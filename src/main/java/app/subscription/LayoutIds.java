/*
 * Holds eleven layout resource ids as public static int fields. Because the fields are not final,
 * readers get the value current at each read rather than a compile-time constant copied into their
 * code.
 */
package app.subscription;

public abstract class LayoutIds {
    public static int layout_7f0b00df = 2131427551;
    public static int layout_7f0b0171 = 2131427697;
    public static int layout_7f0b0172 = 2131427698;
    public static int layout_7f0b0174 = 2131427700;
    public static int layout_7f0b01a3 = 2131427747;
    public static int layout_7f0b0235 = 2131427893;
    public static int layout_7f0b0299 = 2131427993;
    public static int layout_7f0b036f = 2131428207;
    public static int layout_7f0b0370 = 2131428208;
    public static int layout_7f0b0371 = 2131428209;
    public static int layout_7f0b0372 = 2131428210;
}

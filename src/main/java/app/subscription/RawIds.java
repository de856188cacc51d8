/*
 * Holds two raw resource ids as public static int fields.
 */
package app.subscription;

public abstract class RawIds {
    public static int raw_7f0e0024 = 2131623972;
    public static int raw_7f0e0041 = 2131624001;
}

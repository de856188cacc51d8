/*
 * Holds ten drawable resource ids as public static int fields. Because they are not final, callers
 * read them at run time instead of having them copied in as constants.
 */
package app.subscription;

public abstract class DrawableIds {
    public static int drawable_7f0800c2 = 2131230914;
    public static int drawable_7f0800c3 = 2131230915;
    public static int drawable_7f0800c4 = 2131230916;
    public static int drawable_7f0800c5 = 2131230917;
    public static int drawable_7f0800c6 = 2131230918;
    public static int drawable_7f0800c7 = 2131230919;
    public static int drawable_7f0800e8 = 2131230952;
    public static int drawable_7f08013d = 2131231037;
    public static int drawable_7f08014f = 2131231055;
    public static int drawable_7f080155 = 2131231061;
}

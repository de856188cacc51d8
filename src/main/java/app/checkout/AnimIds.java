/*
 * Exposes two non-final static int identifiers that any reader can share or reassign.
 */
package app.checkout;

public abstract class AnimIds {

    public static int fadeIn = 2131624016;

    public static int slideUp = 2131624042;

}

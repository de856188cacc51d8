/*
 * Holds one animator resource id as a public static int field.
 */
package app.subscription;

public abstract class AnimatorIds {
    public static int animator_7f120001 = 2131886081;
}

/*
 * Holds seven non-final static int identifiers named after text and button styles, readable and
 * reassignable from anywhere in the program.
 */
package app.checkout;

public abstract class StyleIds {

    public static int primaryButtonStyle = 2132018080;

    public static int secondaryButtonStyle = 2132018081;

    public static int titleStyle = 2132018082;

    public static int bodyStyle = 2132018084;

    public static int captionStyle = 2132018085;

    public static int errorStyle = 2132018086;

    public static int inputStyle = 2132018087;

}

/*
 * Publishes nine non-final static int identifiers named after checkout layouts; any code can read
 * or reassign them, since nothing here makes them constant.
 */
package app.checkout;

public abstract class LayoutIds {

    public static int cardLayout = 2131427380;

    public static int paymentLayout = 2131427428;

    public static int summaryLayout = 2131427462;

    public static int headerLayout = 2131427654;

    public static int footerLayout = 2131427655;

    public static int dialogLayout = 2131427656;

    public static int listLayout = 2131427714;

    public static int toolbarLayout = 2131428074;

    public static int emptyLayout = 2131428242;

}

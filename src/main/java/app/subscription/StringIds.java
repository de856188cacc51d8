/*
 * Holds string resource ids as public static int fields. A block of fixed numeric ids comes first,
 * followed by named fields whose values are read from R.string constants when the class is first
 * initialised.
 */
package app.subscription;

import app.main.R;

public abstract class StringIds {
    /**
     * These numeric ids are used as they stand; the field names carry no meaning beyond
     * identifying each entry.
     */
    public static int string_7f1402f7 = 2132017911;
    public static int string_7f1402f8 = 2132017912;
    public static int string_7f1402f9 = 2132017913;
    public static int string_7f1402fa = 2132017914;
    public static int string_7f1402fb = 2132017915;
    public static int string_7f1402fc = 2132017916;
    public static int string_7f1402fd = 2132017917;
    public static int string_7f14037c = 2132018044;
    public static int string_7f14037d = 2132018045;
    public static int string_7f14037e = 2132018046;
    public static int string_7f14037f = 2132018047;
    public static int string_7f140381 = 2132018049;
    public static int string_7f140382 = 2132018050;
    public static int string_7f140383 = 2132018051;
    public static int string_7f14001b = 2132017179;
    public static int string_7f14007d = 2132017277;
    public static int string_7f14007e = 2132017278;
    public static int string_7f14007f = 2132017279;
    public static int string_7f140080 = 2132017280;
    public static int string_7f140081 = 2132017281;
    public static int string_7f140082 = 2132017282;
    public static int string_7f140083 = 2132017283;
    public static int string_7f140084 = 2132017284;
    public static int string_7f140085 = 2132017285;
    public static int string_7f140086 = 2132017286;
    public static int string_7f140087 = 2132017287;
    public static int string_7f140088 = 2132017288;
    public static int string_7f14008a = 2132017290;
    public static int string_7f14008b = 2132017291;
    public static int string_7f14008c = 2132017292;
    public static int string_7f14008d = 2132017293;
    public static int string_7f14008e = 2132017294;
    public static int string_7f14008f = 2132017295;
    public static int string_7f140090 = 2132017296;
    public static int string_7f140091 = 2132017297;
    public static int string_7f140092 = 2132017298;
    public static int string_7f140093 = 2132017299;
    public static int string_7f140136 = 2132017462;
    public static int string_7f140137 = 2132017463;
    public static int string_7f14013c = 2132017468;
    // The rides list and ride summary texts
    public static int paymentFailed = R.string.rides_payment_failed;
    /**
     * The named fields are plain mutable statics, so a reassignment anywhere changes what every
     * later reader of that field sees.
     */
    public static int cancelledByOperator = R.string.rides_cancelled_by_operator;
    public static int cancelledByUnknown = R.string.rides_cancelled;
    public static int seriesDateRange = R.string.rides_series_date_range;
    public static int seriesRideCount = R.string.rides_series_ride_count;
    public static int arrivalTime = R.string.rides_arrival_time;
    public static int pickupTime = R.string.rides_pickup_time;
    public static int origin = R.string.rides_origin;
    public static int destination = R.string.rides_destination;
    /**
     * Reads the same resource as paymentFailed, so both fields always resolve to one text.
     * cancelled and cancelledByUnknown below share a resource in the same way.
     */
    public static int failedPayment = R.string.rides_payment_failed;
    public static int cancelled = R.string.rides_cancelled;
}

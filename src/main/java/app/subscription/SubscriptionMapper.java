/*
 * Converts subscription data for display and supplies small time helpers. mapToUiModel rebuilds
 * each SubscriptionStatus with its rides and ride series passed through a RideUiMapper. The filter
 * helpers turn a status into a RideFilterType or test a set for failed payments. Each public
 * method forwards to a private one. Only Active, Past and FailedPayments are handled, and any
 * other status throws NoWhenBranchMatchedException.
 */
package app.subscription;

import app.api.types.RideFilterType;

import app.elrevo.format.ElreVo;
import app.elrevo.format.RideSeriesBooking;
import app.elrevo.format.RideUiMapper;

import time.TimeProvider;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public abstract class SubscriptionMapper {
    public static final Instant plusSevenDays(Instant instant) {
        return addSevenDays(instant);
    }

    public static final Instant nextDayAtSameTime(Instant instant, ZoneId zoneId, TimeProvider clock) {
        return atSameTimeNextDay(instant, zoneId, clock);
    }

    public static final boolean containsFailedPayment(Set statuses) {
        return hasFailedPayment(statuses);
    }

    public static final RideFilterType toUi(SubscriptionStatus status) {
        return mapToFilterType(status);
    }

    public static final SubscriptionUiModel toUiModel(SubscriptionData data, RideUiMapper rideUiMapper) {
        return mapToUiModel(data, rideUiMapper);
    }

    /**
     * Returns null for a null instant. Adding days to an Instant adds exactly 604800 seconds, so
     * 09:00 UTC becomes 09:00 UTC a week later. Where a clock change falls in that week, local
     * wall time shifts by an hour.
     */
    private static final Instant addSevenDays(Instant instant) {
        if (instant != null) {
            return instant.plus(7L, ChronoUnit.DAYS);
        }
        return null;
    }

    // Keeps the local time of the instant but moves it to the day after the clock's current date
    private static final Instant atSameTimeNextDay(Instant instant, ZoneId zoneId, TimeProvider clock) {
        // The result's date comes from the clock, not from the instant. For example, with an
        // instant at 08:30 local time and the clock at 22:00 local on day D, the result is 08:30
        // local on day D+1. For a null instant the clock is never read.
        if (instant != null) {
            // When the local time falls in a daylight-saving gap, ZonedDateTime.of moves it
            // forward by the gap length. In an overlap it keeps the earlier offset.
            return ZonedDateTime.of(LocalDate.ofInstant(clock.now(), zoneId).plusDays(1L), LocalTime.from(instant.atZone(zoneId)), zoneId)
                    .toInstant();
        }
        return null;
    }

    private static final boolean hasFailedPayment(Set statuses) {
        Iterable iterable = (Iterable) statuses;
        // An empty collection returns false at once without iterating.
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            return false;
        }
        // Returns true at the first FailedPayments element. An element that is not a
        // SubscriptionStatus fails the implicit cast with a ClassCastException.
        for (SubscriptionStatus status : (Iterable<SubscriptionStatus>) iterable) {
            if (status instanceof SubscriptionStatus.FailedPayments) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null status matches no instanceof check and so throws NoWhenBranchMatchedException, as any
     * unlisted status does.
     */
    private static final RideFilterType mapToFilterType(SubscriptionStatus status) {
        if (status instanceof SubscriptionStatus.Active) {
            return RideFilterType.ACTIVE;
        }
        if (status instanceof SubscriptionStatus.Past) {
            return RideFilterType.PAST;
        }
        if (!(status instanceof SubscriptionStatus.FailedPayments)) {
            throw new NoWhenBranchMatchedException();
        }
        return RideFilterType.FAILED_PAYMENTS;
    }

    private static final SubscriptionUiModel mapToUiModel(SubscriptionData data, RideUiMapper rideUiMapper) {
        boolean isRefreshing = data.isRefreshing();
        Iterable subscriptions = (Iterable) data.getSubscriptions();
        // Sizes the list to the input's size when it is a Collection, and to 10 otherwise.
        Collection mappedStatuses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subscriptions, 10));
        for (SubscriptionStatus subscriptionStatus : (Iterable<SubscriptionStatus>) subscriptions) {
            SubscriptionStatus mappedStatus;
            if (subscriptionStatus instanceof SubscriptionStatus.Active) {
                SubscriptionStatus.Active active = (SubscriptionStatus.Active) subscriptionStatus;
                Iterable rides = active.getRides();
                ArrayList mappedRides = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rides, 10));
                for (ElreVo ride : (Iterable<ElreVo>) rides) {
                    mappedRides.add(rideUiMapper.mapRide(ride));
                }
                Iterable rideSeries = active.getRideSeries();
                ArrayList mappedSeries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rideSeries, 10));
                for (RideSeriesBooking series : (Iterable<RideSeriesBooking>) rideSeries) {
                    mappedSeries.add(rideUiMapper.mapSeries(series));
                }
                boolean isRetrying = active.isRetrying();
                boolean isPaused = active.isPaused();
                // Keeps the paused and retrying flags and replaces the rides and series with their
                // mapped lists.
                mappedStatus = new SubscriptionStatus.Active(isPaused, isRetrying, mappedRides, mappedSeries);
            } else if (subscriptionStatus instanceof SubscriptionStatus.Past) {
                SubscriptionStatus.Past past = (SubscriptionStatus.Past) subscriptionStatus;
                Iterable rides = past.getRides();
                ArrayList mappedRides = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rides, 10));
                for (ElreVo ride : (Iterable<ElreVo>) rides) {
                    mappedRides.add(rideUiMapper.mapRide(ride));
                }
                boolean isRetrying = past.isRetrying();
                boolean isPaused = past.isPaused();
                mappedStatus = new SubscriptionStatus.Past(isPaused, isRetrying, mappedRides);
            } else {
                if (!(subscriptionStatus instanceof SubscriptionStatus.FailedPayments)) {
                    throw new NoWhenBranchMatchedException();
                }
                // Payments are passed through unchanged; only the wrapper object is new.
                mappedStatus = new SubscriptionStatus.FailedPayments(((SubscriptionStatus.FailedPayments) subscriptionStatus).getPayments());
            }
            mappedStatuses.add(mappedStatus);
        }
        // Statuses that are equal after mapping collapse into one, so the set can hold fewer
        // entries than the input had.
        Set statusSet = CollectionsKt.toSet(mappedStatuses);
        return new SubscriptionUiModel(isRefreshing, statusSet);
    }
}

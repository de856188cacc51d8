/*
 * Provides the subscription feature's navigation entry points. One maps a RideScreen to a view
 * index, one sends a payment route to the host, and one creates the subscription fragment with its
 * plan-only flag set. Each public method only forwards to a private helper.
 */
package app.subscription;

import androidx.fragment.app.Fragment;

import app.host.Host;

import app.navigation.NavigationEvent;

import app.ride.mapping.RideMapping;

import app.elrevo.format.RideScreen;

import app.routes.Routes;

import kotlin.NoWhenBranchMatchedException;

public abstract class Navigation {
    /**
     * Returns an index from 0 to 8, or throws for an unhandled screen type, as resolved below.
     */
    public static final int toScreenUI(RideScreen screen) {
        return resolveScreenUI(screen);
    }

    public static final void navigateToPayment(Host host, String id, RideMapping mapping, String origin) {
        launchPayment(host, id, mapping, origin);
    }

    /**
     * The flag is set before the fragment is returned, so the caller never sees an unconfigured
     * instance.
     */
    public static final Fragment newSubscriptionFragment(boolean onlyShowPlans) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        fragment.setOnlyShowPlans(onlyShowPlans);
        return fragment;
    }

    // The error content and the missing screen share the last index
    private static final int resolveScreenUI(RideScreen screen) {
        // The checks run top to bottom and the first matching type wins. For example, a
        // Content.Scheduled screen returns 3 and never reaches the later checks.
        if (screen instanceof RideScreen.Content.Booking) {
            return 0;
        }
        if (screen instanceof RideScreen.Content.Cancelled) {
            return 1;
        }
        if (screen instanceof RideScreen.Content.Completed) {
            return 2;
        }
        if (screen instanceof RideScreen.Content.Scheduled) {
            return 3;
        }
        if (screen instanceof RideScreen.Content.Upcoming) {
            return 4;
        }
        if (screen instanceof RideScreen.Content.Pending) {
            return 5;
        }
        if (screen instanceof RideScreen.Content.Failed) {
            return 6;
        }
        if (screen instanceof RideScreen.Content.Other) {
            return 7;
        }
        if (screen instanceof RideScreen.Content.Error) {
            return 8;
        }
        // Anything that is none of the listed types, including a null screen since instanceof is
        // false for null, throws NoWhenBranchMatchedException.
        if (!(screen instanceof RideScreen.Unknown.Missing)) {
            throw new NoWhenBranchMatchedException();
        }
        return 8;
    }

    /**
     * Wraps the three values in a Routes.Payment inside a NavigationEvent and hands it to the
     * host; nothing is returned and no result is awaited.
     */
    private static final void launchPayment(Host host, String id, RideMapping mapping, String origin) {
        host.dispatch(new NavigationEvent(new Routes.Payment(id, mapping, origin)));
    }
}

package app.checkout;

import android.content.SharedPreferences;

import app.payment.DisplayModeRenderer;
import app.payment.FlowSupplier;
import app.payment.IdLookup;

import bootstrap.BootstrapRepository;

import userprofile.UserProfileRepository;

/**
 * What the checkout view model takes from the payment, analytics, config and store components.
 */
public record CheckoutDependencies(DisplayModeRenderer displayModeRenderer, FlowSupplier flowSupplier,
        IdLookup idLookup, UserProfileRepository userProfileRepository,
        BootstrapRepository bootstrapRepository, SharedPreferences preferences) {
}

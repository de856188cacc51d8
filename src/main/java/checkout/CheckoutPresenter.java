/*
 * Declares the checkout presenter, which only code in the checkout package can construct because
 * its constructor is package-private.
 */
package checkout;

import analytics.Analytics;

import app.payment.TransactionSubmitter;

import bootstrap.Config;

import data.Repository;

import scope.Scope;

import session.Session;

import time.TimeFormatter;

/**
 * Presents the checkout; CheckoutFactory builds it.
 */
public final class CheckoutPresenter {
  /**
   * The second and eighth parameters are both Repository, so callers must keep their order; the
   * compiler cannot catch a swap.
   */
  CheckoutPresenter(Scope scope, Repository utilityAction, TransactionSubmitter vehicleAction,
      Session eventsAction, TimeFormatter currencyAction, Config dateAction,
      Repository graphqlAction, Analytics confirmationAction) {
  }
}

/*
 * Declares the session presenter, which only the checkout package can construct.
 */
package checkout;

import address.AddressFormatter;
import app.payment.CurrencyFormat;

import formatting.DateFormatter;

import scope.Scope;

import time.TimeFormatter;

/**
 * Presents the session; SessionFactory builds it.
 */
public final class SessionPresenter {
  /**
   * After the scope, it takes date, time, currency and address formatters, each of a distinct
   * type.
   */
  SessionPresenter(Scope scope, DateFormatter utilityAction, TimeFormatter vehicleAction,
      CurrencyFormat eventsAction, AddressFormatter currencyAction) {
  }
}

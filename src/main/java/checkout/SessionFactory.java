/*
 * Dagger factory that builds a SessionPresenter from a Scope and four formatter providers. The
 * constructor and create store the providers untouched. get resolves them one by one and passes
 * them positionally to newInstance. Field names do not describe the formatter each one supplies.
 */
package checkout;

import app.payment.CurrencyFormat;
import formatting.DateFormatter;
import time.TimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import scope.Scope;

import address.AddressFormatter;

public final class SessionFactory implements Factory<SessionPresenter> {
  private final Provider scopeProvider;

  private final Provider utilityProvider;

  private final Provider vehicleProvider;

  private final Provider eventsProvider;

  private final Provider currencyProvider;

  public SessionFactory(Provider scopeProvider, Provider utilityProvider,
      Provider vehicleProvider, Provider eventsProvider, Provider currencyProvider) {
    this.scopeProvider = scopeProvider;
    this.utilityProvider = utilityProvider;
    this.vehicleProvider = vehicleProvider;
    this.eventsProvider = eventsProvider;
    this.currencyProvider = currencyProvider;
  }

  public static SessionFactory create(Provider scopeProvider, Provider utilityProvider,
      Provider vehicleProvider, Provider eventsProvider, Provider currencyProvider) {
    return new SessionFactory(scopeProvider, utilityProvider, vehicleProvider, eventsProvider, currencyProvider);
  }

  /**
   * Parameter order must match the presenter constructor: date, time, currency, then address
   * formatter.
   */
  public static SessionPresenter newInstance(Scope scope, DateFormatter utilityAction,
      TimeFormatter vehicleAction, CurrencyFormat eventsAction, AddressFormatter currencyAction) {
    return new SessionPresenter(scope, utilityAction, vehicleAction, eventsAction, currencyAction);
  }

  @Override
  public SessionPresenter get() {
    // Each call resolves all five providers anew, and a provider of the wrong type fails the cast
    // here at runtime.
    return newInstance((Scope) scopeProvider.get(), (DateFormatter) utilityProvider.get(), (TimeFormatter) vehicleProvider.get(), (CurrencyFormat) eventsProvider.get(), (AddressFormatter) currencyProvider.get());
  }
}

/*
 * Dagger factory that builds a CheckoutPresenter from eight providers. The constructor and create
 * only store the providers. get resolves each one at call time, casts it and passes it to
 * newInstance, which calls the presenter constructor in positional order. Field names do not match
 * the types they supply, so wiring follows position, not name.
 */
package checkout;

import analytics.Analytics;

import app.payment.TransactionSubmitter;

import data.Repository;

import time.TimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import scope.Scope;

import bootstrap.Config;
import session.Session;

public final class CheckoutFactory implements Factory<CheckoutPresenter> {
  /**
   * Providers are raw, so each value is cast in get; the eight fields match newInstance's
   * parameters one-to-one, in order.
   */
  private final Provider scopeProvider;

  private final Provider utilityProvider;

  private final Provider vehicleProvider;

  private final Provider eventsProvider;

  private final Provider currencyProvider;

  private final Provider dateProvider;

  private final Provider graphqlProvider;

  private final Provider confirmationProvider;

  public CheckoutFactory(Provider scopeProvider, Provider utilityProvider,
      Provider vehicleProvider, Provider eventsProvider, Provider currencyProvider,
      Provider dateProvider, Provider graphqlProvider, Provider confirmationProvider) {
    this.scopeProvider = scopeProvider;
    this.utilityProvider = utilityProvider;
    this.vehicleProvider = vehicleProvider;
    this.eventsProvider = eventsProvider;
    this.currencyProvider = currencyProvider;
    this.dateProvider = dateProvider;
    this.graphqlProvider = graphqlProvider;
    this.confirmationProvider = confirmationProvider;
  }

  public static CheckoutFactory create(Provider scopeProvider, Provider utilityProvider,
      Provider vehicleProvider, Provider eventsProvider, Provider currencyProvider,
      Provider dateProvider, Provider graphqlProvider, Provider confirmationProvider) {
    return new CheckoutFactory(scopeProvider, utilityProvider, vehicleProvider, eventsProvider, currencyProvider, dateProvider, graphqlProvider, confirmationProvider);
  }

  /**
   * utilityAction and graphqlAction are both Repository, so swapping them still compiles yet wires
   * the presenter differently.
   */
  public static CheckoutPresenter newInstance(Scope scope, Repository utilityAction,
      TransactionSubmitter vehicleAction, Session eventsAction, TimeFormatter currencyAction,
      Config dateAction, Repository graphqlAction, Analytics confirmationAction) {
    return new CheckoutPresenter(scope, utilityAction, vehicleAction, eventsAction, currencyAction, dateAction, graphqlAction, confirmationAction);
  }

  @Override
  public CheckoutPresenter get() {
    // Each call pulls a value from every provider, so whether dependencies are shared depends on
    // the providers. A provider yielding the wrong type fails here with a ClassCastException, not
    // at compile time.
    return newInstance((Scope) scopeProvider.get(), (Repository) utilityProvider.get(), (TransactionSubmitter) vehicleProvider.get(), (Session) eventsProvider.get(), (TimeFormatter) currencyProvider.get(), (Config) dateProvider.get(), (Repository) graphqlProvider.get(), (Analytics) confirmationProvider.get());
  }
}

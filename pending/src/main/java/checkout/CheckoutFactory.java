package checkout;

import analytics.Analytics;

import app.payment.TransactionSubmitter;

import data.Repository;

import formatting.TimeFormatter;

import gh.e_2;
import gh.i_2;

import scope.Scope;

import session.Config;
import session.Session;

/**
 * Builds a CheckoutPresenter from eight providers and keeps no presenter itself.
 */
public final class CheckoutFactory implements e_2 {
  private final i_2 scopeProvider;

  private final i_2 utilityProvider;

  private final i_2 vehicleProvider;

  private final i_2 eventsProvider;

  private final i_2 currencyProvider;

  private final i_2 dateProvider;

  private final i_2 graphqlProvider;

  private final i_2 confirmationProvider;

  public CheckoutFactory(i_2 scopeProvider, i_2 utilityProvider,
      i_2 vehicleProvider, i_2 eventsProvider, i_2 currencyProvider,
      i_2 dateProvider, i_2 graphqlProvider, i_2 confirmationProvider) {
    this.scopeProvider = scopeProvider;
    this.utilityProvider = utilityProvider;
    this.vehicleProvider = vehicleProvider;
    this.eventsProvider = eventsProvider;
    this.currencyProvider = currencyProvider;
    this.dateProvider = dateProvider;
    this.graphqlProvider = graphqlProvider;
    this.confirmationProvider = confirmationProvider;
  }

  public static CheckoutFactory create(i_2 scopeProvider, i_2 utilityProvider,
      i_2 vehicleProvider, i_2 eventsProvider, i_2 currencyProvider,
      i_2 dateProvider, i_2 graphqlProvider, i_2 confirmationProvider) {
    return new CheckoutFactory(scopeProvider, utilityProvider, vehicleProvider, eventsProvider, currencyProvider, dateProvider, graphqlProvider, confirmationProvider);
  }

  public static CheckoutPresenter newInstance(Scope scope, Repository utilityAction,
      TransactionSubmitter vehicleAction, Session eventsAction, TimeFormatter currencyAction,
      Config dateAction, Repository graphqlAction, Analytics confirmationAction) {
    // Argument order must match the CheckoutPresenter constructor. The two Repository parameters
    // can be swapped without any type error.
    return new CheckoutPresenter(scope, utilityAction, vehicleAction, eventsAction, currencyAction, dateAction, graphqlAction, confirmationAction);
  }

  @Override
  public CheckoutPresenter get() {
    // Reads all eight providers on each get(), so every presenter gets current values. Both
    // utilityProvider and graphqlProvider must supply a Repository.
    return newInstance((Scope) scopeProvider.get(), (Repository) utilityProvider.get(), (TransactionSubmitter) vehicleProvider.get(), (Session) eventsProvider.get(), (TimeFormatter) currencyProvider.get(), (Config) dateProvider.get(), (Repository) graphqlProvider.get(), (Analytics) confirmationProvider.get());
  }
}

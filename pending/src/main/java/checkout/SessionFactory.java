package checkout;

import formatting.CurrencyFormatter;
import formatting.DateFormatter;
import formatting.TimeFormatter;

import gh.e_2;
import gh.i_2;

import scope.Scope;

import v7.AddressFormatter;

public final class SessionFactory implements e_2 {
  private final i_2 scopeProvider;

  private final i_2 utilityProvider;

  private final i_2 vehicleProvider;

  private final i_2 eventsProvider;

  private final i_2 currencyProvider;

  public SessionFactory(i_2 scopeProvider, i_2 utilityProvider,
      i_2 vehicleProvider, i_2 eventsProvider, i_2 currencyProvider) {
    this.scopeProvider = scopeProvider;
    this.utilityProvider = utilityProvider;
    this.vehicleProvider = vehicleProvider;
    this.eventsProvider = eventsProvider;
    this.currencyProvider = currencyProvider;
  }

  public static SessionFactory create(i_2 scopeProvider, i_2 utilityProvider,
      i_2 vehicleProvider, i_2 eventsProvider, i_2 currencyProvider) {
    return new SessionFactory(scopeProvider, utilityProvider, vehicleProvider, eventsProvider, currencyProvider);
  }

  public static SessionPresenter newInstance(Scope scope, DateFormatter utilityAction,
      TimeFormatter vehicleAction, CurrencyFormatter eventsAction, AddressFormatter currencyAction) {
    // Each position has a different type, so swapped arguments fail to compile here.
    return new SessionPresenter(scope, utilityAction, vehicleAction, eventsAction, currencyAction);
  }

  @Override
  public SessionPresenter get() {
    // Every get() reads all five providers and builds a new SessionPresenter; each value must
    // match the type it is cast to.
    return newInstance((Scope) scopeProvider.get(), (DateFormatter) utilityProvider.get(), (TimeFormatter) vehicleProvider.get(), (CurrencyFormatter) eventsProvider.get(), (AddressFormatter) currencyProvider.get());
  }
}

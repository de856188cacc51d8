/*
 * Builds a PaymentViewModel from a FlowSupplier and a Navigator as a Dagger factory. Every get()
 * resolves the supplier and then the navigator from their providers and passes them to provide, so
 * each call yields a new view model; create and the constructor only store the providers.
 */
package app.payment2;

import app.payment.FlowSupplier;
import app.payment.Navigator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewModelFactory implements Factory<PaymentViewModel> {
  private final Provider<FlowSupplier> flowSupplierProvider;

  private final Provider<Navigator> navigatorProvider;

  public ViewModelFactory(Provider<FlowSupplier> flowSupplierProvider,
      Provider<Navigator> navigatorProvider) {
    this.flowSupplierProvider = flowSupplierProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PaymentViewModel get() {
    return provide(flowSupplierProvider.get(), navigatorProvider.get());
  }

  public static ViewModelFactory create(Provider<FlowSupplier> flowSupplierProvider,
      Provider<Navigator> navigatorProvider) {
    return new ViewModelFactory(flowSupplierProvider, navigatorProvider);
  }

  public static PaymentViewModel provide(FlowSupplier flowSupplier, Navigator navigator) {
    return new PaymentViewModel(flowSupplier, navigator);
  }
}

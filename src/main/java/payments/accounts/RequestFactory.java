/*
 * Dagger factory that builds an AccountService from an ApiService provider, resolving the provider
 * anew on each get call.
 */
package payments.accounts;

import api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestFactory implements Factory {
  private final Provider apiServiceProvider;

  public RequestFactory(Provider apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static RequestFactory create(Provider apiServiceProvider) {
    return new RequestFactory(apiServiceProvider);
  }

  public static AccountService newInstance(ApiService apiService) {
    return new AccountService(apiService);
  }

  @Override
  public AccountService get() {
    // Each call constructs a new AccountService, and the cast fails at runtime if the provider
    // yields another type.
    return newInstance((ApiService) apiServiceProvider.get());
  }
}

package payments.accounts;

import api.ApiService;

import gh.e_2;
import gh.i_2;

public final class RequestFactory implements e_2 {
  private final i_2 apiServiceProvider;

  public RequestFactory(i_2 apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static RequestFactory create(i_2 apiServiceProvider) {
    return new RequestFactory(apiServiceProvider);
  }

  public static AccountService newInstance(ApiService apiService) {
    return new AccountService(apiService);
  }

  @Override
  public AccountService get() {
    // A new AccountService on every call; the provider must supply an ApiService or the cast
    // throws.
    return newInstance((ApiService) apiServiceProvider.get());
  }
}

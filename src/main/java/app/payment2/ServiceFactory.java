/*
 * Factory that wraps an ApiClient in a new Service; get() fetches the client from its provider on
 * each call, and provide builds a Service directly from a client.
 */
package app.payment2;

import api.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceFactory implements Factory<Service> {
  private final Provider<ApiClient> apiClientProvider;

  public ServiceFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public Service get() {
    return provide(apiClientProvider.get());
  }

  public static ServiceFactory create(Provider<ApiClient> apiClientProvider) {
    return new ServiceFactory(apiClientProvider);
  }

  public static Service provide(ApiClient apiClient) {
    return new Service(apiClient);
  }
}

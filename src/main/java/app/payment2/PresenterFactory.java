/*
 * Dagger-style factory that builds a Presenter from a UserService; get() pulls the service from
 * its provider on every call, and the static provide builds one from a service already in hand.
 */
package app.payment2;

import api.UserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PresenterFactory implements Factory<Presenter> {
  private final Provider<UserService> userServiceProvider;

  public PresenterFactory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public Presenter get() {
    return provide(userServiceProvider.get());
  }

  public static PresenterFactory create(Provider<UserService> userServiceProvider) {
    return new PresenterFactory(userServiceProvider);
  }

  public static Presenter provide(UserService userService) {
    return new Presenter(userService);
  }
}

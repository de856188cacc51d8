/*
 * Creates UserTrackingUpdaterImpl objects from a UserService, a UserProfileRepository and a
 * GetUserProfileAction in the Dagger factory form. The factory stores one provider per dependency;
 * each get() resolves all three in constructor order and hands them to provide, so every call
 * builds a new updater. Code that already holds the three values can call provide directly, and
 * create is the static way to build the factory.
 */
package app.payment2;

import api.UserService;

import actions.GetUserProfileAction;

import userprofile.UserProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionFactory implements Factory<UserTrackingUpdaterImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<GetUserProfileAction> getUserProfileActionProvider;

  public SessionFactory(Provider<UserService> userServiceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<GetUserProfileAction> getUserProfileActionProvider) {
    this.userServiceProvider = userServiceProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.getUserProfileActionProvider = getUserProfileActionProvider;
  }

  @Override
  public UserTrackingUpdaterImpl get() {
    return provide(userServiceProvider.get(), userProfileRepositoryProvider.get(), getUserProfileActionProvider.get());
  }

  public static SessionFactory create(Provider<UserService> userServiceProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<GetUserProfileAction> getUserProfileActionProvider) {
    return new SessionFactory(userServiceProvider, userProfileRepositoryProvider, getUserProfileActionProvider);
  }

  /**
   * Parameter order mirrors the UserTrackingUpdaterImpl constructor: service, profile repository,
   * then action.
   */
  public static UserTrackingUpdaterImpl provide(UserService userService,
      UserProfileRepository userProfileRepository, GetUserProfileAction getUserProfileAction) {
    return new UserTrackingUpdaterImpl(userService, userProfileRepository, getUserProfileAction);
  }
}

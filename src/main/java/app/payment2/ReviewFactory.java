/*
 * Builds a Review from an ExpressChecker and a ReviewRepository as a Dagger factory. Each time
 * get() is called it resolves both providers, checker first, and passes them to provide, which
 * constructs a new Review; create and the public constructor both just store the two providers
 * without resolving them.
 */
package app.payment2;

import review.ReviewRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReviewFactory implements Factory<Review> {
  private final Provider<ExpressChecker> expressCheckerProvider;

  private final Provider<ReviewRepository> reviewRepositoryProvider;

  public ReviewFactory(Provider<ExpressChecker> expressCheckerProvider,
      Provider<ReviewRepository> reviewRepositoryProvider) {
    this.expressCheckerProvider = expressCheckerProvider;
    this.reviewRepositoryProvider = reviewRepositoryProvider;
  }

  @Override
  public Review get() {
    return provide(expressCheckerProvider.get(), reviewRepositoryProvider.get());
  }

  public static ReviewFactory create(Provider<ExpressChecker> expressCheckerProvider,
      Provider<ReviewRepository> reviewRepositoryProvider) {
    return new ReviewFactory(expressCheckerProvider, reviewRepositoryProvider);
  }

  public static Review provide(ExpressChecker expressChecker, ReviewRepository reviewRepository) {
    return new Review(expressChecker, reviewRepository);
  }
}

package app.rating

/** The trip's rating criteria have been loaded. */
data class CriteriaLoadedAction(val ratings: List<RatingBarData>) : ReviewAction()

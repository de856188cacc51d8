package app.payment2

import api.UserService

/**
 * Built by PresenterFactory.
 */
class Presenter(private val userService: UserService)

/*
 * Each create call builds a new DrawerRepository, so separate modules share no close requests.
 */
package drawer

class RepositoryModule private constructor(val drawerRepository: DrawerRepository) {
    companion object {
        fun create() = RepositoryModule(DrawerRepository())
    }
}

/*
 * settings is a plain constructor parameter and the class has no body, so the instance keeps no
 * reference to it.
 */
package settings

class FirebaseModule(settings: AppSettings)

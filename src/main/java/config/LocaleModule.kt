/*
 * Declares a locale module that is built from the app configuration but does not keep it as a
 * property.
 */
package config

class LocaleModule(configuration: AppConfiguration)

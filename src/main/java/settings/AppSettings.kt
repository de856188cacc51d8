package settings

/** The endpoint the app talks to, and the names its database and stored permissions go under. */
class AppSettings(val baseUrl: String, val apiKey: String, val clientId: String, val databaseName: String, val permissionsKey: String)

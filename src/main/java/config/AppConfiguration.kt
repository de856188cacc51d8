package config

/** What the app is built with: the three endpoints it may talk to and the extras of its flavor. */
class AppConfiguration(val endpoints: EndpointsConfiguration, val extras: ExtrasConfiguration)

class EndpointsConfiguration(val primary: EndpointConfiguration, val secondary: EndpointConfiguration, val tertiary: EndpointConfiguration)

class EndpointConfiguration(val baseUrl: String, val apiKey: String, val clientId: String)

class ExtrasConfiguration(val flavor: String)

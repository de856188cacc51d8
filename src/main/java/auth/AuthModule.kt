/*
 * Takes endpoint and client settings as constructor parameters but keeps none as properties.
 */
package auth

class AuthModule(baseUrl: String, apiKey: String, clientId: String, clientName: String)

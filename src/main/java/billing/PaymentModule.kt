/*
 * Takes endpoint and client settings as constructor parameters but keeps none as properties.
 */
package billing

class PaymentModule(baseUrl: String, apiKey: String, clientId: String, clientName: String)

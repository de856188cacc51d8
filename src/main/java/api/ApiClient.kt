package api

/**
 * The backend client a payment2 Service is built with. Its members come with their callers.
 */
interface ApiClient

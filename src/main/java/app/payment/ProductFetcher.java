/*
 * Coroutine-style fetch of a product for a given product type.
 */
package app.payment;

import billing.ProductType;

import kotlin.coroutines.Continuation;

public interface ProductFetcher {
    Object fetchProduct(ProductType productType, Continuation continuation);
}

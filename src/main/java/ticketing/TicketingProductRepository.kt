/*
 * Loads purchasable ticketing products from the API page by page and maps each response into a
 * TicketingProduct with purchase and redemption options. getProducts starts at the first page with
 * an empty list. collectPagedResults then loops over getNextPageResult, which turns each API
 * result into either a page of products or an error text. Pages are appended in order until the
 * server marks one as final, and an error after some products have loaded still reports success
 * with the partial list.
 */
package ticketing

import api.ApiResult
import api.ApiService as IokiService
import api.logFailure
import api.toErrorText
import com.ioki.lib.api.v1.models.ApiTicketingProductResponse
import logging.LogLevel
import logging.Logger
import logging.logError
import messages.StringIds
import model.ProductOption.OptionContext.PURCHASE
import model.ProductOption.OptionContext.REDEMPTION
import model.TicketingProduct
import money.Money as FareRequest
import text.Text
import time.TimeProvider
import types.TicketingProductType

class TicketingProductRepository(
    private val timeProvider: TimeProvider,
    private val iokiService: IokiService,
) : ProductRepository {

    override suspend fun getProducts(
        query: String,
        filters: List<ProductFilter>,
    ): ProductRepository.ProductsResult = fetchProductsWithPaging(
        startPage = INITIAL_PAGE,
        query = query,
        accumulated = emptyList(),
        filters = filters,
        fetchPage = ::getNextPageResult,
    )

    /**
     * Only forwards its arguments; because the page source is a parameter, the loop can run with
     * any fetch function, and getProducts passes getNextPageResult.
     */
    private suspend fun fetchProductsWithPaging(
        startPage: Int,
        query: String,
        accumulated: List<TicketingProduct>,
        filters: List<ProductFilter>,
        fetchPage: suspend (
            page: Int,
            query: String,
            filters: List<ProductFilter>,
        ) -> PageResult,
    ): ProductRepository.ProductsResult =
        collectPagedResults(
            fetchPage = fetchPage,
            query = query,
            filters = filters,
            page = startPage,
            accumulated = accumulated,
        )

    // Requests pages until the last one; on an error, returns what was loaded so far if anything.
    private suspend fun collectPagedResults(
        fetchPage: suspend (
            page: Int,
            query: String,
            filters: List<ProductFilter>,
        ) -> PageResult,
        query: String,
        filters: List<ProductFilter>,
        page: Int,
        accumulated: List<TicketingProduct>,
    ): ProductRepository.ProductsResult {
        var currentPage = page
        var products = accumulated
        while (true) {
            when (val result = fetchPage(currentPage, query, filters)) {
                is PageResult.Page -> {
                    // Example: pages 1 and 2 with 3 items each, then a final page 3 with 2 items,
                    // give Success with 8 items in page order.
                    if (result.isLastPage) {
                        return ProductRepository.ProductsResult.Success(products + result.items)
                    }
                    products = products + result.items
                    currentPage += 1
                }
                is PageResult.Error -> {
                    // Example: page 1 brings 4 items and page 2 fails, so Success with those 4
                    // items is returned and the error text is dropped. If no items have loaded
                    // yet, even after empty pages, the error becomes a Failure.
                    if (products.isNotEmpty()) {
                        return ProductRepository.ProductsResult.Success(products)
                    }
                    return ProductRepository.ProductsResult.Failure(result.error)
                }
                else -> return ProductRepository.ProductsResult.Failure(Text.fromResource(StringIds.genericError))
            }
        }
    }

    /**
     * Always asks for the PURCHASABLE product type and converts the filters to their API form for
     * each page request.
     */
    private suspend fun requestProducts(
        query: String,
        page: Int,
        filters: List<ProductFilter>,
    ): ApiResult<List<ApiTicketingProductResponse>> = iokiService.getTicketingProducts(
        productType = TicketingProductType.PURCHASABLE,
        query = query,
        filters = filters.toApiFilters(),
        pageNumber = page,
    )

    private suspend fun getNextPageResult(
        page: Int,
        query: String,
        filters: List<ProductFilter>,
    ): PageResult {
        val result = requestProducts(query, page, filters)
        return when (result) {
            is ApiResult.Success -> {
                val products = result.data.map { apiProduct -> apiProduct.toProduct() }
                // A missing meta block or final flag counts as the last page, so a response
                // without paging info ends the loop after that request.
                val isLastPage = result.meta?.final ?: true
                PageResult.Page(products, isLastPage)
            }
            is ApiResult.Failure.Http.Server -> {
                // Only server errors are logged here; client errors go straight to an error text.
                logFailure(result) { "error loading ticketing shop products" }
                // Falls back to the generic error when the failure carries no displayable text.
                PageResult.Error(result.toErrorText() ?: Text.fromResource(StringIds.genericError))
            }
            is ApiResult.Failure.Http.Client ->
                PageResult.Error(result.toErrorText() ?: Text.fromResource(StringIds.genericError))
            is ApiResult.Failure.Connection -> {
                // Connection failures are logged but always shown with the connection error text,
                // never the failure's own message.
                logError(result.error)
                PageResult.Error(Text.fromResource(StringIds.connectionError))
            }
            is ApiResult.Failure.Unexpected -> {
                logError(result.error)
                PageResult.Error(Text.fromResource(StringIds.genericError))
            }
        }
    }

    /**
     * A product whose price type is unsupported keeps a null priceType, and options that map to
     * null are left out of both option lists.
     */
    private fun ApiTicketingProductResponse.toProduct(): TicketingProduct =
        TicketingProduct(
            name = name,
            summary = summary,
            categoryId = categoryId,
            productId = productId,
            available = available,
            validFrom = validFrom,
            validUntil = validUntil,
            priceType = priceType.toPriceType(),
            initialFare = initialFare?.let { FareRequest(it.value, it.currency) },
            purchase = options.mapNotNull {
                // Backend options become purchase options and ticket field values become
                // redemption options, told apart by the context passed to the mapper.
                it.toProductOption(PURCHASE, timeProvider)
            },
            redemption = ticketFieldsValues.mapNotNull {
                it.toProductOption(REDEMPTION, timeProvider)
            },
        )

    private fun ApiTicketingProductResponse.PriceType.toPriceType(): TicketingProduct.PriceType? =
        when (this) {
            ApiTicketingProductResponse.PriceType.EXACT -> TicketingProduct.PriceType.EXACT
            ApiTicketingProductResponse.PriceType.MIN -> TicketingProduct.PriceType.MIN
            // UNSUPPORTED maps to null instead of throwing, so the product is still built and
            // returned.
            ApiTicketingProductResponse.PriceType.UNSUPPORTED -> {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "Unsupported price type encountered for ticketing product: $this", null)
                }
                null
            }
        }

    private companion object {
        /**
         * Page numbers start at 1.
         */
        private const val INITIAL_PAGE = 1
    }
}

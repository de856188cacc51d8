package ticketing

import model.TicketingProduct
import text.Text

/**
 * The ticketing shop's products: those whose name holds a query, narrowed by filters.
 */
interface ProductRepository {

    suspend fun getProducts(query: String, filters: List<ProductFilter>): ProductsResult

    sealed class ProductsResult {
        data class Success(val products: List<TicketingProduct>) : ProductsResult()
        data class Failure(val error: Text) : ProductsResult()
    }
}

/** Narrows the shop to the products of one category. */
data class ProductFilter(val categoryId: String)

/** The filters as the backend takes them: the category ids. */
fun List<ProductFilter>.toApiFilters(): List<String> = map { it.categoryId }

/** One page of products and whether it is the last, or the text of the failure that ended paging. */
sealed class PageResult {
    data class Page(val items: List<TicketingProduct>, val isLastPage: Boolean) : PageResult()
    data class Error(val error: Text) : PageResult()
}

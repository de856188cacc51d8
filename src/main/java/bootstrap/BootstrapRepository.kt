package bootstrap

import api.ApiService
import java.io.IOException

/**
 * Reads the bootstrap from the backend; a connection failure comes back as [Result.Failure].
 */
class BootstrapRepository(private val apiService: ApiService) {

    suspend fun getBootstrap(): Result = try {
        Result.Success(apiService.getBootstrap())
    } catch (e: IOException) {
        Result.Failure(e)
    }

    sealed class Result {
        data class Success(val data: Bootstrap) : Result()
        data class Failure(val error: IOException) : Result()
    }
}

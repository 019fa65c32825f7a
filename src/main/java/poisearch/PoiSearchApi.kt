/*
 * Retrofit service for place search: suggestion and search by name both return Items of
 * PoiResponse, and the address lookup returns one PoiResponse.
 */
package poisearch

import com.au.melvono.safetynavi.infra.model.response.common.Items
import com.au.melvono.safetynavi.infra.model.response.components.poi.PoiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Place search by name and address lookup by coordinate.
 */
interface PoiSearchApi {

    @GET("v2/poi/suggestion")
    suspend fun fetchSuggestion(@Query("name") name: String): Response<Items<PoiResponse>>

    @GET("v2/poi/search")
    suspend fun searchPoisByNameAndRadius(@Query("name") name: String): Response<Items<PoiResponse>>

    /**
     * lat and lon go out as Double query parameters, and the answer is a single PoiResponse rather
     * than an Items list.
     */
    @GET("v2/poi/address")
    suspend fun findAddress(@Query("lat") lat: Double, @Query("lon") lon: Double): Response<PoiResponse>
}

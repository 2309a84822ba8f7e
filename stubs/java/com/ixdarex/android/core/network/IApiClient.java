package com.ixdarex.android.core.network;

import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Stand-in for the GIF API client core's calls: the GIFs that match a text, and the trending ones;
 * serviceIds carries the key, pos the place to continue from ("" for the first page).
 */
public interface IApiClient {

    @GET("search")
    Call<GifsResponse> search(@QueryMap Map<String, String> serviceIds, @Query("q") String query,
                              @Query("limit") int limit, @Query("pos") String pos);

    @GET("trending")
    Call<TrendingGifResponse> getTrending(@QueryMap Map<String, String> serviceIds,
                                          @Query("limit") int limit, @Query("pos") String pos);
}

/*
 * Declares the Retrofit calls for the trending and search endpoints, each returning an RxJava
 * Observable of a parsed GiphyResponse. Creator combines an OkHttp client, a customised Gson and a
 * scheduler into a Retrofit instance that implements this interface.
 */
package org.jalvino.gifex.source.giphy.transport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import org.jalvino.gifex.source.giphy.model.GiphyResponse;

public interface GiphyService {

    /**
     * The leading slash makes Retrofit resolve the path against the host of the base URL and drop
     * any path the base URL has.
     */
    @GET("/v1/gifs/trending")
    Observable<GiphyResponse> getTrendingGiphies(@Query("limit") int limit,
                                                 @Query("offset") int offset,
                                                 @Header("api_key") String apiKey);

    @GET("/v1/gifs/search")
    Observable<GiphyResponse> getGiphies(@Query("q") String query,
                                         @Query("limit") int limit,
                                         @Query("offset") int offset,
                                         @Query("api_key") String apiKey);

    class Creator {

        public static GiphyService newService(OkHttpClient client,
                                              String baseUrl,
                                              Scheduler scheduler) {
            // Only @Expose fields are read, and GiphyResponse goes through
            // GiphyResponseDeserializer instead of plain field mapping.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(GiphyResponse.class, new GiphyResponseDeserializer())
                    .create();
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
            Retrofit retrofit = builder
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(
                            RxJavaCallAdapterFactory.createWithScheduler(scheduler != null ? scheduler : Schedulers.io())
                    )
                    .build();
            return retrofit.create(GiphyService.class);
        }
    }

}

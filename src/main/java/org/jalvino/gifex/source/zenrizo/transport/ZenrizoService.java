/*
 * Declares the four Zenrizo calls, GIF and sticker search and trending, and builds a Retrofit
 * implementation of them through Creator.newService. Each call takes paging through limit and
 * offset, a language, and an API key sent as a header, and yields an Observable of
 * ZenrizoResponse. Responses go through a Gson set up to map only Expose-annotated fields and to
 * parse ZenrizoResponse with ZenrizoResponseDeserializer.
 */
package org.jalvino.gifex.source.zenrizo.transport;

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

import org.jalvino.gifex.source.zenrizo.model.ZenrizoResponse;

/**
 * ZenrizoService is a retrofit interface for performing
 * network calls to Zenrizo API.
 *
 */
public interface ZenrizoService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of baseURL, dropping
     * any path the base URL carries.
     */
    @GET("/v1/gifs/search")
    Observable<ZenrizoResponse> getGifskies(
            @Query("q") String searchString,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("lang") String language,
            @Header("api_key") String apiKey);

    /**
     * Same paging, language and key parameters as search, without a query term.
     */
    @GET("/v1/gifs/trending")
    Observable<ZenrizoResponse> getTrendingGifskies(
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("lang") String language,
            @Header("api_key") String apiKey);

    @GET("/v1/stickers/search")
    Observable<ZenrizoResponse> getZenrizoStickers(
            @Query("q") String searchString,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("lang") String language,
            @Header("api_key") String apiKey);

    @GET("/v1/stickers/trending")
    Observable<ZenrizoResponse> getTrendingStickers(
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("lang") String language,
            @Header("api_key") String apiKey);

    class Creator {

        public static ZenrizoService newService(
                OkHttpClient okHttpClient,
                String baseURL,
                Scheduler rxScheduler) {

            final GsonBuilder gsonBuilder = new GsonBuilder();

            // Dates in the JSON must match this pattern, with a literal Z rather than a parsed
            // zone.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Model fields without @Expose are ignored both when parsing and when writing.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            // Routes ZenrizoResponse through the custom deserializer, which reads the top-level
            // data array.
            gsonBuilder.registerTypeAdapter(ZenrizoResponse.class, new ZenrizoResponseDeserializer());

            Gson gson = gsonBuilder.create();

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson));

            if (rxScheduler == null) {
                // Without a given scheduler, calls are subscribed on the default background scheduler
                builder.addCallAdapterFactory(
                        RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()));
            } else {
                // A caller-supplied scheduler decides where every call of this service subscribes.
                builder.addCallAdapterFactory(
                        RxJavaCallAdapterFactory.createWithScheduler(rxScheduler));
            }

            Retrofit zenrizoRetrofit = builder.build();
            // The returned object is a proxy; each method call returns an Observable that sends
            // its request only once subscribed.
            return zenrizoRetrofit.create(ZenrizoService.class);

        }
    }
}

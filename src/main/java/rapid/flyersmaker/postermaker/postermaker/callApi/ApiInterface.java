/*
 * Retrofit request declarations for the poster server. Each is a GET whose arguments become query
 * parameters and whose JSON reply Gson turns into the model type. Callers run them through
 * RetrofitClient's instance with enqueue; PosterActivity first fetches a key and then passes it to
 * getPosterDetail.
 */
package rapid.flyersmaker.postermaker.postermaker.callApi;

import rapid.flyersmaker.postermaker.model.PosterBG;
import rapid.flyersmaker.postermaker.model.PosterCategoryList;
import rapid.flyersmaker.postermaker.model.PosterDetail;
import rapid.flyersmaker.postermaker.model.PosterKey;
import rapid.flyersmaker.postermaker.model.PosterThumb;
import rapid.flyersmaker.postermaker.model.PosterWithList;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The poster server's calls. Each takes the device type; all but the first also the key.
 */
public interface ApiInterface {
    /**
     * Needs no key, so it comes first; its PosterKey supplies the key for the rest.
     */
    @GET("poster/key")
    Call<PosterKey> getPosterKey(@Query("device") int device);

    @GET("poster/categories")
    Call<PosterCategoryList> getPosterCatList(@Query("key") String key, @Query("device") int device);

    @GET("poster/full")
    Call<PosterWithList> getPosterCatListFull(@Query("key") String key, @Query("device") int device,
                                              @Query("cat_id") int catId, @Query("ratio") String ratio);

    /**
     * cat_id is an int here, so a PosterData.cat_id string must be parsed first.
     */
    @GET("poster/thumbs")
    Call<PosterThumb> getPosterThumbList(@Query("key") String key, @Query("device") int device, @Query("cat_id") int catId);

    @GET("poster/detail")
    Call<PosterDetail> getPosterDetail(@Query("key") String key, @Query("device") int device, @Query("pos_id") int posId);

    @GET("background/full")
    Call<PosterBG> getBackgroundFull(@Query("key") String key, @Query("device") int device);
}

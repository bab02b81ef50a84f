/*
 * Declares the GET list-gif endpoint, resolved against the base URL, which returns the GIF
 * download list.
 */
package app.network.client.api;

import java.util.List;

import app.gallery.model.GifDownloadData;
import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET("list-gif")
    Call<List<GifDownloadData>> listGifs();
}

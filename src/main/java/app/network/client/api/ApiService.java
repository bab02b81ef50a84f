package app.network.client.api;

import java.util.List;

import app.gallery.model.GifDownloadData;
import o0.d;
import o0.i0.f;

public interface ApiService {
    /**
     * The only endpoint; it yields a call whose body is a list of GifDownloadData.
     */
    @f("list-gif")
    d<List<GifDownloadData>> listGifs();
}

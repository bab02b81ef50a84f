package app.editor.data;

import android.content.Context;

import com.britetec.editorgif.MyApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    public static final ApiClient instance = null;
    /**
     * The list server's address as the app names it. The "base_url" preference (file "GifMaker") replaces it, so
     * runs and tests point the app at a server on this machine.
     */
    public static final String BASE_URL = "http://203.0.113.10:8086/api/";

    /**
     * Built from the base URL set when called.
     */
    public static Retrofit getRetrofit() {
        HttpUrl baseUrl = HttpUrl.get(MyApp.getInstance().getSharedPreferences("GifMaker", Context.MODE_PRIVATE).getString("base_url", BASE_URL));
        List<String> segments = baseUrl.pathSegments();
        // The path must end in a slash, which leaves an empty last segment. "/api/" gives "api",
        // ""; "/api" fails here.
        if (!"".equals(segments.get(segments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }
}

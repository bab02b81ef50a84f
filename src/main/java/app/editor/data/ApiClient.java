package app.editor.data;

import com.britetec.editorgif.MyApp;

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
     * Built from the base URL set when called. The path must end in a slash: "/api/" works, "/api" makes build throw.
     */
    public static Retrofit getRetrofit() {
        String baseUrl = MyApp.getInstance().getSharedPreferences("GifMaker", 0).getString("base_url", BASE_URL);
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
    }
}

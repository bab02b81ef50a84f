package app.editor.data;

import app.network.client.api.ApiService;

public final class ServiceFactory {
    public static ServiceFactory instance;
    public final ApiService service;

    /**
     * Any failed check throws here, so no proxy is created and the field stays unset.
     */
    public ServiceFactory() {
        // Calls on the returned proxy are routed through the client built from the current base URL.
        service = ApiClient.getRetrofit().create(ApiService.class);
    }
}

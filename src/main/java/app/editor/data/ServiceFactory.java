package app.editor.data;

import app.network.client.api.ApiService;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

import retrofit2.Retrofit;

public final class ServiceFactory {
    public static ServiceFactory instance;
    public final ApiService service;

    /**
     * Any failed check throws here, so no proxy is created and the field stays unset.
     */
    public ServiceFactory() {
        Retrofit retrofit = ApiClient.getRetrofit();
        if (!ApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // the service interface and every interface it extends must be free of type parameters
        ArrayDeque<Class<?>> pending = new ArrayDeque<>(1);
        pending.add(ApiService.class);
        // Walks breadth-first through inherited interfaces, so a type parameter on any ancestor is
        // reported with the root interface named.
        while (!pending.isEmpty()) {
            Class<?> candidate = pending.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(pending, candidate.getInterfaces());
        }
        // Calls on the returned proxy are routed through the client built from the current base URL.
        service = retrofit.create(ApiService.class);
    }
}

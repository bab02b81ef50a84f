package app.editor.data;

import app.network.client.api.ApiService;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

import o0.b0;
import o0.c0;
import o0.x;

public final class ServiceFactory {
    public static ServiceFactory instance;
    public final ApiService service;

    /**
     * Any failed check throws here, so no proxy is created and the field stays unset.
     */
    public ServiceFactory() {
        c0 retrofit = ApiClient.retrofit;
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
        // eager validation loads every non-default, non-static method up front
        if (retrofit.g) {
            x platform = x.c;
            for (Method method : ApiService.class.getDeclaredMethods()) {
                // Default methods are skipped when platform.a is set, and static methods always,
                // since neither goes through the proxy handler.
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // Calls on the returned proxy are routed to the b0 handler built from the shared client.
        service = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class[]{ApiService.class}, new b0(retrofit, ApiService.class));
    }
}

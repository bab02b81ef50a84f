package app.editor.data;

import e.f.e.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import l0.h;
import l0.v;
import l0.z;

import o0.c0;
import o0.g;
import o0.t;
import o0.x;

public final class ApiClient {
    public static final c0 retrofit;
    public static final ApiClient instance = null;
    public static final z.b httpClientBuilder = new z.b();
    public static final c0.a retrofitBuilder;

    static {
        c0.a builder = new c0.a();
        v.a urlBuilder = new v.a();
        urlBuilder.c(null, "http://203.0.113.10:8086/api/");
        v baseUrl = urlBuilder.a();
        List<String> segments = baseUrl.f;
        // The path must end in a slash, which leaves an empty last segment. "/api/" gives "api",
        // ""; "/api" fails here, which aborts class initialization.
        if (!"".equals(segments.get(segments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        builder.c = baseUrl;
        builder.b = new z(httpClientBuilder);
        builder.d.add(new o0.h0.a.a(new i()));
        retrofitBuilder = builder;

        // assemble the client from the builder's base URL, call factory, adapters and converters
        if (retrofitBuilder.c == null) {
            throw new IllegalStateException("Base URL required.");
        }
        h.a configuredFactory = retrofitBuilder.b;
        h.a callFactory = configuredFactory == null ? new z(new z.b()) : configuredFactory;
        Executor executor = retrofitBuilder.a.a();
        // Configured adapter factories come first, then the defaults built on the platform
        // executor.
        ArrayList adapterFactories = new ArrayList<>(retrofitBuilder.e);
        x platform = retrofitBuilder.a;
        o0.i defaultAdapterFactory = new o0.i(executor);
        adapterFactories.addAll(platform.a
                ? Arrays.asList(new o0.e_2.a[]{g.a, defaultAdapterFactory})
                : Collections.singletonList(defaultAdapterFactory));
        // The capacity is the exact final count: the configured converters, plus o0.c, plus t.a
        // when platform.a is set.
        ArrayList converterFactories = new ArrayList<>(retrofitBuilder.d.size() + 1 + (retrofitBuilder.a.a ? 1 : 0));
        // Order matters: o0.c is consulted before the configured Gson-based converter, and t.a
        // comes last.
        converterFactories.add(new o0.c());
        converterFactories.addAll(retrofitBuilder.d);
        converterFactories.addAll(retrofitBuilder.a.a ? Collections.singletonList(t.a) : Collections.emptyList());
        retrofit = new c0(callFactory, retrofitBuilder.c, Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(adapterFactories), executor, false);
    }
}

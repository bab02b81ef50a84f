package app.editor.data;

import o0.a0;
import o0.f;

/**
 * Each callback resumes the continuation once; a null body resumes it with a RuntimeException,
 * never with null.
 */
public final class ResponseCallback implements f {

    public final k0.m.d continuation;

    public ResponseCallback(k0.m.d continuation) {
        this.continuation = continuation;
    }

    @Override
    public void a(o0.d call, a0 response) {
        Object body = response.b;
        if (body != null) {
            this.continuation.e(body);
        } else {
            this.continuation.e(e.j.a.e_2.n(new RuntimeException("response body is null")));
        }
    }

    @Override
    public void b(o0.d call, Throwable t) {
        this.continuation.e(e.j.a.e_2.n(t));
    }
}

/*
 * Adapts a Retrofit callback to a Kotlin continuation: a decoded body resumes it as a value, while
 * a null body or a failed call resumes it with an exception.
 */
package app.editor.data;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback<T> implements Callback<T> {

    public final Continuation<T> continuation;

    public ResponseCallback(Continuation<T> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Object body = response.body();
        // Retrofit also gives a null body for error responses, so those end here as a failure too.
        if (body != null) {
            this.continuation.resumeWith(body);
        } else {
            this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException("response body is null")));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        this.continuation.resumeWith(ResultKt.createFailure(t));
    }
}

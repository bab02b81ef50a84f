/*
 * Declares a generic lookup shaped like a content-resolver query (distinct flag, projection,
 * selection with arguments, sort order) that returns entries of the requested MediaEntry subclass,
 * with a callback typed on that subclass.
 */
package app.data.media;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MediaQuery {
    <T extends MediaEntry> List<T> queryMedia(Class<T> clazz,
                                             boolean distinct,
                                             String[] projection,
                                             String selection,
                                             String[] selectionArgs,
                                             String sortOrder,
                                             Function1<? super T, Unit> callback);
}

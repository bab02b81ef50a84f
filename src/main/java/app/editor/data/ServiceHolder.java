/*
 * Holds a ServiceFactory that is reached through the static instance field; the constructor only
 * stores it, and the companion carries no state.
 */
package app.editor.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ServiceHolder {
    public static final Companion Companion = new Companion(null);
    public static ServiceHolder instance;
    public final ServiceFactory factory;

    public ServiceHolder(ServiceFactory serviceFactory, DefaultConstructorMarker marker) {
        this.factory = serviceFactory;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {

        }
    }
}

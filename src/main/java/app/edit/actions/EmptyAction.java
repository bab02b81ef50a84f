package app.edit.actions;

/**
 * No-op callback. The shared INSTANCE can be passed wherever a zero-argument action is required.
 */
public final class EmptyAction extends k0.p.c.i implements k0.p.b.a<k0.k> {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return k0.k.a;
    }

}

/*
 * Kotlin one-argument function that, on being invoked with an Activity, looks up the holder for
 * the captured owner, releases its binder, and returns Unit.
 */
package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityActionLambda extends Lambda implements Function1 {

    public final ActivityHolder owner;

    public ActivityActionLambda(ActivityHolder owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object it) {
        zl3.q((Activity) it, "it");
        ActivityHolder.get(this.owner).binder.release();
        return Unit.INSTANCE;
    }
}

/*
 * A typed holder of a Context; ZanManager.saveZan opens its store with it.
 */
package base.app.common.storage;

import android.content.Context;

/** Carries the Context a local store is read or written with. */
public class RequestTag<T> {
    private final Context context;

    public RequestTag(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

/*
 * Runs one asynchronous step of an ad request, chosen by the mode given at construction. Mode 0
 * treats the owner as a PrimaryAdLoader and calls Z3. Any other mode treats it as a
 * FallbackAdLoader and calls a4. Both calls take the stored request and request id. Before the
 * call, both branches set "ls" to true in the request's bundle when the request and the bundle are
 * non-null. Each branch then passes the returned future to q7.F0, together with a new Hl and the
 * loader's executor.
 */
package com.google.android.gms.internal.ads;

import android.os.BaseBundle;

import futures.ResultFuture;
import loading.PrimaryAdLoader;
import recovery.FallbackAdLoader;

public final class Il implements Mv {
    public final int a;
    public final Object d;
    public final hc b;
    public final int c;

    /**
     * The owner must be a PrimaryAdLoader when mode is 0 and a FallbackAdLoader otherwise, or the
     * cast in k throws ClassCastException.
     */
    public Il(Object owner, hc request, int requestId, int mode) {
        this.a = mode;
        this.d = owner;
        this.b = request;
        this.c = requestId;
    }

    // Mode 0 continues with a loaded result, any other mode recovers from a failure.
    @Override
    public final ResultFuture k(Object obj) {
        int i = this.a;
        int requestId = this.c;
        hc request = this.b;
        switch (i) {
            case 0:
                zzdxc response = (zzdxc) obj;
                if (request != null) {
                    BaseBundle bundle = request.J;
                    if (bundle != null) {
                        bundle.putBoolean("ls", true);
                    }
                }
                PrimaryAdLoader loader = (PrimaryAdLoader) this.d;
                // The second Hl argument, 0 here and 1 in the other branch, is the only difference
                // in what each branch passes to q7.F0 apart from the loader used.
                return q7.F0(((gm) ((MC) loader.serviceProvider).e()).Z3(request, requestId), new Hl(request, 0), (wd) loader.executor);
            default:
                Throwable error = (Throwable) obj;
                if (request != null) {
                    BaseBundle fallbackBundle = request.J;
                    if (fallbackBundle != null) {
                        fallbackBundle.putBoolean("ls", true);
                    }
                }
                FallbackAdLoader fallbackLoader = (FallbackAdLoader) this.d;
                return q7.F0(((gm) ((MC) fallbackLoader.serviceProvider).e()).a4(request, requestId), new Hl(request, 1), (wd) fallbackLoader.executor);
        }
    }
}

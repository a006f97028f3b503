/*
 * Handles binder transactions on an adapter initialization callback interface and records how one
 * adapter's setup ended. Transaction code 2 calls c to record success. Code 3 reads an error
 * string from the parcel and calls Y3. Both paths hold the shared lock object. They report the
 * time elapsed since the start time through the reporter, mark the result object with the outcome,
 * pass its m() value to the tracker, and complete the callback with TRUE or FALSE.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.SystemClock;

public final class ll extends s5_2 implements I9 {
    public final Object x;
    public final String y;
    public final long z;
    public final br A;
    public final zd B;
    public final ml C;

    public ll(long startTime, zd callback, ml reporter, br result, Object lock, String adapterName) {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        this.x = lock;
        this.y = adapterName;
        this.z = startTime;
        this.A = result;
        this.B = callback;
        this.C = reporter;
    }

    @Override
    public final boolean X3(int i, Parcel parcel, Parcel parcel2) {
        // Any code other than 2 or 3 returns false at once, without reading the parcel or writing
        // a reply.
        if (i != 2) {
            if (i != 3) {
                return false;
            }
            String readString = parcel.readString();
            t5.b(parcel);
            Y3(readString);
        } else {
            c();
        }
        parcel2.writeNoException();
        return true;
    }

    public final void Y3(String str) {
        synchronized (this.x) {
            ml reporter = this.C;
            String adapterName = this.y;
            // Elapsed milliseconds are narrowed to int. For example, a start time of 1000 and a
            // clock reading of 1450 report 450. The error string is forwarded, and false marks the
            // failure.
            reporter.d(adapterName, (int) (SystemClock.elapsedRealtime() - this.z), str, false);
            this.C.l.a(this.y, "error");
            this.C.o.g(this.y, "error");
            gr tracker = this.C.p;
            // The error text and the failed flag are set on the result before m() is read, so the
            // tracker sees the updated state.
            this.A.u(str);
            this.A.o(false);
            tracker.b(this.A.m());
            this.B.c(Boolean.FALSE);
        }
    }

    public final void c() {
        synchronized (this.x) {
            ml reporter = this.C;
            String adapterName = this.y;
            // The success path reports an empty message and true, then records success under the
            // adapter name instead of the "error" label.
            reporter.d(adapterName, (int) (SystemClock.elapsedRealtime() - this.z), "", true);
            this.C.l.c(this.y);
            this.C.o.I(this.y);
            gr tracker = this.C.p;
            this.A.o(true);
            tracker.b(this.A.m());
            this.B.c(Boolean.TRUE);
        }
    }
}

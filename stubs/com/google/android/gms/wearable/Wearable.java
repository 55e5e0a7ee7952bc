/* Stand-in for Play services' Wearable entry point, over the in-process network of GoogleApiClient. */
package com.google.android.gms.wearable;

public final class Wearable {

    public static final Object API = new Object();
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();
}

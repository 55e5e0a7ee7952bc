/* Stand-in for Play services' MessageEvent: a message as its receiver gets it. */
package com.google.android.gms.wearable;

public interface MessageEvent {

    String getPath();
}

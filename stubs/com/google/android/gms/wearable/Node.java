/* Stand-in for Play services' Node: another client of the in-process network. */
package com.google.android.gms.wearable;

public interface Node {

    String getId();
}

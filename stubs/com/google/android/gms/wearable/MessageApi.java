/* Stand-in for Play services' MessageApi: a message goes to the listeners of the node it is sent to. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

public class MessageApi {

    public interface MessageListener {

        void onMessageReceived(MessageEvent messageEvent);
    }

    public void addListener(GoogleApiClient client, MessageListener listener) {
        client.listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        client.listeners.remove(listener);
    }

    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        GoogleApiClient node = client.network.get(nodeId);
        if (node != null) {
            for (MessageListener listener : node.listeners) {
                // Delivered synchronously here; the library delivers asynchronously.
                listener.onMessageReceived(() -> path);
            }
        }
    }
}

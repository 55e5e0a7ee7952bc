/*
 * Stand-in for Play services' GoogleApiClient: every client is one node of an in-process network
 * shared by the clients built on the same application. Disconnecting drops the client's listeners.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.wearable.MessageApi;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Connecting does nothing here, unlike Play services, where blockingConnect waits for a connection
 * and returns its result; addApi ignores its argument.
 */
public class GoogleApiClient {

    private static final Map<Context, Map<String, GoogleApiClient>> NETWORKS = new ConcurrentHashMap<>();

    public final String id = UUID.randomUUID().toString();
    public final Map<String, GoogleApiClient> network;
    public final List<MessageApi.MessageListener> listeners = new CopyOnWriteArrayList<>();

    private GoogleApiClient(Context context) {
        network = NETWORKS.computeIfAbsent(context.getApplicationContext(), c -> new ConcurrentHashMap<>());
        network.put(id, this);
    }

    public void blockingConnect(long timeout, TimeUnit unit) {
    }

    public void disconnect() {
        listeners.clear();
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}

/* Stand-in for Play services' NodeApi: the connected nodes are the other clients of the network. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public class NodeApi {

    public interface GetConnectedNodesResult {

        List<Node> getNodes();
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = new ArrayList<>();
        for (String id : client.network.keySet()) {
            if (!id.equals(client.id)) {
                nodes.add(() -> id);
            }
        }
        return () -> () -> nodes;
    }
}

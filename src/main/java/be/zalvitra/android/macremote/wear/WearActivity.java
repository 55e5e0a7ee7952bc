/*
 * Drives a watch screen that cycles through a list of media applications received from a connected
 * device and sends playback commands for the selected one. Once the layout inflates, it wires the
 * buttons and requests the list by sending "/applist/". Replies arrive in onMessageReceived, which
 * parses the JSON after the prefix and selects the first entry. Tapping the text advances the
 * selection, and each button sends an AppCommand for the selected name as JSON appended to
 * "/appcommand/". Every message travels in the path with no payload, over one lazily built
 * GoogleApiClient shared by sends and the listener.
 */
package be.zalvitra.android.macremote.wear;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import be.zalvitra.android.macremote.R;
import be.zalvitra.android.macremote.common.Command;
import be.zalvitra.android.macremote.common.Constants;
import be.zalvitra.android.macremote.legacy.model.AppCommand;
import be.zalvitra.android.macremote.legacy.model.MediaItem;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WearActivity extends Activity implements MessageApi.MessageListener {

    private static final String TAG = WearActivity.class.getSimpleName();
    /**
     * Upper bound, in milliseconds, for each blocking connect attempt made on the background send
     * thread.
     */
    private static final long CONNECTION_TIME_OUT_MS = 1000L;

    /* wear stuff */
    private GoogleApiClient client;

    private TextView mTextView;

    private WatchViewStub stub;

    /* actual information */
    private List<MediaItem> allApplications = new ArrayList<>();

    /**
     * -1 means nothing is selected yet, and the click listener ignores presses until updateIndex
     * sets an index inside the list.
     */
    private int currentIndex = -1;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Until the list has arrived and an item is selected, a button press sends nothing.
            if(currentIndex >= 0 && allApplications != null && currentIndex < allApplications.size()) {
                AppCommand appCommand = new AppCommand();
                appCommand.setAppName(allApplications.get(currentIndex).getName());
                // Each of the four buttons maps to one Command, and the app name always comes from
                // the currently selected item.
                switch(view.getId()) {
                    case R.id.play:
                        appCommand.setAppCommand(Command.PLAY_PAUSE);
                        break;
                    case R.id.prev:
                        appCommand.setAppCommand(Command.PREVIOUS);
                        break;
                    case R.id.info:
                        appCommand.setAppCommand(Command.CURRENT_TRACK);
                        break;
                    case R.id.next:
                        appCommand.setAppCommand(Command.NEXT);
                        break;
                }

                // The JSON is appended to the path rather than sent as a payload, so the receiver
                // has to strip the prefix to read it.
                sendMessage("/appcommand/" + new Gson().toJson(appCommand));
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		stub = findViewById(R.id.watch_view_stub);
		// Views inside the stub exist only after inflation, so every lookup and the initial list
		// request happen in this callback.
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {

			@Override
			public void onLayoutInflated(WatchViewStub stub) {

                // configure text view for info to move with
				mTextView = stub.findViewById(R.id.text);
				mTextView.setText(R.string.app_name);

                // configure buttons
                findViewById(R.id.prev).setOnClickListener(onClickListener);
                findViewById(R.id.play).setOnClickListener(onClickListener);
                findViewById(R.id.next).setOnClickListener(onClickListener);
                findViewById(R.id.info).setOnClickListener(onClickListener);

                // Tapping the title steps to the next application through the no-argument
                // updateIndex.
                mTextView.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        updateIndex();
                    }
                });

                // send message to trigger receiving the app list
                sendMessage("/applist/");
                // The list request has only been queued on a background thread at this point, and
                // the toast tells the user that tapping the text switches application.
                Toast.makeText(WearActivity.this.getApplication(), R.string.info_toggle_app,
                        Toast.LENGTH_SHORT).show();
			}
		});
	}

    /**
     * Works in two modes: an explicit index, which is reset to 0 when it is past the end (5 with 3
     * items gives 0), or Integer.MIN_VALUE, which steps forward one and wraps from the last item
     * to the first. A null or empty list leaves both the index and the text unchanged.
     */
    private void updateIndex(int desiredIndex) {
        if(allApplications != null && !allApplications.isEmpty()) {
            if(desiredIndex != Integer.MIN_VALUE) {
                if(desiredIndex >= allApplications.size()) {
                    Log.d(TAG, "index to high, move to first item instead");
                    desiredIndex = 0;
                }

                // update the index for future changes
                currentIndex = desiredIndex;

                mTextView.setText(allApplications.get(currentIndex).getName());
            } else {
                // At index 2 of 3 items, currentIndex becomes -1, so the pre-increment below shows
                // item 0.
                if(currentIndex >= (allApplications.size()-1)) {
                    // we're at the end -> move back to first item
                    currentIndex = -1;
                }

                mTextView.setText(allApplications.get(++currentIndex).getName());
            }
        }
    }

    private void updateIndex(){
        updateIndex(Integer.MIN_VALUE);
    }

    /**
     * Builds one client on first use and reuses it afterwards, so only the context from the first
     * call is used.
     */
    private GoogleApiClient getGoogleApiClient(Context context) {
        if(client == null) {
            client = new GoogleApiClient.Builder(context)
                    .addApi(Wearable.API)
                    .build();
        }

        return client;
    }

    /**
     * blockingConnect and await block, so the work runs on a new thread. Each call starts its own
     * thread, so separate sends are not ordered relative to each other.
     */
    private void sendMessage(final String message) {
        final GoogleApiClient client = getGoogleApiClient(WearActivity.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(client).await();
                List<Node> nodes = result.getNodes();
                // Only the first connected node gets the message. With no nodes the message is
                // dropped. The shared client stays connected for the listener and other sends.
                if (nodes.size() > 0) {
                    String nodeId = nodes.get(0).getId();
                    if(nodeId != null) {
                        // Attempts the connection again right before sending the message to the
                        // chosen node.
                        client.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                        Wearable.MessageApi.sendMessage(client, nodeId, message, null /* payload */);
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here pairs with removal in onStop, so incoming messages are handled only
        // between start and stop.
        Wearable.MessageApi.addListener(getGoogleApiClient(getApplicationContext()), this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Wearable.MessageApi.removeListener(getGoogleApiClient(getApplicationContext()), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the shared client's connection when the activity is destroyed.
        getGoogleApiClient(getApplicationContext()).disconnect();
    }

    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        // The path carries the whole message, including the JSON list after "/applist/".
        final String message = messageEvent.getPath();

        // Message callbacks are posted to the UI thread, so the list replacement and the view
        // updates happen there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message != null && message.startsWith("/applist/")) {
                    // The parsed list replaces the old one wholesale, and the selection resets to
                    // its first item.
                    allApplications = new Gson().fromJson(
                            message.replace("/applist/", ""), Constants.MEDIA_ITEM_TYPE);
                    updateIndex(0);
                } else if (message != null && message.startsWith("/message/")) {
                    // Text after "/message/" replaces the app name until the selection next
                    // changes.
                    mTextView.setText(message.replace("/message/", ""));
                    stub.invalidate();
                } else  if (message != null && message.startsWith("/message/")) {
                    Toast.makeText(
                            WearActivity.this.getApplication(),
                            message.replace("/message/", ""),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Any other path, including a null one, is only logged.
                    Log.d(TAG, "received bad prefixed message: " + message);
                }
            }
        });
    }
}

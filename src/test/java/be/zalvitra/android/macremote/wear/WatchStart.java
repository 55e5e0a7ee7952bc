/*
 * Runs the watch activity under Robolectric beside a second client that plays the phone, printing
 * each path the phone receives and the watch title after each step. The phone answers an app-list
 * request with a JSON list built from the apps system property. The test then taps the title and
 * each button in turn, waiting for the expected message count before reading the title. Its send
 * and await helpers are shared with WearActivityTest.
 */
package be.zalvitra.android.macremote.wear;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import be.zalvitra.android.macremote.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts the watch in Robolectric beside a phone node: mvn test -Dtest=WatchStart -Dapps="iTunes,VLC" */
@RunWith(RobolectricTestRunner.class)
public class WatchStart {

    @Test
    public void start() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        GoogleApiClient phone = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        Wearable.MessageApi.addListener(phone, event -> {
            if (event.getPath().equals("/applist/")) {
                // With the default "iTunes,VLC" this builds [{"name":"iTunes"},{"name":"VLC"}],
                // which the phone sends back after "/applist/".
                Object[] apps = Arrays.stream(System.getProperty("apps", "iTunes,VLC").split(",")).map(name -> Map.of("name", name)).toArray();
                send(phone, "/applist/" + new Gson().toJson(apps));
            }
            System.out.println("phone received " + event.getPath());
            received.add(event.getPath());
        });
        // Setup starts the activity, which is expected to send "/applist/" to the phone first.
        WearActivity watch = Robolectric.buildActivity(WearActivity.class).setup().get();
        TextView title = watch.findViewById(R.id.text);
        await(received, 1);
        System.out.println("title: " + title.getText());
        for (int id : new int[] {R.id.text, R.id.prev, R.id.play, R.id.next, R.id.info}) {
            // A title tap should send nothing, so only the four buttons raise the count by one:
            // after the startup request, text expects 1, then prev 2, play 3, next 4 and info 5.
            int expected = received.size() + (id == R.id.text ? 0 : 1);
            watch.findViewById(id).performClick();
            await(received, expected);
            System.out.println("title: " + title.getText());
        }
    }

    /** Sends the path from the phone to the watch, the phone's one other node. */
    static void send(GoogleApiClient phone, String path) {
        // Takes the first other node, so the watch must be the phone's only peer or the message
        // may go to another client.
        String watch = Wearable.NodeApi.getConnectedNodes(phone).await().getNodes().get(0).getId();
        Wearable.MessageApi.sendMessage(phone, watch, path, null);
    }

    /** Waits up to a second for the phone's messages, then runs the watch's UI work. */
    static void await(List<String> received, int size) throws InterruptedException {
        // Polls every 10 ms at most 100 times, about a second, and returns without failing if the
        // count is never reached.
        for (int i = 0; i < 100 && received.size() < size; i++) {
            Thread.sleep(10);
        }
        // Runs the tasks queued on the main looper so updates the watch posted are done before the
        // title is read.
        shadowOf(getMainLooper()).idle();
    }
}

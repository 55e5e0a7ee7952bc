/*
 * Checks the watch activity against a phone client in the same process. Each test starts the
 * activity, records every path the watch sends to the phone, and waits for the startup app-list
 * request. The tests then tap views or push messages from the phone and check the title, the toast
 * and the sent commands.
 */
package be.zalvitra.android.macremote.wear;

import static be.zalvitra.android.macremote.wear.WatchStart.await;
import static be.zalvitra.android.macremote.wear.WatchStart.send;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import be.zalvitra.android.macremote.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WearActivityTest {

    private static final String APPS = "/applist/[{\"name\":\"iTunes\"},{\"name\":\"VLC\"}]";

    /**
     * Paths the watch sent to the phone, in arrival order.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private GoogleApiClient phone;
    private ActivityController<WearActivity> controller;
    private TextView title;

    @Before
    public void start() throws Exception {
        phone = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        Wearable.MessageApi.addListener(phone, event -> received.add(event.getPath()));
        controller = Robolectric.buildActivity(WearActivity.class).setup();
        title = controller.get().findViewById(R.id.text);
        // Waits for the startup "/applist/" request, so each test starts with one received path.
        await(received, 1);
    }

    @Test
    public void startShowsTheNameAndHintAndAsksForTheAppList() {
        assertEquals("Mac Remote", title.getText().toString());
        // Starting also shows a toast with the info_toggle_app hint.
        assertEquals(controller.get().getString(R.string.info_toggle_app), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("/applist/"), received);
    }

    @Test
    public void appListShowsTheFirstAppAndTitleTapsCycleThroughIt() {
        send(phone, APPS);
        assertEquals("iTunes", title.getText().toString());
        title.performClick();
        assertEquals("VLC", title.getText().toString());
        title.performClick();
        assertEquals("iTunes", title.getText().toString());
    }

    @Test
    public void buttonsSendTheirCommandForTheShownAppOnceAListArrived() throws Exception {
        // This tap comes before any app list; the final count of 5 shows it sent no command.
        controller.get().findViewById(R.id.play).performClick();
        send(phone, APPS);
        // One title tap moves from iTunes to VLC, so every command below names VLC.
        title.performClick();
        int[] buttons = {R.id.prev, R.id.play, R.id.next, R.id.info};
        String[] commands = {"PREVIOUS", "PLAY_PAUSE", "NEXT", "CURRENT_TRACK"};
        for (int i = 0; i < buttons.length; i++) {
            controller.get().findViewById(buttons[i]).performClick();
            // Index 0 holds the startup request, so with i = 0 this waits for 2 paths and reads
            // received.get(1).
            await(received, i + 2);
            assertEquals("/appcommand/{\"appName\":\"VLC\",\"appCommand\":\"" + commands[i] + "\"}", received.get(i + 1));
        }
        // One list request plus four commands gives 5.
        assertEquals(5, received.size());
    }

    @Test
    public void textMessagesShowAsTitleUntilTheWatchStops() {
        send(phone, "/message/some text");
        assertEquals("some text", title.getText().toString());
        send(phone, "/other/path");
        // The other path leaves the title unchanged; after pause and stop a new message no longer
        // replaces it.
        controller.pause().stop();
        send(phone, "/message/after stop");
        assertEquals("some text", title.getText().toString());
    }
}

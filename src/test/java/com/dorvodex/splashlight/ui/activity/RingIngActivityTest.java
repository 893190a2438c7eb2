/*
 * Robolectric tests for the ring list screen. start() saves ten Ring objects through the bmob save
 * API, then opens the screen. rows(), play() and icon() read the RecyclerView's laid-out children.
 * Paging is checked by scrolling to the end. A failed query is forced by overwriting
 * bmob/Ring.json under the app files directory with text that is not JSON. Playback goes through
 * the Player singleton's private mediaPlayer, read by reflection. A local HTTP server supplies the
 * bytes each ring downloads, so download and play run without an outside network.
 */
package com.dorvodex.splashlight.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.listener.SaveListener;
import com.dorvodex.splashlight.App;
import com.dorvodex.splashlight.R;
import com.dorvodex.splashlight.bean.Ring;
import com.dorvodex.splashlight.util.Player;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingIngActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can map a row back to its objectId and its downloaded file path.
     */
    private final Ring[] rings = new Ring[10];
    private RecyclerView rv;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Saves r0..r9 (r9 newest), r4 hidden, each with url; starts the screen. */
    private ActivityController<RingIngActivity> start(String url) {
        // A one-element array lets the anonymous listener count successes.
        final int[] saved = {0};
        for (int i = 0; i < 10; i++) {
            rings[i] = new Ring();
            rings[i].setName(i == 4 ? "hidden" : "r" + i);
            rings[i].setUrl(url);
            rings[i].setIsVisible(i != 4);
            rings[i].save(app, new SaveListener() {
                public void onSuccess() { saved[0]++; }
                public void onFailure(int code, String msg) { }
            });
        }
        // The saves finish on the looper, so all ten must have reported success before the screen
        // starts.
        idle();
        assertEquals(10, saved[0]);
        ActivityController<RingIngActivity> c = Robolectric.buildActivity(RingIngActivity.class).setup();
        // Lets the screen's first query result reach the adapter before rv is read.
        idle();
        rv = (RecyclerView) c.get().findViewById(R.id.recyclerView);
        return c;
    }

    /** Names of the rows on screen, top to bottom. */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        // Lists only children that are laid out, so the result depends on screen size; the paging
        // test fixes it with a 320dp qualifier.
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(((TextView) rv.getChildAt(i).findViewById(R.id.ring_name)).getText()).append(',');
        }
        return sb.toString();
    }

    private void scrollToEnd() {
        // 9999 px is past the bottom of any list here, so the scroll always lands at the end; the
        // idle lets a load-more result arrive.
        rv.scrollBy(0, 9999);
        idle();
    }

    private ImageView play(int row) {
        // findViewByPosition returns null for rows that are not laid out, so the row must be on
        // screen.
        return (ImageView) rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.ring_play);
    }

    private int icon(int row) {
        // Idles first so a pending icon change is applied before reading it.
        idle();
        return shadowOf(play(row).getDrawable()).getCreatedFromResId();
    }

    private static MediaPlayer player() {
        return ReflectionHelpers.getField(Player.getInstance(), "mediaPlayer");
    }

    private static String file(Ring r) {
        // The path must match the one the screen hands to the player: objectId plus ".mp3",
        // resolved by App.proceMusicFile.
        return App.proceMusicFile(r.getObjectId() + ".mp3").getPath();
    }

    /** Clicks play on row and waits (bounded) until the player plays ring r. */
    private void playAndWait(int row, Ring r) throws Exception {
        play(row).performClick();
        DataSource want = DataSource.toDataSource(file(r));
        // The download runs on a real thread against a real server, so this sleeps up to 250
        // rounds of 20 ms (about 5 s). Each round drains the main looper so callbacks posted back
        // can run.
        for (int i = 0; i < 250 && !(player().isPlaying() && want.equals(shadowOf(player()).getDataSource())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(player().isPlaying());
        assertEquals(want, shadowOf(player()).getDataSource());
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void pagesNewestFirstAndPlaysDownloadedRings() throws Exception {
        // Port 0 picks a free port. Every path gets status 200 and the same three bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write(new byte[]{1, 2, 3});
            ex.close();
        });
        server.start();
        try {
            ActivityController<RingIngActivity> c = start("http://127.0.0.1:" + server.getAddress().getPort() + "/a.mp3");
            // The first load shows six rows, newest first.
            assertEquals(6, rv.getAdapter().getItemCount());
            assertTrue(rows(), rows().startsWith("r9,r8,r7,r6,"));
            // A failed load-more is asked again on the next scroll to the end.
            File store = new File(app.getFilesDir(), "bmob/Ring.json");
            // Keep the good store bytes, then corrupt the file so the next load-more fails.
            byte[] kept = Files.readAllBytes(store.toPath());
            Files.write(store.toPath(), "{not json".getBytes());
            scrollToEnd();
            assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
            assertEquals(6, rv.getAdapter().getItemCount());
            Files.write(store.toPath(), kept);
            // Scrolls up off the end, then down to the end again after restoring the store, so the
            // failed page is asked for again.
            rv.scrollBy(0, -50);
            scrollToEnd();
            scrollToEnd();
            // Nine rows: ten saved minus the hidden one, so r4 never appears between r5 and r3.
            assertEquals(9, rv.getAdapter().getItemCount());
            assertTrue(rows(), rows().endsWith("r3,r2,r1,r0,"));
            // A further scroll at the end must not load anything more.
            scrollToEnd();
            assertEquals(9, rv.getAdapter().getItemCount());

            rv.scrollToPosition(0);
            for (int i : new int[]{9, 8}) {
                // Gives each file a 600000 ms duration so the shadow player can prepare and play
                // it; only rings 9 and 8 are played.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file(rings[i])),
                        new ShadowMediaPlayer.MediaInfo(600000, 0));
            }
            idle();
            playAndWait(0, rings[9]);
            // Three bytes on disk shows the file came from the local server.
            assertEquals(3, new File(file(rings[9])).length());
            assertEquals(R.mipmap.ring_pause, icon(0));
            playAndWait(1, rings[8]);
            // Starting another row resets the first row's icon.
            assertEquals(R.mipmap.ring_play, icon(0));
            assertEquals(R.mipmap.ring_pause, icon(1));
            // Clicking the row that is playing stops it.
            play(1).performClick();
            assertFalse(player().isPlaying());
            assertEquals(R.mipmap.ring_play, icon(1));
            playAndWait(0, rings[9]);
            // Pausing and stopping the activity stops playback and resets every icon.
            c.pause().stop();
            assertFalse(player().isPlaying());
            assertEquals(R.mipmap.ring_play, icon(0));
            assertEquals(R.mipmap.ring_play, icon(1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedQueryToasts() throws Exception {
        // The store is corrupted before the screen exists, so its very first query fails and shows
        // the toast.
        File store = new File(app.getFilesDir(), "bmob/Ring.json");
        store.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(store)) {
            w.write("{not json");
        }
        Robolectric.buildActivity(RingIngActivity.class).setup();
        idle();
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}

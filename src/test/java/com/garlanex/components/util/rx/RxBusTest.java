/*
 * Checks RxBus delivery. A doOnMainThread subscription gets only events of its own class, and
 * events posted from another thread run on the main looper. Disposing a subscription stops
 * delivery to it alone.
 */
package com.garlanex.components.util.rx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import im.zebra.testing.AppTest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RxBusTest extends AppTest {

    static final class PageEvent {
        final int index;

        PageEvent(int index) {
            this.index = index;
        }
    }

    @Test
    public void postedEventsReachTheSubscribersOfTheirClassOnTheMainThread() throws Exception {
        List<Integer> pages = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        Disposable pageSub = RxBus.getInstance().doOnMainThread(PageEvent.class, e -> {
            pages.add(e.index);
            threads.add(Thread.currentThread());
        });
        Disposable textSub = RxBus.getInstance().doOnMainThread(String.class, texts::add);

        Thread poster = new Thread(() -> {
            // Posting from a second thread means the recorded thread shows the hop to the main
            // looper.
            RxBus.getInstance().post(new PageEvent(3));
            RxBus.getInstance().post("saved");
        });
        poster.start();
        poster.join();
        // Delivery is queued on the main looper, which runs nothing in Robolectric until idle().
        // Every assertion on delivery must come after this call.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(3), pages);
        assertEquals(List.of("saved"), texts);
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));

        pageSub.dispose();
        // After pageSub is disposed, the PageEvent is dropped while the String subscriber still
        // receives "again".
        RxBus.getInstance().post(new PageEvent(4));
        RxBus.getInstance().post("again");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(3), pages);
        assertEquals(List.of("saved", "again"), texts);
        textSub.dispose();
    }
}

package com.welrelio.nineoclock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// Drives the app's screens under Robolectric: opens them as the system does, waits for their threads.
final class Screens {
    static final String RUN = Long.toString(System.currentTimeMillis(), 36);
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static Intent intent(Class<?> screen, String userName) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userName", userName);
    }

    // Lays the views out before the first answer of the screen's threads is handled, as a device's first frame does.
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        View content = controller.get().findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 320, 480);
        OPENED.add(controller);
        return controller.start().resume().visible().get();
    }

    // Closes the screens that a test opened and waits for their threads, so that none answers into the next test.
    static void closeAll() throws InterruptedException {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith("com.welrelio.nineoclock.")));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Fills the two fields of a form, clicks the button and returns the toast that answers.
    static String submit(Activity screen, String name, String password, int button) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        type(screen, R.id.name, name);
        type(screen, R.id.password, password);
        screen.findViewById(button).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent started(Activity screen) throws InterruptedException {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    static void send(Activity room, String text) {
        type(room, R.id.input, text);
        room.findViewById(R.id.send).performClick();
    }

    // Refreshes a chat room, as its user would, until the line shows.
    static void shows(Activity room, String line) throws InterruptedException {
        waitFor(() -> {
            room.findViewById(R.id.refresh).performClick();
            return text(room, R.id.talking).contains(line);
        });
    }
}

package bratero.henan.yfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MainActivityTest {
    private static BackendServer server;

    static void idleUntil(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @Test
    public void explore() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            System.out.println("[x] source " + source.hashCode());
            return new ShadowMediaPlayer.MediaInfo(600_000, 100);
        });
        long t0 = System.currentTimeMillis();
        System.out.println("[x] clock " + System.currentTimeMillis() + " " + bratero.henan.yfy.util.ClickUtils.class.getClassLoader());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("[x] setup " + (System.currentTimeMillis() - t0));
        RecyclerView vg = main.findViewById(R.id.vgMain);
        idleUntil(() -> vg.getAdapter().getItemCount() == 3 && ((TextView) main.findViewById(R.id.tvProgramOne)).getText().length() > 0, 10_000);
        System.out.println("[x] rows " + (System.currentTimeMillis() - t0) + " " + vg.getAdapter().getItemCount());
        idleUntil(() -> false, 3000);
        dump(main.getWindow().getDecorView(), "");
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) System.out.println("[x] started " + next);
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]" + (v.isFocused() ? " FOCUSED" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}

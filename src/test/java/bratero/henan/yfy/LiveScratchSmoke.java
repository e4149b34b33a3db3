package bratero.henan.yfy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** live helper's temporary smoke check; deleted after use. */
@RunWith(RobolectricTestRunner.class)
public class LiveScratchSmoke {
  @Test
  public void run() throws Exception {
    System.setProperty("yfy.probe.host", "127.0.0.1");
    BackendServer.start();
    RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 100));
    // scratch only: Retrofit under Robolectric does not see Android, so hand callbacks to the main thread as on a device
    Class<?> pc = Class.forName("retrofit2.Platform");
    Class<?> ac = Class.forName("retrofit2.Platform$Android");
    java.lang.reflect.Constructor<?> ctor = ac.getDeclaredConstructor(); ctor.setAccessible(true);
    java.lang.reflect.Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe"); uf.setAccessible(true);
    Object u = uf.get(null);
    Class<?> uc = u.getClass();
    java.lang.reflect.Field pf = pc.getDeclaredField("PLATFORM");
    Object base = uc.getMethod("staticFieldBase", java.lang.reflect.Field.class).invoke(u, pf);
    long off = (Long) uc.getMethod("staticFieldOffset", java.lang.reflect.Field.class).invoke(u, pf);
    uc.getMethod("putObject", Object.class, long.class, Object.class).invoke(u, base, off, ctor.newInstance());
    Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "bratero.henan.yfy.ui.activity.player.LVPLPlayActivity")
        .putExtra("program_element_channel_id", "101").putExtra("program_element_name", "综合频道");
    Activity a = Robolectric.buildActivity(bratero.henan.yfy.ui.activity.player.LVPLPlayActivity.class, intent).setup().get();
    idle(7000);
    System.out.println("[live] toast=" + ShadowToast.getTextOfLatestToast());
    dump(a.getWindow().getDecorView(), "");
    String[] steps = System.getProperty("live.keys", "23,20,20,22,21,21,19").split(",");
    for (String s : steps) {
      int code = Integer.parseInt(s.trim());
      key(a, code);
      idle(1500);
      View f = a.getCurrentFocus();
      System.out.println("[live] key " + KeyEvent.keyCodeToString(code) + " -> focus " + name(f) + " toast=" + ShadowToast.getTextOfLatestToast());
    }
    dump(a.getWindow().getDecorView(), "");
  }

  private static void key(Activity a, int code) {
    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
    boolean handled = a.dispatchKeyEvent(down);
    View f = a.getCurrentFocus();
    if (!handled && f != null) {
      int dir = code == 19 ? View.FOCUS_UP : code == 20 ? View.FOCUS_DOWN : code == 21 ? View.FOCUS_LEFT : code == 22 ? View.FOCUS_RIGHT : 0;
      if (dir != 0) {
        View n = f.focusSearch(dir);
        if (n != null) n.requestFocus(dir);
      }
    }
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
  }

  private static void idle(long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
  }

  private static String name(View v) {
    if (v == null) return "null";
    String id = "";
    if (v.getId() != View.NO_ID) {
      try { id = "#" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException ignored) { }
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 && id.isEmpty()) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View c = ((ViewGroup) v).getChildAt(i);
        if (c instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) c).getChildCount(); j++) { View d = ((ViewGroup) c).getChildAt(j); if (d instanceof TextView) text += " \"" + ((TextView) d).getText() + "\""; }
        if (c instanceof TextView) text += " \"" + ((TextView) c).getText() + "\"";
      }
      View p = v.getParent() instanceof View ? (View) v.getParent() : v;
      try { id = "(in #" + p.getResources().getResourceEntryName(p.getId()) + ")"; } catch (RuntimeException ignored) { }
    }
    return v.getClass().getSimpleName() + id + text;
  }

  private static void dump(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    System.out.println(indent + name(v) + (v.isFocused() ? " *F*" : "")
        + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
  }
}

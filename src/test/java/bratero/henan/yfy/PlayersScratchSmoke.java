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
import bratero.henan.yfy.ui.activity.player.PlayerActivity;
import bratero.henan.yfy.ui.activity.player.SxkActivity;
import bratero.henan.yfy.util.MacKeeper;

/** players helper's temporary smoke check; deleted after use. */
@RunWith(RobolectricTestRunner.class)
public class PlayersScratchSmoke {
  @Test
  public void run() throws Exception {
    System.setProperty("yfy.probe.host", "127.0.0.1");
    BackendServer server = BackendServer.start();
    RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-xhdpi");
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(-1, 100));
    bratero.henan.yfy.util.ChannelIdKeeper.setShortChannelId("9022");
    Activity a = Robolectric.buildActivity(SxkActivity.class, new Intent()).setup().get();
    idle(5000);
    System.out.println("[players] sxk logged out toast=" + ShadowToast.getTextOfLatestToast());
    dump(a.getWindow().getDecorView(), "");
    server.markScanned(MacKeeper.getMac());
    idle(9000);
    System.out.println("[players] sxk after login toast=" + ShadowToast.getTextOfLatestToast());
    dump(a.getWindow().getDecorView(), "");
    key(a, 23); idle(500);
    System.out.println("[players] sxk after center");
    dump(a.getWindow().getDecorView(), "");
    key(a, 4); idle(300);
    for (int i = 0; i < 3; i++) { a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 21, i)); idle(100); }
    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 21));
    idle(800);
    for (String f : new String[]{"trueState", "mMediaPlayer", "channelId"}) { java.lang.reflect.Field fl = SxkActivity.class.getDeclaredField(f); fl.setAccessible(true); System.out.println("[players] " + f + "=" + fl.get(a)); }
    java.lang.reflect.Method m = SxkActivity.class.getDeclaredMethod("getShiyiProgramList", String.class); m.setAccessible(true);
    java.lang.reflect.Field cf = SxkActivity.class.getDeclaredField("channelId"); cf.setAccessible(true);
    m.invoke(a, (String) cf.get(a));
    idle(1500);
    System.out.println("[players] rows " + ((ViewGroup) a.findViewById(R.id.ll_add_circle)).getChildCount() + " " + ((ViewGroup) a.findViewById(R.id.ll_add_program_name)).getChildCount() + " tvSKRight=" + a.findViewById(R.id.tvSKRight).getVisibility());
    ViewGroup names = a.findViewById(R.id.ll_add_program_name);
    for (int i = 0; i < names.getChildCount(); i++) System.out.println("[players] name " + ((TextView) names.getChildAt(i)).getText() + " margin " + ((ViewGroup.MarginLayoutParams) names.getChildAt(i).getLayoutParams()).leftMargin);
    System.out.println("[players] sxk after long left toast=" + ShadowToast.getTextOfLatestToast());
    dump(a.getWindow().getDecorView(), "");
    a.finish(); idle(300);
    String openId = server.markScanned(MacKeeper.getMac());
    bratero.henan.yfy.util.AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "1", "u", "", "", openId, "0", "0");
    Intent pi = new Intent().putExtra("play_id", "2").putExtra("play_name", "电影 远方").putExtra("play_channelId", "v2");
    Activity p = Robolectric.buildActivity(PlayerActivity.class, pi).setup().get();
    idle(6000);
    System.out.println("[players] player toast=" + ShadowToast.getTextOfLatestToast());
    dump(p.getWindow().getDecorView(), "");
    android.support.v7.widget.RecyclerView vg = p.findViewById(R.id.vgProduct);
    System.out.println("[players] products " + vg.getAdapter().getItemCount() + " focus " + name(p.getCurrentFocus()));
    vg.getChildAt(1).requestFocus(); idle(1500);
    System.out.println("[players] lastone " + ((bratero.henan.yfy.ui.adapter.ProductAdapter) vg.getAdapter()).lastone + " focus " + name(p.getCurrentFocus()));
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

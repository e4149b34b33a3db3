/*
 * Runs the app as a TV box would for a fixed time and reports where it ended up. The main loop
 * advances the main looper in 20 ms steps while real time also passes, so the server's answers can
 * arrive. It switches to each activity that the current one starts and feeds the next queued key
 * after a quiet spell. At the deadline it prints the view tree below the decor view and saves a
 * drawing of it as a PNG.
 */
package bratero.henan.yfy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the backend replacement (before the Application, which looks for the HN gateway
 * once as it starts), launches the manifest's launcher activity under Robolectric, follows each
 * activity the app starts, then prints the view tree of the screen it reached and saves a PNG of it.
 *
 * <pre>
 *   mvn -q test -Dtest=Launch [-Dlaunch.millis=40000] [-Dlaunch.png=target/screens/launch.png]
 *       [-Dlaunch.qualifiers=w960dp-h540dp-land-xhdpi] [-Dlaunch.activity=bratero.henan.yfy.MainActivity]
 *       [-Dlaunch.keys=DPAD_RIGHT,DPAD_RIGHT,DPAD_RIGHT,DPAD_RIGHT]
 * </pre>
 * The keys are what the user presses, one each time a screen has waited 6 s; the default pages
 * through the first run's guide to the home screen.
 * Excluded from the plain test run (pom), so `mvn test` does not start it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

  @BeforeClass
  public static void backend() throws Exception {
    BackendServer.start(); // before the Application starts: it answers the app's one UDP discovery
  }

  @Test
  public void launch() throws Exception {
    // The qualifiers must be set before any activity is built, because they determine its
    // configuration and window size.
    RuntimeEnvironment.setQualifiers(System.getProperty("launch.qualifiers", "w960dp-h540dp-land-xhdpi"));
    // The deadline is in wall-clock time counted from here, so the default gives 40 s in total.
    long end = System.currentTimeMillis() + Long.getLong("launch.millis", 40000);
    File png = new File(System.getProperty("launch.png", "target/screens/launch.png"));
    // the host's part: the user grants what the app asks for, the device plays any stream, and
    // a TV has no touch screen (its windows start in non-touch mode, a view has focus)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    // Each stream reports a length of 600 000 ms and becomes ready 100 ms after prepare. Its
    // source is printed so the log shows what the app played.
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      System.out.println("[launch] plays " + ReflectionHelpers.getField(source, "dataSource"));
      return new ShadowMediaPlayer.MediaInfo(600_000, 100);
    });
    ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);

    String name = System.getProperty("launch.activity", "");
    Intent intent;
    // With no activity named, the leanback launcher entry is tried first and the plain launcher
    // entry second. If the manifest has neither, the intent stays null and start throws.
    if (name.isEmpty()) {
      PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
      String pkg = RuntimeEnvironment.getApplication().getPackageName();
      intent = pm.getLeanbackLaunchIntentForPackage(pkg);
      if (intent == null) intent = pm.getLaunchIntentForPackage(pkg);
    } else {
      intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
    }
    java.util.Deque<String> keys = new java.util.ArrayDeque<>(java.util.Arrays.asList(
        System.getProperty("launch.keys", "DPAD_RIGHT,DPAD_RIGHT,DPAD_RIGHT,DPAD_RIGHT").split(",")));
    // An empty -Dlaunch.keys= splits into a single empty string; removing it leaves no keys to
    // press.
    keys.remove("");
    Activity activity = start(intent);
    long waited = System.currentTimeMillis();
    while (System.currentTimeMillis() < end) {
      // idleFor advances the looper's clock and runs whatever falls due. The real sleep gives the
      // server and the app's background threads time to answer.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
      // getNextStartedActivity consumes the intent, so each started activity is followed only
      // once.
      Intent next = shadowOf(activity).getNextStartedActivity();
      // An intent with no component, such as one naming only an action, is ignored, and the
      // current screen stays.
      if (next != null && next.getComponent() != null) {
        activity = start(next);
        waited = System.currentTimeMillis();
      } else if (!keys.isEmpty() && System.currentTimeMillis() - waited > 6000) {
        String key = keys.poll();
        System.out.println("[launch] key " + key);
        // keyCodeFromString expects the full constant name, so DPAD_RIGHT is turned into
        // KEYCODE_DPAD_RIGHT here.
        Screens.key(activity, KeyEvent.keyCodeFromString("KEYCODE_" + key));
        waited = System.currentTimeMillis();
      }
    }
    // A last idle runs whatever is still queued, so the dump and the drawing show the settled
    // screen.
    shadowOf(Looper.getMainLooper()).idle();
    View decor = activity.getWindow().getDecorView();
    dump(decor, "");
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // getAbsoluteFile makes sure there is a parent directory, even for a bare file name whose
    // relative File has none.
    png.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("[launch] screenshot " + png.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
  }

  @SuppressWarnings("unchecked")
  private static Activity start(Intent intent) throws ClassNotFoundException {
    // The class is loaded from this test's class path, so an activity from another package can't
    // be followed; Class.forName throws for it.
    String name = intent.getComponent().getClassName();
    System.out.println("[launch] " + name);
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
    // setup runs create, start, postCreate and resume, and makes the window visible, so the screen
    // is laid out before the loop starts idling.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static void dump(View v, String indent) {
    // Invisible and gone views are skipped together with their whole subtree.
    if (v.getVisibility() != View.VISIBLE) return;
    String id = "";
    if (v.getId() != View.NO_ID) {
      try {
        // An id created at run time has no entry name; getResourceEntryName then throws, and the
        // id is left out of the line.
        id = " #" + v.getResources().getResourceEntryName(v.getId());
      } catch (RuntimeException ignored) {
        // an id without a name
      }
    }
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(indent + v.getClass().getSimpleName() + id + text
        + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
  }
}

/*
 * Checks what the Application does once when it starts under Robolectric. It stores the MAC that
 * IpUtil derives, installs MyCrashHandler as the default uncaught-exception handler, and finds the
 * HN gateway through BackendServer's UDP discovery. The crash handler may be installed directly or
 * reached through another handler that wraps it. The server starts in @BeforeClass so that it can
 * answer discovery as soon as the Application is created.
 */
package bratero.henan.yfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MyCrashHandler;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private static BackendServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = BackendServer.start(); // before the Application starts: it answers the UDP discovery
  }

  @Test
  public void startUpStoresMacInstallsCrashHandlerAndFindsTheGateway() throws Exception {
    App app = (App) RuntimeEnvironment.getApplication();
    assertFalse(MacKeeper.getMac().isEmpty());
    assertEquals(IpUtil.getIptvMacString(app), MacKeeper.getMac());
    assertTrue(handsOnToCrashHandler(Thread.getDefaultUncaughtExceptionHandler()));

    // Polls for up to 10 s, running queued main-thread work every 20 ms, until hnUrl is filled in.
    long end = System.currentTimeMillis() + 10_000;
    while (app.hnUrl.isEmpty() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(server.discoveries().contains("APP 12345 GET /Discover"));
    assertEquals("http://127.0.0.1:80", app.hnUrl);
  }

  /** Umeng may install its own crash handler after the app's, keeping the app's as the next one. */
  private static boolean handsOnToCrashHandler(Object handler) throws IllegalAccessException {
    if (handler instanceof MyCrashHandler) return true;
    if (handler == null) return false;
    // Follows every instance field whose type is an uncaught-exception handler, depth first, so a
    // chain of wrapping handlers is searched to any depth. Static fields are skipped.
    for (Field f : handler.getClass().getDeclaredFields()) {
      if (Thread.UncaughtExceptionHandler.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
        f.setAccessible(true);
        if (handsOnToCrashHandler(f.get(handler))) return true;
      }
    }
    return false;
  }
}

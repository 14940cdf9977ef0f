/*
 * Simulates Firebase pushes by starting whichever service the manifest registers for the messaging
 * action, with the push data as string extras, and inspects the one notification it posts. A local
 * HttpServer serves the launcher icon as the big picture, so the image download can succeed or get
 * a 404 without network access. Sticky pushes ("true" or "TRUE") must get the sticky channel, the
 * ongoing flag, the picture, the deep link and a CleverTap viewed event. Other pushes must go to
 * the CleverTap handler stub.
 */
package com.ixrino.score;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

  private static HttpServer pictureServer() throws Exception {
    // Real PNG bytes from the app's resources, so decoding the download as a bitmap can succeed.
    byte[] png = Files.readAllBytes(Path.of("src/main/res/drawable/ic_launcher.png"));
    // Port 0 lets the OS pick a free port; the tests read the real one back through getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      boolean found = exchange.getRequestURI().getPath().equals("/banner.png");
      // A length of -1 tells the server no body follows, so the 404 branch writes an empty array.
      exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
      exchange.getResponseBody().write(found ? png : new byte[0]);
      exchange.close();
    });
    server.start();
    return server;
  }

  private Notification push(Map<String, String> data) throws Exception {
    // The action Firebase uses to start a messaging service; setting the package keeps resolution
    // to this app's own services.
    Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    data.forEach(intent::putExtra);
    // Resolving through the manifest also checks that the service is registered; with none,
    // resolveService gives null and this line throws.
    String service = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
    // The stub's onStartCommand calls onMessageReceived directly, so the notification must already
    // be posted when this returns.
    Robolectric.buildService(Class.forName(service).asSubclass(Service.class), intent).create().startCommand(0, 1);
    List<Notification> posted = shadowOf(notifications).getAllNotifications();
    // Exactly one notification: handling a push must not post twice or post nothing.
    assertEquals(1, posted.size());
    return posted.get(0);
  }

  @Test
  public void stickyPushPostsOngoingNotificationWithPictureAndDeepLink() throws Exception {
    HttpServer server = pictureServer();
    String picture = "http://127.0.0.1:" + server.getAddress().getPort() + "/banner.png";
    // wzrk_bp carries the picture URL and wzrk_dl the deep link, while nt and nm become the title
    // and text, as the assertions below show.
    Notification notification = push(Map.of("wz_sticky", "true", "nt", "Score up", "nm", "Your score rose",
        "wzrk_bp", picture, "wzrk_dl", "goodscore://report"));
    // Stopped only after push returns, because the picture has to be fetched while the push is
    // handled.
    server.stop(0);

    // The channel must really exist, not just be named, or Android 8 and later would not show the
    // notification.
    assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
    assertEquals("sticky_channel_id", notification.getChannelId());
    assertEquals("Score up", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Your score rose", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
    assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
    // Tapping opens the deep link carried as the intent's data rather than launching anything at
    // once.
    assertEquals("goodscore://report", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    // Handling the push starts no activity.
    assertNull(shadowOf(app).getNextStartedActivity());
    // Extras are logged sorted by key, so nm and nt come first; later keys include the picture URL
    // with its random port, which is why only the prefix is compared.
    assertTrue(ShadowLog.getLogsForTag("CleverTap").get(0).msg.startsWith("Notification Viewed nm=Your score rose nt=Score up "));
  }

  @Test
  public void stickyPushWithoutPictureOrDeepLinkOpensTheApp() throws Exception {
    HttpServer server = pictureServer();
    String missing = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
    // "TRUE" shows the sticky flag is matched regardless of case, and the picture URL points at a
    // path the server answers with 404.
    Notification notification = push(Map.of("wz_sticky", "TRUE", "nt", "Score up", "wzrk_bp", missing));
    server.stop(0);

    assertEquals("sticky_channel_id", notification.getChannelId());
    // A failed download leaves the notification without a big picture instead of dropping it.
    assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    // With no wzrk_dl, tapping opens MainActivity by its explicit component.
    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
  }

  @Test
  public void otherPushGoesToCleverTapHandler() throws Exception {
    // "no" is not sticky, so the push goes to the CTFcmMessageHandler stub, which posts on its own
    // channel.
    Notification notification = push(Map.of("wz_sticky", "no", "nt", "Offer", "nm", "Gold plan at 499"));

    // Non-sticky pushes never create the sticky channel.
    assertNull(notifications.getNotificationChannel("sticky_channel_id"));
    assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Gold plan at 499", notification.extras.getString(Notification.EXTRA_TEXT));
    // The handler stub logs nothing, so this shows the receiver sent no viewed event of its own.
    assertEquals(List.of(), ShadowLog.getLogsForTag("CleverTap"));
  }
}

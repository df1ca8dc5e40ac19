/*
 * Static factories for a notification channel, the GMT zone and an English-locale date formatter.
 */
package app.util;

import android.app.NotificationChannel;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class AppHelpers {

  public static NotificationChannel createChannel(int n, String str) {
    // str becomes the channel ID and n the importance; the display name is fixed.
    return new NotificationChannel(
        str,
        "com.luck.picture.lib",
        n);
  }

  public static ZoneId gmtZone() {
    return ZoneId.of("GMT");
  }

  public static DateTimeFormatter httpDateFormatter() {
    // Locale.ENGLISH keeps day and month names English on any device.
    return DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
  }
}

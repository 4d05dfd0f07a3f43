package strings;

import android.os.Environment;

public final class StringUtils {

  public static StringBuilder newBuilder(String start) {
    return new StringBuilder(start);
  }

  /**
   * Appends each part to the builder and returns the whole.
   */
  public static String concat(StringBuilder builder, String... parts) {
    for (String part : parts) {
      builder.append(part);
    }
    return builder.toString();
  }

  /**
   * External storage's path followed by the given one.
   */
  public static String buildPath(StringBuilder builder, String path) {
    return concat(builder, Environment.getExternalStorageDirectory().getPath(), path);
  }
}

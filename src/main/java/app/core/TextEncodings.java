package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextEncodings {
   public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}

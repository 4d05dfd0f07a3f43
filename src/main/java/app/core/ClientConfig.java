/*
 * Client settings message (poll interval defaulting to 1000 ms, cache duration, timeouts, retry
 * count, limits) whose single default instance is built and registered once in the static
 * initializer; dynamicMethod then hands that instance, new instances, builders and the field
 * layout to the message runtime.
 */
package app.core;

public final class ClientConfig extends ProtoMessage<ClientConfig, ClientConfigBuilder> implements MessageLike {
   private static final ClientConfig DEFAULT_INSTANCE;
   private ConfigLimits limits_;
   private int bitField0_;
   private int pollIntervalMs_ = 1000;
   private long cacheDurationMs_;
   private int connectTimeoutMs_;
   private int retryCount_;
   private int readTimeoutMs_;

   public static ClientConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      ClientConfig defaultInstance = new ClientConfig();
      ProtoMessage.registerDefault(ClientConfig.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }

   // Dispatches the message runtime's requests: initialization state, field layout, new instance, builder, default instance
   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // Codes are shifted down by one: 1 gives initialization state 1, 3 the layout, 4 a new
      // message, 5 a builder, 6 the default; others, including 2, give null.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         Object[] fields = new Object[]{"", "", ConfigEnumVerifier.INSTANCE, "", "", "", "", ""};
         return new MessageLayout(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new ClientConfig();
      case 4:
         return new ClientConfigBuilder();
      case 5:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }
}

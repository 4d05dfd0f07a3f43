/*
 * An abstract message base, plus a static registry of default instances keyed by class and held in
 * a ConcurrentHashMap.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// A message type whose runtime requests go through dynamicMethod.
public abstract class ProtoMessage<M, B> {
   // The registered default instance of each message class.
   public static final Map<Class<?>, Object> defaultInstances = new ConcurrentHashMap<>();

   public static <M> void registerDefault(Class<M> type, M defaultInstance) {
      // Registering the same class again replaces its earlier default.
      defaultInstances.put(type, defaultInstance);
   }

   public abstract Object dynamicMethod(int method, Object arg0, Object arg1);
}

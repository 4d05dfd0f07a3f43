/*
 * Abstract Entity base; construction always passes null to StubBase's constructor.
 */
package app.core;

public abstract class AbstractBaseEntity extends StubBase implements Entity {
   public static final int DEFAULT_FLAGS = 0;

   protected AbstractBaseEntity() {
      super(null);
   }
}

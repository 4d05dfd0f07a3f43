/*
 * A base class whose constructor takes an owner and holds no state.
 */
package app.core;

public class StubBase {
   public StubBase(Object owner) {
   }
}

/*
 * Deprecated pairing of a serializer and a parser for payload type P.
 */
package app.core;

@Deprecated
public interface PayloadProvider<P> {
   PayloadSerializer<?, P> getSerializer();

   PayloadParser<P> getParser();
}

// Stand-in for the support library's ArraySet (shrunk to android.support.v4.f.b), written from its callers in this app.
package android.support.v4.f;

import java.util.LinkedHashSet;

/**
 * A set keeping insertion order.
 */
public class b<E> extends LinkedHashSet<E> {
}

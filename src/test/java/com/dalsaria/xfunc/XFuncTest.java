/*
 * Plain JVM unit tests for two xfunc helpers: XLazy in both its synchronised and unsynchronised
 * form, and OptionalCompat built from null or from a value and then filtered.
 */
package com.dalsaria.xfunc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.dalsaria.xfunc.compat.function.PredicateCompat;
import com.dalsaria.xfunc.compat.optional.OptionalCompat;
import com.dalsaria.xfunc.func.XFunc0R;
import com.dalsaria.xfunc.usage.XLazy;

import org.junit.Test;

/** FontHelper's typefaces rest on XLazy creating once; OptionalCompat's empty, filter and orElse paths. */
public class XFuncTest {

    @Test
    public void lazyCreatesOnceOnBothPaths() {
        // A counter shared by both XLazy instances across the loop.
        final int[] calls = {0};
        XFunc0R<Object> creation = new XFunc0R<Object>() {
            @Override
            public Object call() {
                calls[0]++;
                return new Object();
            }
        };
        for (boolean sync : new boolean[]{true, false}) {
            XLazy<Object> lazy = new XLazy<>(sync, creation);
            // Two get() calls on one instance must return the same object, so its creation runs
            // once per instance.
            assertSame(lazy.get(), lazy.get());
        }
        // Two instances with one creation each make 2 calls.
        assertEquals(2, calls[0]);
    }

    @Test
    public void optionalEmptyFilterAndOrElse() {
        PredicateCompat<String> longer = new PredicateCompat<String>() {
            @Override
            public boolean test(String s) {
                return s.length() > 2;
            }
        };
        assertFalse(OptionalCompat.<String>ofNullable(null).isPresent());
        // empty() and ofNullable(null) must be equal.
        assertEquals(OptionalCompat.empty(), OptionalCompat.ofNullable(null));
        // "abc" has length 3 > 2 and passes the filter; "ab" has length 2, is dropped and gives
        // "x".
        assertEquals("abc", OptionalCompat.ofNullable("abc").filter(longer).orElse("x"));
        assertEquals("x", OptionalCompat.ofNullable("ab").filter(longer).orElse("x"));
        // An empty optional must not call the predicate, which would throw on a null string.
        assertEquals("x", OptionalCompat.<String>ofNullable(null).filter(longer).orElse("x"));
    }
}

/*
 * Builds request URLs through UrlBuilder's chain of scheme, server, path and params, and checks
 * the result.
 */
package com.torletro.utils.http;

import static org.junit.Assert.assertEquals;

import java.security.InvalidParameterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live-list request URL is built here: params joined with "?" then "&", and no server means no URL. */
@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    @Test
    public void joinsServerPathAndParams() {
        // Params keep the order they were added in, and the expected string keeps the colon in the
        // mac value as given.
        String url = new UrlBuilder().scheme("http").server("127.0.0.1:8088").path("/api/zhibo/v4/live_list")
                .addParam("mac", "00:11").addParam("channel_name", "dalsaria").build();
        assertEquals("http://127.0.0.1:8088/api/zhibo/v4/live_list?mac=00:11&channel_name=dalsaria", url);
    }

    @Test(expected = InvalidParameterException.class)
    public void refusesAMissingServer() {
        // An empty server is enough to make build throw, even with the scheme and path set.
        new UrlBuilder().scheme("http").server("").path("/api").build();
    }
}

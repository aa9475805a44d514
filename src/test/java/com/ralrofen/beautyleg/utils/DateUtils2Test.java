/*
 * Checks the time helpers. A server timestamp parses and formats back to the same text, while text
 * that fails to parse and null both become an empty string. A comment time is shown relative to
 * now or, once old enough, as month, day and time. Robolectric runs the tests with a plain
 * Application.
 */
package com.ralrofen.beautyleg.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The times that login and the profile show: server times normalised, comment times made relative. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtils2Test {

    @Test
    public void serverTimeIsNormalisedAndBadTimeGivesEmpty() {
        // Parsing and formatting back reproduces the same string, so the pattern is the same in
        // both directions.
        assertEquals("2026-03-04 05:06:07",
                DateUtils2.formatDateTime(DateUtils2.parseDateTime("2026-03-04 05:06:07")));
        // Unparseable text yields a value that formats to an empty string instead of throwing.
        assertEquals("", DateUtils2.formatDateTime(DateUtils2.parseDateTime("yesterday")));
        assertEquals("", DateUtils2.formatDateTime(DateUtils2.parseDateTime(null)));
    }

    @Test
    public void commentTimeIsRelativeToNow() {
        // The same pattern is used to write the inputs and is passed to formatTimeAgo to read them
        // back.
        String format = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils2.formatTimeAgo(sdf.format(new Date(now)), format));
        // This input is 5 × 3600000 ms old and must be reported as 5 hours ago.
        assertEquals("5小时前", DateUtils2.formatTimeAgo(sdf.format(new Date(now - 5 * 3600_000L)), format));
        // At three days old the relative wording no longer applies, and the expected text is the
        // month, day and time of that moment.
        Date old = new Date(now - 3 * 24 * 3600_000L);
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(old), DateUtils2.formatTimeAgo(sdf.format(old), format));
        // Input that does not match the pattern gives an empty string.
        assertEquals("", DateUtils2.formatTimeAgo("not a time", format));
    }
}

/*
 * Checks DateUtils against fixed times with the JVM default zone set to Asia/Shanghai for each
 * test, so conversions from epoch seconds give one expected local time.
 */
package com.example.dell.xiaoyu.tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Server times ("yyyy-MM-dd HH:mm:ss") as the screens show and compare them.
 */
public class DateUtilsTest {
    /**
     * Holds the default zone from before the test; TimeZone.setDefault is process-wide, so
     * tearDown must restore it or later tests would run in Shanghai time.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void serverTimeShownInEachForm() {
        String time = "2024-03-05 14:07:09";
        assertEquals("2024-03-05 14:07:09", DateUtils.parseDate(time));
        // A trailing ".0" fraction is dropped.
        assertEquals("2024-03-05 14:07:09", DateUtils.parseDate("2024-03-05 14:07:09.0"));
        assertEquals("2024-03-05", DateUtils.parseDateToYMD(time));
        assertEquals("2024-03-05 14:07", DateUtils.parseDateToYMH(time));
        assertEquals("14:07", DateUtils.parseDateToHM(time));
        assertEquals("08:00", DateUtils.parseDateToHM("08:00"));
    }

    @Test
    public void stringToDateGivesTheWeekday() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.StringToDate("2024-03-05 14:07:09"));
        assertEquals(Calendar.TUESDAY, calendar.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void lockSecondsAsLocalTime() {
        // 1709618829 s is 2024-03-05 06:07:09 UTC; eight hours ahead in Shanghai gives 14:07:09,
        // so the argument is read as seconds, not milliseconds.
        assertEquals("2024-03-05 14:07:09", DateUtils.timestampToString(1709618829L));
    }

    @Test
    public void reminderMustNotBeAfterExpiry() {
        // compareDate(a, b) is true when a falls on or before b, equal days included; the last two
        // calls use today, so they hold on any run after 2000.
        assertTrue(DateUtils.compareDate("2024-03-04", "2024-03-05"));
        assertTrue(DateUtils.compareDate("2024-03-05", "2024-03-05"));
        assertFalse(DateUtils.compareDate("2024-03-06", "2024-03-05"));
        assertFalse(DateUtils.compareDate(DateUtils.getCurrentYMD(), "2000-01-01"));
        assertTrue(DateUtils.compareDate("2000-01-01", DateUtils.getCurrentYMD()));
    }
}

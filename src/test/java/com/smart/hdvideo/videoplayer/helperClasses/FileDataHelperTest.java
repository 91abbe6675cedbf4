/*
 * Pins how FileDataHelper formats byte counts and millisecond durations for display.
 */
package com.smart.hdvideo.videoplayer.helperClasses;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FileDataHelperTest {

    @Test
    public void sizesUse1024BasedUnitsAndNothingIsZero() {
        assertEquals("0", FileDataHelper.getFileSize(0));
        assertEquals("512 B", FileDataHelper.getFileSize(512));
        assertEquals("1 KB", FileDataHelper.getFileSize(1024));
        assertEquals("3 MB", FileDataHelper.getFileSize(3 * 1024 * 1024));
    }

    @Test
    public void durationsShowHoursOnlyFromAnHourOn() {
        // 3599999 ms is 59 min 59.999 s, and the fraction is dropped; hours appear only from
        // 3600000.
        assertEquals("59:59", FileDataHelper.getFileDurationFormated(3599999));
        assertEquals("01:00:00", FileDataHelper.getFileDurationFormated(3600000));
    }
}

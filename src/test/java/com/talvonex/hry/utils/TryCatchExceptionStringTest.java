/*
 * Checks that TryCatchExceptionString.getException gives the exception's message followed by one
 * stack frame per line, each in StackTraceElement's class.method(file:line) form and each ended by
 * a newline.
 */
package com.talvonex.hry.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TryCatchExceptionStringTest {
    @Test
    public void givesTheMessageThenOneFramePerLine() {
        Exception e = new IllegalStateException("订单为空");
        e.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("a.Pay", "start", "Pay.java", 12),
                new StackTraceElement("a.Main", "onClick", "Main.java", 40)});
        assertEquals("订单为空\na.Pay.start(Pay.java:12)\na.Main.onClick(Main.java:40)\n",
                TryCatchExceptionString.getException(e));
    }
}

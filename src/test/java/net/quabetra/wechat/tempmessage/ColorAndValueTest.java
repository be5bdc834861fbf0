/*
 * Checks that AccountChange uses the default color #173177 when a ColorAndValue's color is null or
 * empty, and keeps any other color and value as given.
 */
package net.quabetra.wechat.tempmessage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorAndValueTest {

    @Test
    public void emptyColorKeepsTheDefault() {
        AccountChange change = new AccountChange(new ColorAndValue(null, "first"), new ColorAndValue("", "100"),
                new ColorAndValue("#FF0000", "12:00"), null, null);
        assertEquals("#173177", change.getFirst().color);
        assertEquals("#173177", change.getAccount().color);
        assertEquals("#FF0000", change.getTime().color);
        assertEquals("12:00", change.getTime().value);
    }
}

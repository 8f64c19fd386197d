package com.sap.mobile.lib.supportability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringReader;
import org.junit.Test;

public class BoundedBufferedReaderTest {

    @Test
    public void splitsMixedLineBreaksAcrossPasses() throws IOException {
        String longLine = "x".repeat(BoundedBufferedReader.LINE_BUF_SIZE + 10);
        BoundedBufferedReader reader =
                new BoundedBufferedReader(new StringReader("a\r\nb\rc\n" + longLine + "\ntail"));
        assertEquals("a", reader.readLine());
        assertEquals("b", reader.readLine());
        assertEquals("c", reader.readLine());
        assertEquals(longLine, reader.readLine());
        assertEquals("tail", reader.readLine());
        assertNull(reader.readLine());
    }

    @Test
    public void refusesLineOverTheLimit() {
        String tooLong = "y".repeat(BoundedBufferedReader.MAX_LINE_SIZE + 2 * BoundedBufferedReader.LINE_BUF_SIZE);
        BoundedBufferedReader reader = new BoundedBufferedReader(new StringReader(tooLong + "\n"));
        assertThrows(IOException.class, reader::readLine);
    }
}

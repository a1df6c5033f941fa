/*
 * Checks that hashing a string, a file and a stream of the same bytes gives one digest, and that
 * an unknown algorithm name is rejected.
 */
package com.telralix.insight.scan.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HashUtilsTest
{

    /**
     * The hex digest that all three calls below must return for the three bytes of abc.
     */
    private static final String ABC_SHA1 = "a9993e364706816aba3e25717850c26c9cd0d89d";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hashesStringFileAndStream()
        throws Exception
    {
        assertEquals( ABC_SHA1, HashUtils.hash( "abc", HashUtils.SHA1 ) );

        File file = folder.newFile();
        OutputStream os = new FileOutputStream( file );
        os.write( "abc".getBytes( "UTF-8" ) );
        os.close();
        assertEquals( ABC_SHA1, HashUtils.hash( file, HashUtils.SHA1 ) );
        assertEquals( ABC_SHA1, HashUtils.hash( new ByteArrayInputStream( "abc".getBytes( "UTF-8" ) ), HashUtils.SHA1 ) );
    }

    /**
     * An unknown name fails with an unchecked IllegalArgumentException, so callers need not catch
     * a checked exception.
     */
    @Test( expected = IllegalArgumentException.class )
    public void unknownAlgorithmThrows()
    {
        HashUtils.hash( "abc", "NO-SUCH-DIGEST" );
    }

}

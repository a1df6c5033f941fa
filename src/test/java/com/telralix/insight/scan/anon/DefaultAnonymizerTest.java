/*
 * Checks that path and artifact id anonymization hide the original names and that the lookup table
 * restores them exactly.
 */
package com.telralix.insight.scan.anon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telralix.insight.scan.model.ReverseLookupTable;
import com.telralix.insight.scan.util.HashUtils;

import org.junit.Test;

public class DefaultAnonymizerTest
{

    private final DefaultAnonymizer anonymizer = new DefaultAnonymizer();

    @Test
    public void anonymizesAndRestoresPath()
    {
        ReverseLookupTable table = new ReverseLookupTable();
        String path = "/home/joe//home/x.jar";
        String anon = anonymizer.anonymizePath( path, table );

        // Splitting with limit -1 keeps empty parts. Six parts mean the leading slash and the
        // double slash survive. Equal first and fourth tokens show that a repeated segment maps to
        // one token.
        String[] parts = anon.split( "/", -1 );
        assertEquals( 6, parts.length );
        assertEquals( "", parts[0] );
        assertEquals( "", parts[3] );
        assertEquals( parts[1], parts[4] );
        assertFalse( anon.contains( "home" ) || anon.contains( "joe" ) || anon.contains( "x.jar" ) );
        assertEquals( path, anonymizer.restorePath( anon, table ) );
    }

    @Test
    public void pathRules()
    {
        ReverseLookupTable salted = new ReverseLookupTable();
        salted.setWorkData( "stringSequenceSalt", Integer.valueOf( 5 ) );
        // With a salt size of 5 in the work data, the single segment becomes five salt characters
        // plus the first counter value 0 in base 36, six characters in all.
        assertEquals( 6, anonymizer.anonymizePath( "secret", salted ).length() );

        // A null table leaves the path as it is, and restoring passes unknown segments through
        // unchanged.
        assertEquals( "/a/b", anonymizer.anonymizePath( "/a/b", null ) );
        assertEquals( "unknown/x", anonymizer.restorePath( "unknown/x", new ReverseLookupTable() ) );
    }

    @Test
    public void anonymizesAndRestoresArtifactId()
    {
        ReverseLookupTable table = new ReverseLookupTable();
        String anon = anonymizer.anonymizeArtifactId( "org.example:lib::1.0", table );

        // Each part is hashed on its own, and the empty part stays empty between the two colons.
        assertEquals( HashUtils.hash( "org.example", HashUtils.SHA1 ) + ":" + HashUtils.hash( "lib", HashUtils.SHA1 )
            + "::" + HashUtils.hash( "1.0", HashUtils.SHA1 ), anon );
        assertEquals( "org.example:lib::1.0", anonymizer.restoreArtifactId( anon, table ) );
        assertEquals( anon, anonymizer.anonymizeArtifactId( "org.example:lib::1.0", null ) );
    }

}

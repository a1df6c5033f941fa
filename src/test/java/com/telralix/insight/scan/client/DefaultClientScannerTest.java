/*
 * Runs the client scanner on a fresh scan and checks which scanner, system and Java details land
 * in the summary. It also checks that configuration flags can leave groups out.
 */
package com.telralix.insight.scan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telralix.insight.scan.model.Scan;
import com.telralix.insight.scan.model.ScanSummary;

import java.util.Map;

import org.junit.Test;
import org.slf4j.LoggerFactory;

public class DefaultClientScannerTest
{

    /**
     * Takes alternating keys and values; an odd count fails with an index out of bounds.
     */
    private ScanSummary scan( String... config )
    {
        Scan scan = new Scan();
        for ( int i = 0; i < config.length; i += 2 )
        {
            scan.getConfiguration().setProperty( config[i], config[i + 1] );
        }
        new DefaultClientScanner( LoggerFactory.getLogger( getClass() ) ).scan( new ClientScanRequest( scan ) );
        return scan.getSummary();
    }

    @Test
    public void fillsClientDetails()
    {
        ScanSummary summary = scan();
        Map<String, String> info = summary.getClientInfo();

        assertEquals( "insight-scan", summary.getScannerDriver() );
        // The version is recorded both as a field and under a key in client info.
        assertEquals( summary.getScannerVersion(), info.get( "insight.scannerVersion" ) );
        assertEquals( System.getProperty( "os.name" ), summary.getOperatingSystem() );
        assertEquals( System.getProperty( "os.arch" ), info.get( "os.arch" ) );
        assertEquals( System.getProperty( "java.version" ), info.get( "java.version" ) );
        assertEquals( System.getProperty( "java.vm.name" ), info.get( "java.vm.name" ) );
        // Some system properties, such as the Java home and the working directory, are not
        // recorded.
        assertFalse( info.containsKey( "java.home" ) );
        assertFalse( info.containsKey( "user.dir" ) );
    }

    @Test
    public void flagSetToFalseLeavesGroupOut()
    {
        ScanSummary summary = scan( "operatingSystem", "false", "jreInfo", "false" );

        assertNull( summary.getOperatingSystem() );
        assertFalse( summary.getClientInfo().containsKey( "os.name" ) );
        assertFalse( summary.getClientInfo().containsKey( "java.version" ) );
        // The architecture stays in client info even when operatingSystem is false, so that flag
        // does not govern it.
        assertTrue( summary.getClientInfo().containsKey( "os.arch" ) );
    }

}

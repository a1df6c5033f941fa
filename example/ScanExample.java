/*
 * Runs the scan steps once from end to end. It fills one configuration from a file, lets the
 * client scanner record this machine's details, builds an old and a new scan from two item files,
 * diffs them, and prints each entry with its key restored. Both files are read with the new scan's
 * configuration, one anonymizer and one lookup table, so the restore step can find tokens made
 * while reading either file.
 */
import com.telralix.insight.scan.anon.DefaultAnonymizer;
import com.telralix.insight.scan.client.ClientScanRequest;
import com.telralix.insight.scan.client.DefaultClientScanner;
import com.telralix.insight.scan.config.ScanPropertiesLoader;
import com.telralix.insight.scan.diff.ScanDiffCreator;
import com.telralix.insight.scan.model.ReverseLookupTable;
import com.telralix.insight.scan.model.Scan;
import com.telralix.insight.scan.model.ScanConfiguration;
import com.telralix.insight.scan.model.ScanItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads a scan configuration, scans the client, reads two item files into an old and a new scan with their keys
 * anonymized, and prints the client info and the diff. Usage: ScanExample CONFIG OLD_ITEMS NEW_ITEMS, where an
 * items file holds one key=value line an item and a key holding ':' is an artifact id, any other a path.
 */
public class ScanExample
{

    public static void main( String[] args )
        throws Exception
    {
        Logger log = LoggerFactory.getLogger( ScanExample.class );
        Scan oldScan = new Scan();
        Scan newScan = new Scan();
        // Only the new scan's configuration is filled; the old scan's stays empty and is never
        // consulted.
        ScanConfiguration config = newScan.getConfiguration();

        // The order is load, then resolve aliases, then fill defaults. This lets keys set in the
        // file win over both alias expansion and defaults, as the loader's test shows.
        ScanPropertiesLoader loader = new ScanPropertiesLoader( log );
        loader.load( config, new File( args[0] ) );
        loader.resolveAliases( config );
        loader.loadDefaults( config );

        new DefaultClientScanner( log ).scan( new ClientScanRequest( newScan ) );
        System.out.println( "Client info:" );
        for ( Map.Entry<String, String> entry : newScan.getSummary().getClientInfo().entrySet() )
        {
            System.out.println( "  " + entry.getKey() + "=" + entry.getValue() );
        }

        ReverseLookupTable table = new ReverseLookupTable();
        DefaultAnonymizer anonymizer = new DefaultAnonymizer();
        readItems( oldScan, args[1], config, anonymizer, table );
        readItems( newScan, args[2], config, anonymizer, table );

        // Replaces the new scan's items with diff entries, so the loop below prints only what
        // differs. It also marks the scan as diffed against the id "old". Removed entries carry a
        // null value, which prints as null.
        new ScanDiffCreator().computeDiff( oldScan, "old", newScan );
        System.out.println( "Diff:" );
        for ( ScanItem item : newScan.getItems() )
        {
            String key = item.getKey();
            // Keys holding a colon go back through the artifact id lookup and all others through
            // the path lookup, matching how readItems anonymized them. Path segments with no
            // recorded token come back unchanged.
            String restored = key.contains( ":" ) ? anonymizer.restoreArtifactId( key, table )
                            : anonymizer.restorePath( key, table );
            System.out.println( "  " + item.getDiffType() + " " + key + " " + restored + " " + item.getValue() );
        }
    }

    private static void readItems( Scan scan, String file, ScanConfiguration config, DefaultAnonymizer anonymizer,
                                   ReverseLookupTable table )
        throws IOException
    {
        for ( String line : Files.readAllLines( Paths.get( file ), StandardCharsets.UTF_8 ) )
        {
            // Splits at the first '=', so a value may itself hold '='. Lines with none, blank ones
            // included, are skipped.
            int eq = line.indexOf( '=' );
            if ( eq < 0 )
            {
                continue;
            }
            String key = line.substring( 0, eq );
            if ( key.contains( ":" ) )
            {
                if ( config.getBoolean( true, "anonymizeArtifactIds" ) )
                {
                    key = anonymizer.anonymizeArtifactId( key, table );
                }
            }
            else if ( config.getBoolean( true, "anonymizePaths" ) )
            {
                key = anonymizer.anonymizePath( key, table );
            }
            ScanItem item = new ScanItem();
            item.setKey( key );
            item.setValue( line.substring( eq + 1 ) );
            scan.addItem( item );
        }
    }

}

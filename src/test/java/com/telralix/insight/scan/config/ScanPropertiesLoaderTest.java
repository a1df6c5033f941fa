/*
 * Loads settings from a file in the same three steps the example uses. Then checks how file
 * values, preset values, aliases and defaults combine.
 */
package com.telralix.insight.scan.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.LoggerFactory;

public class ScanPropertiesLoaderTest
{

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ScanPropertiesLoader loader = new ScanPropertiesLoader( LoggerFactory.getLogger( getClass() ) );

    private Properties load( String text )
        throws Exception
    {
        File file = folder.newFile();
        OutputStream os = new FileOutputStream( file );
        os.write( text.getBytes( "ISO-8859-1" ) );
        os.close();

        Properties config = new Properties();
        // Presets made before loading: the file may replace them, and defaults must not.
        config.setProperty( "jreInfo", "true" );
        config.setProperty( "fileSizes", "true" );
        loader.load( config, file );
        loader.resolveAliases( config );
        loader.loadDefaults( config );
        return config;
    }

    @Test
    public void loadsFileAndDefaults()
        throws Exception
    {
        Properties config = load( "jreInfo=false\n" );

        // The file value false replaced the preset true, the untouched preset stays, and unset
        // keys get their defaults.
        assertEquals( "false", config.getProperty( "jreInfo" ) );
        assertEquals( "true", config.getProperty( "fileSizes" ) );
        assertEquals( "true", config.getProperty( "operatingSystem" ) );
        assertEquals( "false", config.getProperty( "hashFiles" ) );
    }

    @Test
    public void resolvesAliases()
        throws Exception
    {
        // The alias allData=true expands to several keys, here archiveNames true and
        // anonymizePaths false.
        Properties config = load( "allData=true\n" );
        assertEquals( "true", config.getProperty( "archiveNames" ) );
        assertEquals( "false", config.getProperty( "anonymizePaths" ) );

        // Keys set explicitly in the file win over the values the alias would give them.
        config = load( "allData=true\nanonymizePaths=true\nhashFiles=false\n" );
        assertEquals( "true", config.getProperty( "anonymizePaths" ) );
        assertEquals( "false", config.getProperty( "hashFiles" ) );
    }

}

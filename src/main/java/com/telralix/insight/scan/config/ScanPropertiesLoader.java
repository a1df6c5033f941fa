/*
 * Builds the scan configuration from a file, classpath defaults and alias expansion. Loading a
 * file overwrites keys that are already set. Defaults and aliases only fill keys that are still
 * unset, so values present before those calls win. Aliases turn one shorthand key into several
 * concrete keys, and targets marked with "!" get the inverted boolean.
 */
package com.telralix.insight.scan.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;

@Named
public class ScanPropertiesLoader
{

    private final Logger log;

    /**
     * Kept in insertion order. Because the first alias to set a key wins, "filenames" takes
     * precedence over "allData" for archiveNames and resourceNames.
     */
    private final Map<String, Collection<String>> aliases;

    @Inject
    public ScanPropertiesLoader( Logger logger )
    {
        this.log = logger;

        aliases = new LinkedHashMap<String, Collection<String>>();
        aliases.put( "anonymize", Arrays.asList( "anonymizePaths", "anonymizeArtifactIds" ) );
        aliases.put( "filenames", Arrays.asList( "archiveNames", "resourceNames" ) );
        // For example, allData=true sets the five data keys to true and both anonymize keys to
        // false.
        aliases.put( "allData",
                     Arrays.asList( "archiveNames", "resourceNames", "pomProperties", "fileSizes", "hashFiles",
                                    "!anonymizePaths", "!anonymizeArtifactIds" ) );
    }

    public void load( Properties config, File configFile )
        throws IOException
    {
        log.info( "Loading scan configuration from {}", configFile );
        // A missing file throws FileNotFoundException. Keys read from the file replace existing
        // values in config.
        FileInputStream is = new FileInputStream( configFile );
        try
        {
            config.load( is );
        }
        finally
        {
            is.close();
        }
    }

    public void loadDefaults( Properties config )
        throws IOException
    {
        // Every matching resource on the class path is merged in turn. A key from an earlier
        // resource is not overwritten by a later one.
        Enumeration<URL> en =
            getClass().getClassLoader().getResources( "META-INF/insight/configuration.properties" );
        while ( en.hasMoreElements() )
        {
            URL url = en.nextElement();
            log.debug( "Loading scan configuration defaults from {}", url );
            Properties defaults = new Properties();
            InputStream is = url.openStream();
            try
            {
                defaults.load( is );
            }
            finally
            {
                is.close();
            }
            merge( config, defaults );
        }
    }

    private void merge( Properties dominant, Properties recessive )
    {
        for ( Map.Entry<Object, Object> entry : recessive.entrySet() )
        {
            String key = entry.getKey().toString();
            // getProperty also sees the dominant object's own defaults, so those count as present.
            if ( dominant.getProperty( key ) == null )
            {
                dominant.setProperty( key, entry.getValue().toString() );
            }
        }
    }

    public void resolveAliases( Properties config )
    {
        for ( Map.Entry<String, Collection<String>> entry : aliases.entrySet() )
        {
            String checkValue = config.getProperty( entry.getKey() );
            if ( checkValue != null )
            {
                for ( String key : entry.getValue() )
                {
                    if ( key.startsWith( "!" ) )
                    {
                        key = key.substring( 1 );
                        if ( config.getProperty( key ) == null )
                        {
                            // parseBoolean is true only for "true" in any case. For example,
                            // allData=yes gives anonymizePaths=true, because "yes" parses as false
                            // and is then inverted.
                            config.setProperty( key, Boolean.toString( !Boolean.parseBoolean( checkValue ) ) );
                        }
                    }
                    else if ( config.getProperty( key ) == null )
                    {
                        // Copies the raw alias value without parsing it.
                        config.setProperty( key, checkValue );
                    }
                }
            }
        }
    }

}

/*
 * Fills a scan's summary with details about the client environment: scanner driver and version
 * from a bundled properties file, operating system, processor architecture, host name and IP
 * addresses, and selected JRE properties. Each value is set on a summary field and also copied
 * into the summary's client info. Every section except the scanner descriptor is switched by its
 * own configuration key. Read failures are logged, and the scan goes on with the other sections.
 */
package com.telralix.insight.scan.client;

import com.telralix.insight.scan.model.ScanConfiguration;
import com.telralix.insight.scan.model.ScanSummary;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;

@Named
public class DefaultClientScanner
    implements ClientScanner
{

    private final Logger log;

    @Inject
    public DefaultClientScanner( Logger logger )
    {
        this.log = logger;
    }

    public void scan( ClientScanRequest request )
    {
        // The request, its scan, and the scan's summary and configuration must be non-null, or a
        // NullPointerException follows.
        ScanSummary summary = request.getScan().getSummary();
        ScanConfiguration config = request.getScan().getConfiguration();

        // The scanner descriptor is recorded whatever the configuration holds.
        doScanner( summary );

        if ( config.getBoolean( true, "operatingSystem" ) )
        {
            doOperatingSystem( summary );
        }

        if ( config.getBoolean( true, "procArch" ) )
        {
            doProcessorArchitecture( summary );
        }

        if ( config.getBoolean( true, "ipAddresses" ) )
        {
            doIpAddresses( summary );
        }

        if ( config.getBoolean( true, "jreInfo" ) )
        {
            doJreInfo( summary );
        }
    }

    private void doScanner( ScanSummary summary )
    {
        // An absolute classpath path; if the resource is missing, a warning is logged and the
        // summary is left as it was.
        InputStream is = getClass().getResourceAsStream( "/com/telralix/insight/scan/scanner.properties" );
        if ( is == null )
        {
            log.warn( "Could not locate scanner descriptor" );
            return;
        }
        try
        {
            // The inner finally closes the stream even when load fails, and the outer catch logs
            // an IOException from either load or close.
            try
            {
                Properties props = new Properties();
                props.load( is );

                summary.setScannerDriver( props.getProperty( "driver" ) );
                summary.setScannerVersion( props.getProperty( "version" ) );

                summary.putClientInfo( "insight.scannerDriver", summary.getScannerDriver() );
                summary.putClientInfo( "insight.scannerVersion", summary.getScannerVersion() );
            }
            finally
            {
                is.close();
            }
        }
        catch ( IOException e )
        {
            log.warn( "Could not read scanner descriptor", e );
        }
    }

    private void doOperatingSystem( ScanSummary summary )
    {
        String name = System.getProperty( "os.name" );
        summary.setOperatingSystem( name );
        summary.putClientInfo( "os.name", name );
    }

    private void doProcessorArchitecture( ScanSummary summary )
    {
        String arch = System.getProperty( "os.arch" );
        summary.setProcessorArchitecture( arch );
        summary.putClientInfo( "os.arch", arch );
    }

    private void doIpAddresses( ScanSummary summary )
    {
        try
        {
            // If looking up the host name succeeds but resolving its addresses throws, the host
            // name stays set but no network.ipAddress entry is written.
            InetAddress local = InetAddress.getLocalHost();
            summary.setHostName( local.getHostName() );
            summary.putClientInfo( "network.hostName", summary.getHostName() );

            StringBuilder buffer = new StringBuilder( 128 );
            for ( InetAddress addr : InetAddress.getAllByName( local.getHostName() ) )
            {
                if ( !addr.isLoopbackAddress() )
                {
                    summary.addIpAddress( addr.getHostAddress() );
                    if ( buffer.length() > 0 )
                    {
                        buffer.append( "," );
                    }
                    buffer.append( addr.getHostAddress() );
                }
            }
            summary.putClientInfo( "network.ipAddress", buffer.toString() );
        }
        catch ( UnknownHostException e )
        {
            log.debug( "Could not determine IP address of localhost", e );
        }
    }

    private void doJreInfo( ScanSummary summary )
    {
        // Works on a copy, so removing keys does not touch the JVM's own system properties.
        Properties props = new Properties();
        props.putAll( System.getProperties() );
        for ( Iterator<Object> it = props.keySet().iterator(); it.hasNext(); )
        {
            String key = it.next().toString();
            // Keeps java.version and the java.vm., java.vendor., java.specification. and
            // java.runtime. families. For example, java.vm.name is kept, while java.home and the
            // bare java.vendor key are removed.
            if ( !key.equals( "java.version" ) && !key.startsWith( "java.vm." ) && !key.startsWith( "java.vendor." )
                && !key.startsWith( "java.specification." ) && !key.startsWith( "java.runtime." ) )
            {
                it.remove();
            }
        }
        summary.putClientInfo( props );
    }

}

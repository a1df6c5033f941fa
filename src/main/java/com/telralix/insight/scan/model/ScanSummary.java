/*
 * Holds plain fields for the scanner and host, a list of addresses and an ordered map of further
 * client details. All of them are filled through setters and adders and read back through getters,
 * which hand out the live collections.
 */
package com.telralix.insight.scan.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Details of the scanner and the client that a scan ran on.
 */
public class ScanSummary
{

    private String scannerDriver;

    private String scannerVersion;

    private String operatingSystem;

    private String processorArchitecture;

    private String hostName;

    /**
     * Kept in the order added; duplicate addresses are not filtered out.
     */
    private final List<String> ipAddresses = new ArrayList<String>();

    /**
     * Accepts <code>null</code> values.
     */
    private final Map<String, String> clientInfo = new LinkedHashMap<String, String>();

    public String getScannerDriver()
    {
        return scannerDriver;
    }

    public void setScannerDriver( String scannerDriver )
    {
        this.scannerDriver = scannerDriver;
    }

    public String getScannerVersion()
    {
        return scannerVersion;
    }

    public void setScannerVersion( String scannerVersion )
    {
        this.scannerVersion = scannerVersion;
    }

    public String getOperatingSystem()
    {
        return operatingSystem;
    }

    public void setOperatingSystem( String operatingSystem )
    {
        this.operatingSystem = operatingSystem;
    }

    public String getProcessorArchitecture()
    {
        return processorArchitecture;
    }

    public void setProcessorArchitecture( String processorArchitecture )
    {
        this.processorArchitecture = processorArchitecture;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName( String hostName )
    {
        this.hostName = hostName;
    }

    public List<String> getIpAddresses()
    {
        return ipAddresses;
    }

    public void addIpAddress( String ipAddress )
    {
        ipAddresses.add( ipAddress );
    }

    /**
     * Returns the live map, so callers see later puts and can change its contents. It iterates in
     * insertion order.
     */
    public Map<String, String> getClientInfo()
    {
        return clientInfo;
    }

    public void putClientInfo( String key, String value )
    {
        clientInfo.put( key, value );
    }

    /**
     * Copies every string key and value the properties hold, including those from their defaults,
     * and overwrites keys already present. Map order then follows the set that stringPropertyNames
     * returns, which has no defined order.
     */
    public void putClientInfo( Properties props )
    {
        for ( String key : props.stringPropertyNames() )
        {
            clientInfo.put( key, props.getProperty( key ) );
        }
    }

}

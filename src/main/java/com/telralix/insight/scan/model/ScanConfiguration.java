package com.telralix.insight.scan.model;

import java.util.Properties;

/**
 * The settings of a scan, as keys and string values.
 */
public class ScanConfiguration
    extends Properties
{

    private static final long serialVersionUID = 1L;

    /**
     * @return The key's value parsed as a boolean, or the default if the key is not set.
     */
    public boolean getBoolean( boolean defaultValue, String key )
    {
        String value = getProperty( key );
        return value != null ? Boolean.parseBoolean( value ) : defaultValue;
    }

}

package com.telralix.insight.scan.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps anonymization tokens back to the names they stand for, and holds work data that anonymizers sharing this
 * table keep between calls.
 */
public class ReverseLookupTable
{

    private final Map<String, String> anonymizations = new HashMap<String, String>();

    private final Map<String, Object> workData = new HashMap<String, Object>();

    public void addAnonymization( String anon, String name )
    {
        anonymizations.put( anon, name );
    }

    /**
     * @return The name that the token stands for, or <code>null</code> if the token is unknown.
     */
    public String lookupAnonymization( String anon )
    {
        return anonymizations.get( anon );
    }

    public void setWorkData( String key, Object value )
    {
        workData.put( key, value );
    }

    /**
     * @return The object stored under the key if it is an instance of the type, else <code>null</code>.
     */
    public Object getWorkData( String key, Class<?> type )
    {
        Object value = workData.get( key );
        return type.isInstance( value ) ? value : null;
    }

}

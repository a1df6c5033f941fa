package com.telralix.insight.scan.model;

/**
 * One item of a scan: a key that identifies it, the item's data and, in a diff scan, how it differs.
 */
public class ScanItem
{

    private String key;

    private String diffType;

    private String value;

    public String getKey()
    {
        return key;
    }

    public void setKey( String key )
    {
        this.key = key;
    }

    public String getDiffType()
    {
        return diffType;
    }

    public void setDiffType( String diffType )
    {
        this.diffType = diffType;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue( String value )
    {
        this.value = value;
    }

    /**
     * @return <code>true</code> if the other item's value differs from this one's.
     */
    public boolean isDifferent( ScanItem other )
    {
        return value == null ? other.getValue() != null : !value.equals( other.getValue() );
    }

}

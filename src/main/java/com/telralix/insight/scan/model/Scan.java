package com.telralix.insight.scan.model;

/**
 * A scan: its items, a summary of the client and the configuration it was made with.
 */
public class Scan
    extends ScanItemContainer
{

    private final ScanSummary summary = new ScanSummary();

    private final ScanConfiguration configuration = new ScanConfiguration();

    private String diffScanId;

    public ScanSummary getSummary()
    {
        return summary;
    }

    public ScanConfiguration getConfiguration()
    {
        return configuration;
    }

    /**
     * @return The id of the scan this one was diffed against, or <code>null</code> if this is no diff scan.
     */
    public String getDiffScanId()
    {
        return diffScanId;
    }

    public void setDiffScanId( String diffScanId )
    {
        this.diffScanId = diffScanId;
    }

    public boolean isDiffScan()
    {
        return diffScanId != null;
    }

}

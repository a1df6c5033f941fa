package com.telralix.insight.scan.client;

import com.telralix.insight.scan.model.Scan;

/**
 * DefaultClientScanner reads both the summary and the configuration of this scan, so the scan must
 * be set before scanning.
 */
public class ClientScanRequest
{

    /**
     * The scan to process.
     */
    private Scan scan;

    /**
     * Creates a new uninitialized scan request.
     */
    public ClientScanRequest()
    {
    }

    /**
     * Creates a new scan request for the specified scan.
     * 
     * @param scan The scan to process, may be <code>null</code>.
     */
    public ClientScanRequest( Scan scan )
    {
        setScan( scan );
    }

    /**
     * Gets the scan to process.
     * 
     * @return The scan to process or <code>null</code> if not set.
     */
    public Scan getScan()
    {
        return scan;
    }

    /**
     * Sets the scan to process.
     * 
     * @param scan The scan to process, may be <code>null</code>.
     */
    public void setScan( Scan scan )
    {
        this.scan = scan;
    }

}

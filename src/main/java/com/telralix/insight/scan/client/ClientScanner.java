package com.telralix.insight.scan.client;

/**
 * Fills client-side details into a scan. The request is used directly, so it must be non-null and
 * carry a scan.
 */
public interface ClientScanner
{

    /**
     * Performs the specified scan. Note that a scan might be (partially) updated in-place, e.g. previous scan items
     * might be replaced or new items might be added, but other items might be also deleted. Once this method returns,
     * only items that reflect changes must remain in the scan. The caller usually sets or modifies the timestamps in
     * the summary of the scan to indicate immediate changes but those might also be maintained by a post-processor.
     * 
     * @param request The scan to process, must not be <code>null</code>.
     */
    void scan( ClientScanRequest request );

}

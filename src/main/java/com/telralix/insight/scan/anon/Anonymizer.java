/*
 * Declares paired operations that hide names, slash-separated paths and artifact ids, and undo
 * them, with every mapping recorded in the given ReverseLookupTable so it can be reversed later.
 */
package com.telralix.insight.scan.anon;

import com.telralix.insight.scan.model.ReverseLookupTable;

/**
 * Hides sensitive information such as file names.
 */
public interface Anonymizer
{

    String anonymize( String path, ReverseLookupTable anonymizations );

    String anonymizePath( String path, ReverseLookupTable anonymizations );

    String anonymizeArtifactId( String artifactId, ReverseLookupTable anonymizations );

    /**
     * Maps a token back to its original name using the pairs recorded by the anonymize methods.
     */
    String restore( String path, ReverseLookupTable anonymizations );

    String restorePath( String path, ReverseLookupTable anonymizations );

    String restoreArtifactId( String artifactId, ReverseLookupTable anonymizations );

}

package com.telralix.insight.scan.model;

/**
 * Helps with artifact ids of the form groupId:artifactId[:...].
 */
public final class ArtifactId
{

    private ArtifactId()
    {
    }

    /**
     * Splits at ':' and keeps empty parts, so that joining the parts with ':' gives the same shape back.
     */
    public static String[] split( String artifactId )
    {
        return artifactId.split( ":", -1 );
    }

}

/*
 * Anonymizes names in two ways and reverses both through the pairs stored in a ReverseLookupTable.
 * The anonymize method gives each distinct non-empty name the next value of a StringSequence. The
 * sequence and a name-to-token map are kept in the table's work data, so a name maps to one token
 * per table. Artifact id parts are instead hashed with the HashUtils SHA1 digest. Path and
 * artifact id variants split the input, handle each part alone and rejoin with '/' or ':'. Every
 * change to the table happens while holding the table's lock.
 */
package com.telralix.insight.scan.anon;

import com.telralix.insight.scan.model.ArtifactId;
import com.telralix.insight.scan.model.ReverseLookupTable;
import com.telralix.insight.scan.util.HashUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

@Named
public class DefaultAnonymizer
    implements Anonymizer
{

    private static final String DIGESTER = HashUtils.SHA1;

    private static final String STRING_SEQUENCE = "stringSequence";

    /**
     * Work data key for the salt size passed to a newly created StringSequence; when absent, 0 is
     * used.
     */
    private static final String STRING_SEQUENCE_SALT = "stringSequenceSalt";

    /**
     * Work data key for the name-to-token map that makes repeated names reuse their first token.
     */
    private static final String EXISTING_MAPPINGS = "existingMappings";

    /**
     * Null or empty names are returned unchanged. With a null table the hash is still returned,
     * but it is not recorded and so cannot be restored.
     */
    private String hash( String name, ReverseLookupTable anonymizations )
    {
        if ( name != null && name.length() > 0 )
        {
            String anon = HashUtils.hash( name, DIGESTER );

            if ( anonymizations != null )
            {
                synchronized ( anonymizations )
                {
                    anonymizations.addAnonymization( anon, name );
                }
            }

            return anon;
        }

        return name;
    }

    public String anonymize( String name, ReverseLookupTable anonymizations )
    {
        // Unlike hash, a null table leaves the name unchanged.
        if ( anonymizations != null && name != null && name.length() > 0 )
        {
            synchronized ( anonymizations )
            {
                StringSequence sequence = (StringSequence) anonymizations.getWorkData( STRING_SEQUENCE, StringSequence.class );
                // The sequence is created lazily on first use and stored, so all later calls with
                // the same table continue the same sequence.
                if ( sequence == null )
                {
                   Integer saltSize = (Integer) anonymizations.getWorkData( STRING_SEQUENCE_SALT, Integer.class );
                    sequence = new StringSequence( saltSize != null ? saltSize.intValue() : 0 );
                    anonymizations.setWorkData( STRING_SEQUENCE, sequence );
                }
    
                @SuppressWarnings( "unchecked" )
                Map<String, String> existingMappings = (Map<String, String>) anonymizations.getWorkData( EXISTING_MAPPINGS, Map.class );
                if ( existingMappings == null )
                {
                    existingMappings = new HashMap<String, String>( 1024 );
                    anonymizations.setWorkData( EXISTING_MAPPINGS, existingMappings );
                }
    
                String anon = existingMappings.get( name );
                // Only a first-seen name draws a new token. For example, "a/b/a" becomes
                // "T1/T2/T1", where T1 and T2 are the first two sequence values.
                if ( anon == null )
                {
                    anon = sequence.next();
                    existingMappings.put( name, anon );
                    anonymizations.addAnonymization( anon, name );
                }
    
                return anon;
            }
        }

        return name;
    }

    public String anonymizePath( String path, ReverseLookupTable anonymizations )
    {
        if ( anonymizations != null && path != null )
        {
            StringBuilder buffer = new StringBuilder( 256 );
            // The limit of -1 keeps trailing empty parts. "/a/b/" splits into "", "a", "b", "",
            // and the empty parts pass through unchanged, so leading and trailing slashes survive.
            String[] parts = path.split( "\\/", -1 );
            for ( int i = 0; i < parts.length; i++ )
            {
                if ( i > 0 )
                {
                    buffer.append( '/' );
                }
                buffer.append( anonymize( parts[i], anonymizations ) );
            }
            return buffer.toString();
        }
        else
        {
            return path;
        }
    }

    public String anonymizeArtifactId( String artifactId, ReverseLookupTable anonymizations )
    {
        if ( artifactId == null )
        {
            return artifactId;
        }
        StringBuilder buffer = new StringBuilder( 256 );
        String[] parts = ArtifactId.split( artifactId );
        for ( int i = 0; i < parts.length; i++ )
        {
            if ( i > 0 )
            {
                buffer.append( ':' );
            }
            // Hashing makes a part map to the same value across tables; empty parts stay empty.
            buffer.append( hash( parts[i], anonymizations ) );
        }
        return buffer.toString();

    }

    public String restore( String anon, ReverseLookupTable anonymizations )
    {
        if ( anonymizations != null && anon != null && anon.length() > 0 )
        {
            String name = anonymizations.lookupAnonymization( anon );

            // Tokens the table does not know, such as path parts that were never anonymized, are
            // returned as they are.
            return name != null ? name : anon;
        }

        return anon;
    }

    public String restorePath( String path, ReverseLookupTable anonymizations )
    {
        if ( anonymizations != null && path != null )
        {
            StringBuilder buffer = new StringBuilder( 256 );
            String[] parts = path.split( "\\/", -1 );
            for ( int i = 0; i < parts.length; i++ )
            {
                if ( i > 0 )
                {
                    buffer.append( '/' );
                }
                buffer.append( restore( parts[i], anonymizations ) );
            }
            return buffer.toString();
        }
        else
        {
            return path;
        }
    }

    public String restoreArtifactId( String artifactId, ReverseLookupTable anonymizations )
    {
        // A null table returns the id unchanged here, even though anonymizeArtifactId hashes
        // without one.
        if ( anonymizations == null || artifactId == null )
        {
            return artifactId;
        }
        StringBuilder buffer = new StringBuilder( 256 );
        String[] parts = ArtifactId.split( artifactId );
        for ( int i = 0; i < parts.length; i++ )
        {
            if ( i > 0 )
            {
                buffer.append( ':' );
            }
            buffer.append( restore( parts[i], anonymizations ) );
        }
        return buffer.toString();
    }

}

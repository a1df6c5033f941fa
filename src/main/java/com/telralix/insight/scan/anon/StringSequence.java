package com.telralix.insight.scan.anon;

import java.util.Random;

/**
 * Hands out short tokens that are unique within the sequence: a counter in base 36 behind a salt of random
 * characters from [0-9a-z], drawn once when the sequence is created.
 */
public class StringSequence
{

    private final String salt;

    private long counter;

    /**
     * @param saltSize The number of salt characters, 0 for none.
     */
    public StringSequence( int saltSize )
    {
        Random random = new Random();
        StringBuilder buffer = new StringBuilder( saltSize );
        for ( int i = 0; i < saltSize; i++ )
        {
            buffer.append( Character.forDigit( random.nextInt( 36 ), 36 ) );
        }
        salt = buffer.toString();
    }

    public String next()
    {
        return salt + Long.toString( counter++, 36 );
    }

}

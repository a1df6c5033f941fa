/*
 * Builds small old and new scans, some with nested containers, and runs the diff. Then checks the
 * entries it leaves in the new scan, plus the exceptions thrown for missing and duplicate keys.
 */
package com.telralix.insight.scan.diff;

import static org.junit.Assert.assertEquals;

import com.telralix.insight.scan.model.Scan;
import com.telralix.insight.scan.model.ScanItem;
import com.telralix.insight.scan.model.ScanItemContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ScanDiffCreatorTest
{

    private static ScanItem item( String key, String value )
    {
        ScanItem item = new ScanItem();
        item.setKey( key );
        item.setValue( value );
        return item;
    }

    private static <T extends ScanItemContainer> T fill( T container, ScanItem... items )
    {
        for ( ScanItem item : items )
        {
            container.addItem( item );
        }
        return container;
    }

    private static ScanItemContainer nested( String key, ScanItem... items )
    {
        ScanItemContainer container = fill( new ScanItemContainer(), items );
        container.setKey( key );
        return container;
    }

    /**
     * Lists each entry as type, key and value, then sorts the list, so the assertions do not
     * depend on entry order.
     */
    private static List<String> describe( ScanItemContainer container )
    {
        List<String> result = new ArrayList<String>();
        for ( ScanItem item : container.getItems() )
        {
            result.add( item.getDiffType() + " " + item.getKey() + "=" + item.getValue() );
        }
        Collections.sort( result );
        return result;
    }

    @Test
    public void computesDiff()
        throws Exception
    {
        Scan oldScan = fill( new Scan(), item( "same", "1" ), item( "changed", "2" ), item( "gone", "3" ),
                             nested( "dir", item( "x", "1" ), item( "y", "2" ) ), item( "retyped", "5" ) );
        Scan newScan = fill( new Scan(), item( "same", "1" ), item( "changed", "9" ), item( "new", "4" ),
                             nested( "dir", item( "x", "1" ), item( "y", "3" ) ), nested( "retyped" ) );

        new ScanDiffCreator().computeDiff( oldScan, "old-id", newScan );

        assertEquals( "old-id", newScan.getDiffScanId() );
        // Equal items are dropped. A changed leaf becomes a remove with a null value plus an add
        // with its new value. A leaf that turns into a container gives a remove and an add. The
        // container dir, holding a changed child, becomes one change entry whose value is null.
        assertEquals( Arrays.asList( "add changed=9", "add new=4", "add retyped=null", "change dir=null",
                                     "remove changed=null", "remove gone=null", "remove retyped=null" ),
                      describe( newScan ) );
        // Relies on dir being the third entry of the unsorted list. Inside it, x is equal and
        // dropped, while y gives a remove and an add.
        assertEquals( Arrays.asList( "add y=3", "remove y=null" ),
                      describe( (ScanItemContainer) newScan.getItems().get( 2 ) ) );
    }

    @Test( expected = ScanDiffException.class )
    public void missingKeyThrows()
        throws Exception
    {
        // A null key in the new scan makes the diff throw.
        new ScanDiffCreator().computeDiff( new Scan(), "old-id", fill( new Scan(), item( null, "1" ) ) );
    }

    @Test( expected = ScanDiffException.class )
    public void duplicateOldKeyThrows()
        throws Exception
    {
        // Two old items sharing a key also make it throw.
        new ScanDiffCreator().computeDiff( fill( new Scan(), item( "a", "1" ), item( "a", "2" ) ), "old-id", new Scan() );
    }

}

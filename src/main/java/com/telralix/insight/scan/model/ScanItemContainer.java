package com.telralix.insight.scan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan item whose members are items in turn; a diff compares them one level down.
 */
public class ScanItemContainer
    extends ScanItem
{

    private final List<ScanItem> items = new ArrayList<ScanItem>();

    /**
     * @return The live list of members, which callers may modify.
     */
    public List<ScanItem> getItems()
    {
        return items;
    }

    public void addItem( ScanItem item )
    {
        items.add( item );
    }

}

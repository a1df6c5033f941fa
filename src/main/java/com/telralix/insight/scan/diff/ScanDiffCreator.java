package com.telralix.insight.scan.diff;

import com.telralix.insight.scan.model.Scan;
import com.telralix.insight.scan.model.ScanItem;
import com.telralix.insight.scan.model.ScanItemContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Computes the differences between two scans and produces a new scan with dedicated diff information.
 */
public final class ScanDiffCreator
{
	/**
	 * Creates a new diff scan for the specified input scans. This method ensures that the resulting diff scan will only
	 * contain items that are actually different among both scans and will indicate how they actually differ. For
	 * scalar items, the diff scan will contain the new data, hence these items can be used without consulting the old
	 * scan. For vector items, the diff scan will contain only those members with altered data, hence consuming code
	 * needs to consult the old scan for unchanged members.
	 * 
	 * @param oldScan The old scan, must not be <code>null</code> and must not be a diff scan itself.
	 * @param oldScanId The id of the old scan, must not be <code>null</code>.
	 * @param newScan The new scan, must not be <code>null</code>, must not be a diff scan itself and will be modified
	 *            in-place as the diff scan.
	 * @throws ScanDiffException If the diff scan couldn't be constructed.
	 */
	public void computeDiff(Scan oldScan, String oldScanId, Scan newScan) throws ScanDiffException
	{
		// These checks run only with assertions enabled. Otherwise the preconditions go unchecked.
		assert oldScanId != null;
		assert oldScan != null;
		assert newScan != null;
		assert !oldScan.isDiffScan();
		assert !newScan.isDiffScan();

		newScan.setDiffScanId(oldScanId);

		diffOneLevel(oldScan, newScan);
	}

	/**
	 * Returns whether anything differs at this level or below. Unchanged new items are removed, so
	 * newOne ends up holding only adds, changes and remove placeholders.
	 */
	private boolean diffOneLevel(ScanItemContainer oldOne, ScanItemContainer newOne) throws ScanDiffException
	{
		boolean hasChanges = false;

		// first, create & populate map from key to old scan
		Map<String, ScanItem> oldItems = new HashMap<String, ScanItem>(oldOne.getItems().size() * 3 / 2);
		for (ScanItem item : oldOne.getItems())
		{
			String key = item.getKey();
			if (key == null)
			{
				throw new ScanDiffException("Missing key for old scan item " + item + " in " + oldOne);
			}
			// A duplicate key would make matching ambiguous, so it aborts the whole diff.
			if (oldItems.put(key, item) != null)
			{
				throw new ScanDiffException("Ambiguous key for old scan item " + item + " in " + oldOne);
			}
		}

		// iterate through new scan, comparing it to old items
		Iterator<? extends ScanItem> it = newOne.getItems().iterator();
		while (it.hasNext())
		{
			ScanItem newItem = it.next();
			String key = newItem.getKey();
			if (key == null)
			{
				throw new ScanDiffException("Missing key for new scan item " + newItem + " in " + newOne);
			}

			ScanItem oldItem = oldItems.get(key);
			if (oldItem == null)
			{
				hasChanges = true;
				newItem.setDiffType("add");
			}
			else if (!oldItem.getClass().equals(newItem.getClass()))
			{
				// On a type change or a changed scalar, the item is marked add and the old entry
				// stays in oldItems. The same key therefore also gets a remove placeholder below.
				hasChanges = true;
				newItem.setDiffType("add");
			}
			else if ((oldItem instanceof ScanItemContainer && diffOneLevel((ScanItemContainer) oldItem, (ScanItemContainer) newItem))
					|| oldItem.isDifferent(newItem))
			{
				hasChanges = true;
				// The recursion above has already pruned this container's unchanged members, even
				// when isDifferent decides the outcome.
				if (oldItem instanceof ScanItemContainer)
				{
					// real diff
					newItem.setDiffType("change");
					oldItems.remove(key);
				}
				else
				{
					// complete new item
					newItem.setDiffType("add");
				}
			}
			else
			{
				// no diff
				it.remove();
				// Removing the entry here keeps unchanged keys out of the remove placeholders.
				oldItems.remove(key);
			}
		}

		// iterate through remaining old items and add placeholder for removal
		if (!oldItems.isEmpty())
		{
			hasChanges = true;
			// Placeholders carry only the key and the diff type. Their order follows HashMap
			// iteration, so it is unspecified.
			for (String key : oldItems.keySet())
			{
				ScanItem remove = new ScanItem();
				remove.setDiffType("remove");
				remove.setKey(key);
				newOne.addItem(remove);
			}
		}

		return hasChanges;
	}
}

package com.telralix.insight.scan.diff;

/**
 * Signals error to create scan diffs.
 */
public class ScanDiffException
		extends Exception
{
	/**
	 * a generated serial version UID
	 */
	private static final long serialVersionUID = -1679160030475206342L;

	/**
	 * Thrown by ScanDiffCreator when a scan item's key is missing or duplicated.
	 */
	public ScanDiffException( String message )
	{
		super( message );
	}

	public ScanDiffException( String message, Throwable cause )
	{
		super( message, cause );
	}
}

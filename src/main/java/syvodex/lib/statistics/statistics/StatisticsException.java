/*
 * Checked exception carrying a message about missing or invalid input.
 */
package syvodex.lib.statistics.statistics;

public class StatisticsException extends Exception
{
	public StatisticsException(String errorMessage)
	{
	  super(errorMessage);
	}
}

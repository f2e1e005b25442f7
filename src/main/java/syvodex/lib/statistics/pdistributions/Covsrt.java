/*
 * Rearranges a square matrix in place: rows and columns from mfit up are zeroed, then, scanning j
 * downward, the row and column of each j flagged in ia are swapped with slot k, which starts at
 * mfit-1 and falls.
 */
package syvodex.lib.statistics.pdistributions;

public class Covsrt
{
	public Covsrt ()
	{
	}
	
	public void covsrt (double[][] covar,
			                int ma,
			                boolean[] ia,
			                int mfit)
	{
		int i;
		int j;
		int k;
		double temp;
		
		for (i=mfit; i<ma; i++)
			for (j=0; j<=i; j++)
				covar[i][j] = covar[j][i] = 0.0;
		k=mfit-1;
		for (j=ma-1; j >= 0; j--)
		{
			if (ia[j] == true)
			{
				for (i=0; i<ma; i++)
				{
					temp = covar[i][k];
					covar[i][k] = covar[i][j];
					covar[i][j] = temp;
				}
				for (i=0; i<ma; i++)
				{
					temp = covar[k][i];
					covar[k][i] = covar[j][i];
					covar[j][i] = temp;
				}
				k--;
			}
		}
	}
}

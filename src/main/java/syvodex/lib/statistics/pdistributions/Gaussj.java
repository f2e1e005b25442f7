/*
 * Solves linear systems in place by Gauss-Jordan elimination with full pivoting. On return, the
 * n-by-n matrix a holds its inverse and the n-by-m matrix b holds the solutions for its m
 * right-hand columns. ipiv marks the columns already used as pivots. indxr and indxc record each
 * pivot's row and column, so the row swaps made to bring pivots onto the diagonal can be undone at
 * the end.
 */
package syvodex.lib.statistics.pdistributions;

public class Gaussj {

	public Gaussj() {
	}

	public void gaussj(double a[][], int n, double b[][], int m) {
		int indxc[] = new int[n];
		int indxr[] = new int[n];
		int ipiv[] = new int[n];
		int i = 0, icol = 0, irow = 0;
		for (int j = 0; j < n; j++)
			ipiv[j] = 0;

		for (i = 0; i < n; i++) {
			double big = 0.0D;
			for (int j = 0; j < n; j++)
				if (ipiv[j] != 1) {
					for (int k = 0; k < n; k++)
						if (ipiv[k] == 0)
							if (Math.abs(a[j][k]) >= big) {
								big = Math.abs(a[j][k]);
								irow = j;
								icol = k;
							}

				}
			ipiv[icol]++;
			if (irow != icol) {
				for (int l = 0; l < n; l++) {
					double dum = a[irow][l];
					a[irow][l] = a[icol][l];
					a[icol][l] = dum;
				}

				for (int l = 0; l < m; l++) {
					double dum = b[irow][l];
					b[irow][l] = b[icol][l];
					b[icol][l] = dum;
				}

			}
			indxr[i] = irow;
			indxc[i] = icol;
			// A zero pivot, even after choosing the largest remaining entry, means the matrix is
			// singular.
			if (a[icol][icol] == 0.0D)
				throw new IllegalArgumentException(
						"gaussj: Singular Matrix");
			double pivinv = 1.0D / a[icol][icol];
			a[icol][icol] = 1.0D;
			for (int l = 0; l < n; l++)
				a[icol][l] *= pivinv;

			for (int l = 0; l < m; l++)
				b[icol][l] *= pivinv;

			for (int ll = 0; ll < n; ll++)
				if (ll != icol) {
					double dum = a[ll][icol];
					a[ll][icol] = 0.0D;
					for (int l = 0; l < n; l++)
						a[ll][l] -= a[icol][l] * dum;

					for (int l = 0; l < m; l++)
						b[ll][l] -= b[icol][l] * dum;

				}

		}

		// Undoing the swaps as column swaps, in reverse order, restores the column order of the
		// inverse.
		for (int l = n - 1; l >= 0; l--)
			if (indxr[l] != indxc[l]) {
				for (int k = 0; k < n; k++) {
					double dum = a[k][indxr[l]];
					a[k][indxr[l]] = a[k][indxc[l]];
					a[k][indxc[l]] = dum;
				}

			}

	}

}

/*
 * Standard normal distribution (mean 0, variance 1) offered through a public wrapper that forwards
 * every call to a private serializable implementation. The implementation holds one internal
 * normal distribution built with mean 0 and variance 1. Exact probabilities, density, moments and
 * the inverse searches go to that instance, and its other exceptions and errors come back as
 * ReferencedServiceException. The Estimation methods, convertToSND and random sampling never touch
 * that instance. They use a closed-form polynomial tail approximation, a z-score formula and a sum
 * of twelve uniform draws.
 */
package syvodex.lib.statistics.pdistributions;

import java.io.Serializable;

// Common operations on the standard normal random variable.
public class StandardNormalProbabilityDistribution implements Serializable {
	/**
	 * Delegate that receives every public call. It is assigned in the constructor, so it is
	 * non-null on any object that was built without an exception.
	 */
	private StandardNormalProbabilityDistributionImplementation reference = null;
	
	// Constructor	
	public StandardNormalProbabilityDistribution () throws ReferencedServiceException {
		// Building the delegate creates the internal mean 0, variance 1 distribution. A failure
		// there reaches the caller as ReferencedServiceException, and no object is produced.
		reference = new StandardNormalProbabilityDistributionImplementation ();
	}

	// Public methods:
	public double probability (double a, double b) throws ReferencedServiceException {
		// Exact values come from the internal distribution, which may fail and so declares the
		// checked exception.
		return reference.probability (a, b);
	}
	public double probabilityDown (double t) throws ReferencedServiceException {
		return reference.probabilityDown (t);
	}
	public double probabilityUp (double t) throws ReferencedServiceException {
		return reference.probabilityUp (t);
	}
	/**
	 * The Estimation methods use only the polynomial approximation and not the internal
	 * distribution, so they declare no checked exception.
	 */
	public double probabilityEstimation (double a, double b) {
		return reference.probabilityEstimation (a, b);	
	}
	public double probabilityDownEstimation (double t) {
		return reference.probabilityDownEstimation (t);	
	}
	public double probabilityUpEstimation (double t) {
		return reference.probabilityUpEstimation (t);	
	}
	public double densityFunction (double x) throws ReferencedServiceException {
		return reference.densityFunction (x);	
	}
	public double getMean () throws ReferencedServiceException {
		return reference.getMean ();	
	}
	public double getVariance () throws ReferencedServiceException {
		return reference.getVariance ();	
	}
	/**
	 * Pure z-score arithmetic that does not consult the internal distribution, so any mean and
	 * variance may be passed whatever this object's own parameters are.
	 */
	public double convertToSND (double mean, double variance, double x) throws NormalProbabilityDistributionException {
		return reference.convertToSND (mean, variance, x);	
	}
	/**
	 * The inverse lookups pass the internal distribution's NormalProbabilityDistributionException
	 * through unchanged. Other failures arrive as ReferencedServiceException.
	 */
	public double inverse (double probability) throws NormalProbabilityDistributionException, ReferencedServiceException {
		return reference.inverse (probability);	
	}
	public double inverse (double probability, double desiredPrecision, int fastSearchLimit) throws NormalProbabilityDistributionException, ReferencedServiceException {
		return reference.inverse (probability, desiredPrecision, fastSearchLimit);
	}
	public double inverseFromValue (double probability, double round) throws NormalProbabilityDistributionException, ReferencedServiceException {	
		return reference.inverseFromValue (probability, round);
	}
	public double inverseAroundMean (double probability) throws NormalProbabilityDistributionException, ReferencedServiceException {	
		return reference.inverseAroundMean (probability);
	}
	/**
	 * Sampling calls Math.random directly rather than the internal distribution.
	 */
	public double getRandomValue () {
		return reference.getRandomValue ();
	}
	public double[] getRandomValues (int n) throws NormalProbabilityDistributionException	{
		return reference.getRandomValues (n);
	}
		
	// Inner class with the actual implementation of the service.
	private static class StandardNormalProbabilityDistributionImplementation implements Serializable {
		/**
		 * Internal distribution fixed at mean 0 and variance 1. Every exact probability, density,
		 * moment and inverse query is forwarded to it.
		 */
		private NormalProbabilityDistributionInternal npd = null;
		
		// Constructor
		public StandardNormalProbabilityDistributionImplementation () throws ReferencedServiceException {
			// The arguments 0 and 1 are what make every forwarded query a standard normal one.
			npd = createNormalProbabilityDistributionInstance (0, 1);
		}
			
		// Methods for access to the other services.
		private NormalProbabilityDistributionInternal createNormalProbabilityDistributionInstance (double mean, double variance) throws ReferencedServiceException {
			// Creates a new instance of the normal distribution and returns it.
			NormalProbabilityDistributionInternal instance; 
			// A NormalProbabilityDistributionException from construction is caught first and
			// becomes a ReferencedServiceException carrying its toString text. The general
			// Exception handler below therefore only sees other types.
			try {
				instance = new NormalProbabilityDistributionInternal (mean, variance);
			}
			catch (NormalProbabilityDistributionException gpde) {
				throw new ReferencedServiceException (gpde.toString ());
			}
			catch (Exception ex) {
				// An exception that is already a ReferencedServiceException is rethrown as it is.
				// Anything else is wrapped with its String.valueOf text, so callers see one
				// checked type.
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				// Errors are also turned into ReferencedServiceException, so they reach the caller
				// as the declared checked type.
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
			return instance;
		}
		private void removeNormalProbabilityDistributionInstance (NormalProbabilityDistributionInternal instance) throws ReferencedServiceException {
			try {
				instance = null;
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
					
		// Population with the standard normal distribution.
		public double probabilityEstimation (double a, double b) {
			double result;
			// Opposite signs put the interval across 0, so the areas from 0 to |a| and from 0 to
			// |b| add. For a = -1 and b = 2 this gives about 0.3413 + 0.4772 = 0.8185.
			if (a * b < 0) {
				result =  estimate (a) + estimate (b);
			}
			else {
				// Both ends are on the same side of 0, so the nearer area is subtracted from the
				// farther one. For a = -2 and b = -1 this gives 0.4772 - 0.3413 = 0.1359. A zero
				// endpoint makes the product zero and lands here, contributing an area near 0.
				if (a <  0) {
					result =  estimate (a) - estimate (b);
				}
				else {
					result =  estimate (b) - estimate (a);
				}
			}
			return result;
		}
		public double probabilityDownEstimation (double t) {
			double result;
			// Below 0 the lower tail is half the mass minus the area up to |t|, and above 0 it is
			// half plus that area. So t = -1 gives 0.5 - 0.3413 = 0.1587 and t = 1 gives 0.8413.
			if (t < 0) {
				result = 0.5 - estimate (t);
			}
			else { 
				result = 0.5 + estimate (t);
			}
			return result;
		}
		public double probabilityUpEstimation (double t) {
			double result;
			// Mirror of probabilityDownEstimation, so the two results for the same t sum to 1. For
			// example, t = 1 gives 0.1587.
			if (t < 0) {
				result = 0.5 + estimate (t);
			}
			else { 
				result = 0.5 - estimate (t);
			}
			return result;
		}
		public double probability (double a, double b) throws ReferencedServiceException {	
			try {
				// Any exception from the internal call is passed on as ReferencedServiceException,
				// unwrapped if it already is one. The same handling is repeated in each forwarding
				// method below.
				return npd.probability (a, b);
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
		public double probabilityDown (double t) throws ReferencedServiceException {	
			try {
				return npd.probabilityDown (t);	
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
		public double probabilityUp (double t) throws ReferencedServiceException {
			try {
				return npd.probabilityUp (t);	
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
		public double densityFunction (double x) throws ReferencedServiceException {
			try {
				return npd.densityFunction (x);	
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
		public double getMean () throws ReferencedServiceException {
			try {
				return npd.getMean ();
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}	
		}
		public double getVariance () throws ReferencedServiceException {
			try {
				return npd.getVariance ();	
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}

		// Population with a normal distribution.
		public double convertToSND (double mean, double variance, double x) throws NormalProbabilityDistributionException {
			// Zero variance would divide by zero; a negative one is let through and gives NaN.
			if (variance == 0) throw new NormalProbabilityDistributionException ("The variance must not be equal with zero.");
			// The divisor is the standard deviation. For example mean 10, variance 4, x 14 gives
			// (14 - 10) / 2 = 2.
			return (x - mean) / Math.sqrt (variance);
		}
				
		// Private helper functions, not part of the public interface.
		private double estimate (double z) {
			// Polynomial approximation of the normal tail, phi(|z|) * P(y) with the fixed
			// coefficients p1..p5 below; the result is the area between 0 and |z|, Phi(|z|) - 0.5.
			if (z < 0) z = -z;
			double y =  1 / (1 + 0.2316419 * z);
			double p5 =  1.330274429; double p4 = -1.821255978; double p3 =  1.781477937; double p2 = -0.356563782; double p1 =  0.31938153;
			// At z = 0 y is 1, and the coefficients sum to about 1.2533. Times Ndash(0) ≈ 0.3989
			// that is about 0.5, so the result is near 0, as an area of zero width should be.
			return ( 0.5 - Ndash (z) * (p1 * y + p2 * Math.pow (y, 2) + p3 * Math.pow (y, 3) + p4 * Math.pow (y, 4) + p5 * Math.pow (y, 5)));
		}
		/**
		 * Standard normal density 1/sqrt(2π)·e^(-z²/2). Ndash(0) is about 0.3989, and the value is
		 * the same for z and -z.
		 */
		private double Ndash (double z) {
			return Math.pow (2 * Math.PI ,-0.5) * Math.exp (-Math.pow (z, 2) / 2);
		}
		
		// Approximation functions
		public double inverse (double probability) throws NormalProbabilityDistributionException, ReferencedServiceException {
			try {
				return npd.inverse (probability);
			}
			catch (NormalProbabilityDistributionException gpdeIS) {
				// Unlike the constructor path, the inverse methods let this exception through
				// unwrapped. Only other exceptions and errors are converted.
				throw gpdeIS;
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
		public double inverse (double probability, double desiredPrecision, int fastSearchLimit) throws NormalProbabilityDistributionException, ReferencedServiceException {
			try {
				return npd.inverse (probability, desiredPrecision, fastSearchLimit);
			}
			catch (NormalProbabilityDistributionException gpdeIS) {
				throw gpdeIS;
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
		public double inverseFromValue (double probability, double round) throws NormalProbabilityDistributionException, ReferencedServiceException {
			try {
				return npd.inverseFromValue (probability, round);
			}
			catch (NormalProbabilityDistributionException gpdeIS) {
				throw gpdeIS;
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
		public double inverseAroundMean (double probability) throws NormalProbabilityDistributionException, ReferencedServiceException {
			try {
				return npd.inverseAroundMean (probability);
			}
			catch (NormalProbabilityDistributionException gpdeIS) {
				throw gpdeIS;
			}
			catch (Exception ex) {
				if (ex instanceof ReferencedServiceException) throw (ReferencedServiceException)ex;
				else throw new ReferencedServiceException ("Exception caught while accessing another Java Class Library class. Nested exception is: " + String.valueOf (ex));			
			}
			catch (Error er) {
				throw new ReferencedServiceException ("An unexpected Error occured while accessing another Java Class Library class. Nested error is: " + String.valueOf (er));			
			}
		}
		
		// Drawing samples of size 1 from an unbounded population.
		public double getRandomValue () {
			double result;
			try	{
				// Takes the single element from getRandomValues, which throws only for a count
				// below 1.
				result = getRandomValues (1) [0];
			}
			catch (Exception ex) {
				// No exception is thrown; the result is NaN instead.
				result = Double.NaN;
			}
			return result;
		}
		public double [] getRandomValues (int n) throws NormalProbabilityDistributionException {
			// Zero or negative counts are rejected before the array is allocated.
			if (n < 1) throw new NormalProbabilityDistributionException ("You must choose a strictly positive interger number of random numbers.");
			double [] result = new double [n]; double sum;
			for (int i = 0; i <= n-1; i++) {
				// Starting at -6 and adding twelve Math.random draws from [0, 1) gives mean 0 and
				// variance 12 · 1/12 = 1. The result is an approximately normal value confined to
				// [-6, 6).
				sum = -6;
				for (int j = 0; j < 12; j++) sum = sum + Math.random ();
				result [i] = sum;
			} 
			return result;
		}
	}
}

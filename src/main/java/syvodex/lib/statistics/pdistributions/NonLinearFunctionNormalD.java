package syvodex.lib.statistics.pdistributions;

/**
 * <p> Function used in combination with NonLinearModel to get the best fit of a function defined as:
 * <code> 1 / ( w Sqrt(2 Pi)) * Exp( -1/2 * sqr( (x - mu) / w ) )</code>.
 * @see NonLinearModel, NonLinearFunctionBasis
 */
public class NonLinearFunctionNormalD implements NonLinearFunctionBasis{

    public NonLinearFunctionNormalD(){
    }


    /**
     * The values of the derivatives in the given point and the value of the
     * function at the given point, put on the last position in the vector.
     * @param x point where the function is to be evaluated
     * @param parametri the parameters of the function (mu and w)
     * @return a vector containing the values of the derivatives with respect
     * to the parameters followed by the value of the equation in the given
     * point (as a function of the parameters)
     */
    public double[] getValueAt(double x,double[] parametri){
        // parametri[0]=m (mu)
        // parametri[1]=Sigma
        double[] retur=new double[3];
        // The derivative with respect to mu is the density times (x-mu)/w^2.
        retur[0]=1/(parametri[1]*Math.sqrt(2*Math.PI))*Math.exp((-0.5)*sqr((x-parametri[0])/parametri[1]))*((x-parametri[0])/(parametri[1]*parametri[1]));
        // The last factor is sqr(x-mu)/w^3.
        retur[1]=-1*(1/(parametri[1]*parametri[1]*Math.sqrt(2*Math.PI)))*Math.exp((-0.5)*sqr((x-parametri[0])/parametri[1]))+1/(parametri[1]*Math.sqrt(2*Math.PI))*Math.exp((-0.5)*sqr((x-parametri[0])/parametri[1]))*(sqr(x-parametri[0])/(parametri[1]*parametri[1]*parametri[1]));
        // The density value goes at index 2, after the derivatives, for a basis with two
        // parameters.
        retur[2]=1/(parametri[1]*Math.sqrt(2*Math.PI))*Math.exp((-0.5)*sqr((x-parametri[0])/parametri[1]));
        return (retur);
    }


    /*
     * The square of a number.
     */
    private double sqr(double x){
        return x*x;
    }
}

package syvodex.lib.statistics.pdistributions;

/**
 * <p> Function used in combination with NonLinearModel to get the best fit of a function defined as:
 * <code> 1 / ( x w Sqrt(2 Pi)) * Exp( -1/2 * sqr( (ln(x) - mu) / w ) )</code>.
 * <p>ln denotes the natural logarithm function
 * @see NonLinearModel, NonLinearFunctionBasis
 */
public class NonLinearFunctionLognormalD implements NonLinearFunctionBasis{

    public NonLinearFunctionLognormalD(){
    }


    /**
     * The values of the derivatives in the given point and the value of the
     * function at the given point, put on the last position in the vector.
     * @param x point where the function is to be evaluated (must be a strictly positive number)
     * @param parameters the parameters of the function (mu and w)
     * @return a vector containing the values of the derivatives with respect
     * to the parameters followed by the value of the equation in the given
     * point (as a function of the parameters)
     */
    public double[] getValueAt(double x,double[] parameters){
        // parameters[0]=m (mu)
        // parameters[1]=Sigma
        double[] values=new double[3];
        // Zero is rejected too, since log(0) and a division by 0 would follow.
        if(x<=0)
            throw new IllegalArgumentException("The variable x must be a strictly positive number");
        else{
            // The derivative with respect to mu is the density times (log(x) - mu)/w^2.
            values[0]=1/(parameters[1]*Math.sqrt(2*Math.PI)*x)*Math.exp((-0.5)*sqr((Math.log(x)-parameters[0])/parameters[1]))*((Math.log(x)-parameters[0])/(parameters[1]*parameters[1]));
            // The last factor is sqr(log(x)-mu)/w^3.
            values[1]=-1*(1/(parameters[1]*parameters[1]*Math.sqrt(2*Math.PI)*x))*Math.exp((-0.5)*sqr((Math.log(x)-parameters[0])/parameters[1]))+1/(parameters[1]*Math.sqrt(2*Math.PI)*x)*Math.exp((-0.5)*sqr((Math.log(x)-parameters[0])/parameters[1]))*(sqr(Math.log(x)-parameters[0])/(parameters[1]*parameters[1]*parameters[1]));
            // The model value is placed last at index 2, after the two derivatives, as
            // NonLinearModel expects.
            values[2]=1/(parameters[1]*Math.sqrt(2*Math.PI)*x)*Math.exp((-0.5)*sqr((Math.log(x)-parameters[0])/parameters[1]));
            return (values);
        }
    }


    /*
     * The square of a number.
     */
    private double sqr(double x){
        return x*x;
    }
}

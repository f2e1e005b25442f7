/*
 * Reads every command-line argument as a number and prints the mean, median and sample standard
 * deviation from one BasicStatistics over them. It then passes the count, mean and deviation to
 * StudentConfidence to print a 95% interval for the mean.
 */
import syvodex.lib.statistics.hypothesis.StudentConfidence;
import syvodex.lib.statistics.statistics.BasicStatistics;

/** A caller's use of the library: summary statistics and a 95% Student interval of the numbers given. */
public class Example {

    public static void main(String[] args) throws Exception {
        double[] data = new double[args.length];
        for (int i = 0; i < args.length; i++) {
            // A non-numeric argument throws NumberFormatException here, before anything is
            // printed.
            data[i] = Double.parseDouble(args[i]);
        }
        BasicStatistics stats = new BasicStatistics(data);
        double mean = stats.arithmeticMean();
        double sd = stats.sampleStdDeviation();
        System.out.println("mean = " + mean);
        System.out.println("median = " + stats.median());
        System.out.println("sample std deviation = " + sd);
        double[] interval = new StudentConfidence().meanConfidence(data.length, mean, sd, 95);
        System.out.println("95% interval for the mean = [" + interval[0] + ", " + interval[1] + "]");
    }
}

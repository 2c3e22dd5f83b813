/*
 * Vector and angle helpers over four-element arrays whose index 3 holds the magnitude of the first
 * three; the vector methods write that magnitude back so later divisions by [3] use current
 * lengths.
 */
package unnamed;

final class MathUtils {
	/**
	 * Moves ang by whole multiples of pi2 toward [0, pi2): with pi2 = 2π, -1 becomes about 5.28.
	 */
	static double wrapAngle(double ang, double pi2) {
		double n = pi2;
		double a = ang-n*Math.floor(ang/n);

		if (a < 0) {
			a += n;
		}

		return a;
	}

	/**
	 * Arctangent of x/y with y as divisor; y of zero gives π/2 for positive x, else 3π/2, even
	 * when x is zero.
	 */
	static double atan2Safe(double x, double y)
	{
		if (y==0)
		{
			if (x>0)
			{
				return Math.PI/2;
			}
			else
			{
				return 3*Math.PI/2;
			}
		}
		else
		{
			if (y>0)
			{
				return Math.atan(x/y);
			}
			else
			{
				return Math.atan(x/y)+Math.PI;
			}
		}
	}

	static void vectorMagnitude(double[] a) {
		a[3] = Math.sqrt(a[0]*a[0]+a[1]*a[1]+a[2]*a[2]);
	}

	static void vectorSubtract(double[] a, double[] b, double[] c) {
		for(int x=0;x<3;x++) {
			c[x] = a[x]-b[x];
		}

		vectorMagnitude(c);
	}

	static void vectorNegate(double[] a, double[] b) {
		for(int x=0;x<3;x++) {
			b[x] = a[x]*-1;
		}
		b[3] = a[3]*Math.abs(-1);
	}

	static double angleBetween(double[] a, double[] b) {
		vectorMagnitude(a);
		vectorMagnitude(b);
		return Math.acos(dotProduct(a,b)/(a[3]*b[3]));
	}

	static double dotProduct(double[] a, double[] b) {
		return a[0]*b[0]+a[1]*b[1]+a[2]*b[2];
	}

	static double toDegrees(double r) {
		return r * 180.0/Math.PI;
	}
}

/*
 * Static constants: -6, -12 and -18 degrees in radians, plus a fixed square root.
 */
package unnamed;

final class TwilightConstants {
	static final double sqrtMu = Math.sqrt(0.005530438215158448);
	static final double twilight6Rad =  Math.toRadians(-6);
	static final double twilight12Rad =  Math.toRadians(-12);
	static final double twilight18Rad =  Math.toRadians(-18);
}

/*
 * One shared instance, obtained through create(); SignalCollector hands it to dbf as that
 * constructor's first argument.
 */
package unnamed;

import javax.annotation.Nullable;

/** Factory that returns null. */
public final class NullFactory implements fdd {
	private static final NullFactory INSTANCE = new NullFactory();

	public static NullFactory create() {
		return INSTANCE;
	}

	@Override
	@Nullable
	public final Object a() {
		return null;
	}
}

/*
 * Lets an animator drive a PointF property with one Float fraction: each set maps the fraction to
 * a point along a Path and forwards that point.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

final class PathAnimatorProperty<T> extends Property<T, Float> {

	private final Property<T, PointF> property;
	private final PathMeasure measure;

	private final float length;
	private final float[] position = new float[2];
	private final PointF point = new PointF();

	private float fraction;

	PathAnimatorProperty(Property<T, PointF> property, Path path) {
		super(Float.class, property.getName());
		this.property = property;

		this.measure = new PathMeasure(path, false);
		// Length is measured once here; set later multiplies it by the fraction, so for a length
		// of 200, a value of 0.25 reads the point 50 units along.
		this.length = measure.getLength();
	}

	@Override
	public Float get(T object) {
		return fraction;
	}

	@Override
	public void set(T object, Float value) {
		this.fraction = value;

		measure.getPosTan(length * value, position, null);
		point.x = position[0];
		point.y = position[1];

		property.set(object, point);
	}

}

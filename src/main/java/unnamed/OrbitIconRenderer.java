/*
 * Draws a north-polar map icon: latitude 90 at the centre, latitude 0 on the ring, longitude 0
 * straight up and increasing clockwise. render() creates a fresh maskBitmap of size pixels and
 * draws, in order, the labels, the ring, an inner circle, a crosshair, the sunlit track with a
 * glow and a direction chevron, and finally the small dot and ring bitmaps. All steps share one
 * Paint, and each step leaves its style, colour and width for the next, so the call order decides
 * how later shapes look. drawTrack also writes startTime and endTime, which callers read after
 * render().
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.google.android.gms.maps.model.LatLng;
import com.talnotor.iss.exceptions.DrawingException;

import java.util.ArrayList;

/**
 * Renders a polar plot icon into maskBitmap, with a ring, a crosshair, four labels and the
 * sunlit stretch of the track, plus small dot and ring bitmaps. Set size, points and position
 * before calling render().
 */
public final class OrbitIconRenderer {
	/**
	 * Edge length in pixels of the square maskBitmap. It must be positive before render(), because
	 * Bitmap.createBitmap rejects zero.
	 */
	public int size;

	public float strokeScale;

	public float centerScale;

	public Bitmap dotBitmap;

	public Bitmap ringBitmap;

	public int firstIndex = -1;

	public int lastIndex = -1;

	/**
	 * Timestamps of the first point and the closing point of the drawn sunlit run, written by
	 * drawTrack. They keep their old values when no track is drawn.
	 */
	public long startTime = 0;

	public long endTime = 0;

	/**
	 * TrackPoint elements in track order, and drawTrack casts each one. Null or empty skips the
	 * track.
	 */
	public ArrayList points = null;

	public TrackPoint currentPoint = null;

	/**
	 * Must be non-null for the track to be drawn. It is also quoted in the error report when
	 * drawing the track fails.
	 */
	public LatLng position = null;

	private Context context;

	/**
	 * Replaced by a new bitmap on every render(), not cleared.
	 */
	public Bitmap maskBitmap;
	/** The view's size, and the rectangles it draws the bitmaps with. */
	public int width;
	public int height;
	public Rect srcRect = new Rect();
	public Rect destRect = new Rect();

	/**
	 * Ring radius in pixels, set by render() and read by every draw helper, so those helpers
	 * depend on render() having set it first.
	 */
	public float radius;

	/**
	 * Scratch bounds reused by each label helper, recreated on every render().
	 */
	public Rect textBounds;
	public Rect tempBounds;

	private String labelMain;
	private String labelBottom;

	private int labelColor;
	private int secondaryColor;
	private int ringColor;
	private int trackColor;
	private int dotColor;
    private String labelLeft;
    private String labelRight;

    public OrbitIconRenderer(Context context) {
		this.context = context;
        loadColors(context);
    }

	public final void render() {
		// Reloaded on each render, so colours come from the context's current resources, as do the
		// label strings read below.
		loadColors(this.context);

		labelMain = this.context.getString(R.string.iss_name);
		labelBottom = this.context.getString(R.string.latitude_axis_label);
		labelRight = this.context.getString(R.string.north);
		labelLeft = this.context.getString(R.string.south);

		textBounds = new Rect();
		tempBounds = new Rect();

        maskBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);

        Paint paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        paint.setAntiAlias(true);

		float pixelDensity = context.getResources().getDisplayMetrics().density;
		float xCenter;
		float yCenter;
		float bottomLabelTextSize;

		float textMainSize = pixelDensity * 30;
		paint.setTextSize(textMainSize);
		// Only the first character is measured, at 30dp rather than the 18dp used to draw the
		// label. Its height becomes the margin left outside the ring for the labels.
		paint.getTextBounds(labelMain, 0, 1, textBounds);

		// size / 2 is integer division, so a size of 401 puts the centre at 200.
		xCenter = size / 2;
		yCenter = size / 2;
		radius = (size / 2) - textBounds.height();

		float strokeThin = pixelDensity * 5;
		float strokeThick = pixelDensity * 14;

		// The labels are drawn while the Paint still has its default FILL style. drawRing later
		// switches it to STROKE.
		drawTopLabel(canvas, paint, pixelDensity, xCenter, yCenter);

		bottomLabelTextSize = pixelDensity * 14;
		drawBottomLabel(canvas, paint, pixelDensity, xCenter, yCenter, bottomLabelTextSize);

        // strokeThick doubles as the text size, so both side labels use 14dp text.
        drawRightLabel(canvas, paint, pixelDensity, xCenter, yCenter, strokeThick);

        drawLeftLabel(canvas, paint, pixelDensity, xCenter, yCenter, strokeThick);

		drawRing(canvas, paint, xCenter, yCenter, strokeThin);

		// drawDot inherits STROKE style and ring colour from drawRing, so it draws an outlined
		// circle. Swapping these two calls would change that.
		drawDot(canvas, paint, xCenter, yCenter, strokeThin);

		drawHorizontalLine(canvas, paint, xCenter, yCenter);

		drawVerticalLine(canvas, paint, xCenter, yCenter);

        // Any exception while drawing the track is reported with the position and window times
        // instead of propagating. The parts already drawn stay, and the two small bitmaps are
        // still built.
        try {
            drawTrack(canvas, paint, pixelDensity, xCenter, yCenter, strokeThin);
        }catch(Exception ex) {
            ErrorReporter2.report(new DrawingException("lat:" + position.latitude + " lng: " + position.longitude + " start: " + startTime + " end: " + endTime));
        }

        buildDotBitmap(paint, pixelDensity);
		buildRingBitmap(paint, pixelDensity);
    }

	private void buildRingBitmap(Paint paint, float pixelDensity) {
		float strokeWidth = 2 * pixelDensity;

		paint.setStrokeWidth(strokeWidth);

		int pxSize = Math.round(16 * pixelDensity);
		ringBitmap = Bitmap.createBitmap(pxSize, pxSize, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(ringBitmap);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(dotColor);
		// The radius is half the 16dp edge minus 1dp, so the 2dp stroke, centred on the path, just
		// meets the border. For example, density 2 gives a 32px bitmap, radius 14 and a 4px stroke
		// reaching 16.
		canvas.drawCircle(pxSize / 2, pxSize / 2, pxSize / 2 - pixelDensity * 1, paint);
	}

	private void buildDotBitmap(Paint paint, float pixelDensity) {
		int pxSize = Math.round(10 * pixelDensity);
		dotBitmap = Bitmap.createBitmap(pxSize, pxSize, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(dotBitmap);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(dotColor);
		// Fills a circle touching the edges, and integer halving drops the odd pixel. For example,
		// density 1.5 gives a 15px bitmap with centre and radius 7.
		canvas.drawCircle(pxSize / 2, pxSize / 2, pxSize / 2, paint);
	}

	private void drawTrack(Canvas canvas, Paint paint, double pixelDensity, float xCenter, float yCenter, float strokeThin) {
        double highestLatitude = -1000;
        int index = 0;
        int highestIndex = 0;
		// Nothing is drawn, and startTime and endTime stay unchanged, unless points has entries
		// and position is set.
		if (points != null && points.size() > 0 && position != null) {
			// Skip points below 10 or in shadow, then take the sunlit run above 10;
			// remember where the value first stops rising.
			while (index < points.size() && ((TrackPoint) points.get(index)).latitude < 10) {

				// Example: latitudes 5, 20, 35, 40, 38, 30, 8 with all but the first sunlit. The
				// first loop stops at index 1, the sunlit run starts there, and 20, 35 and 40
				// raise the maximum. Then 38 sets highestIndex to 4, and the run ends at index 6
				// because 8 is below 10.
				if (highestIndex == 0) {
					if (highestLatitude < ((TrackPoint) points.get(index)).latitude) {
						highestLatitude = ((TrackPoint) points.get(index)).latitude;
					} else {
						highestIndex = index;
					}
				}
				++index;
			}

			while (index < points.size() && !((TrackPoint) points.get(index)).sunlit) {

				if (highestIndex == 0) {
					if (highestLatitude < ((TrackPoint) points.get(index)).latitude) {
						highestLatitude = ((TrackPoint) points.get(index)).latitude;
					} else {
						highestIndex = index;
					}
				}
				++index;
			}

			// The first sunlit point after the leading low and dark points. Drawing and startTime
			// begin here.
			int transitionIndex = index;

			// The run needs latitude strictly above 10, so a point at exactly 10 ends it.
			while (index < points.size() && ((TrackPoint) points.get(index)).sunlit && ((TrackPoint) points.get(index)).latitude > 10) {

				if (highestIndex == 0) {
					if (highestLatitude < ((TrackPoint) points.get(index)).latitude) {
						highestLatitude = ((TrackPoint) points.get(index)).latitude;
					} else {
						highestIndex = index;
					}
				}
				++index;
			}

			int endIndex = index;

			// A run that reaches the end of the list ends on its last point.
			if (endIndex >= points.size()) {
				endIndex = points.size() - 1;
			}
			// When every point was skipped, transitionIndex equals the list size and is pulled
			// back to the last point, so no segment is drawn and startTime equals endTime.
			if (transitionIndex > endIndex) {
				transitionIndex = endIndex;
			}

			// A highestIndex still at 0 means latitude never stopped rising, so the chevron goes
			// on the start point of the last segment.
			if (highestIndex == 0) {
				highestIndex = endIndex - 1;
			}

			// A peak found before the run is moved to the run's first point, so the chevron lands
			// on a drawn segment.
			if (highestIndex < transitionIndex) {
				highestIndex = transitionIndex;
			}

			startTime = ((TrackPoint) points.get(transitionIndex)).timestamp;
			// endTime comes from the point at endIndex, normally the first point after the run. The
			// segment loop also reads that point as the end of its last segment.
			endTime = ((TrackPoint) points.get(endIndex)).timestamp;

			paint.setColor(trackColor);
			// The track line is a third of the thin stroke; for example, density 3 gives a 15px
			// thin stroke and a 5px track.
			paint.setStrokeWidth(strokeThin / 3.0f);

			// The glow copies the track paint, then takes a fixed translucent blue, a 10px width
			// not scaled by density and a 15px normal blur. Each segment is drawn twice, plain and
			// then glow.
			Paint paint2 = new Paint();
			paint2.set(paint);
			paint2.setColor(Color.argb(235, 74, 138, 255));
			paint2.setStrokeWidth(10f);
            paint2.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));

			index = transitionIndex;
			// The loop reads index + 1, which stays inside the list because endIndex is at most
			// size - 1.
			while (index < endIndex) {
				double longitude1 = ((TrackPoint) points.get(index)).longitude;
				double longitude2 = ((TrackPoint) points.get(index + 1)).longitude;
				double latitude1 = ((TrackPoint) points.get(index)).latitude;
				double latitude2 = ((TrackPoint) points.get(index + 1)).latitude;

				// Longitude 0 maps to angle -π/2, straight up on the y-down canvas, and angles
				// grow clockwise; for example, longitude 90 points right.
				double theta1 = (Math.PI * longitude1 / 180) - ((Math.PI) / 2);
				double theta2 = (Math.PI * longitude2 / 180) - ((Math.PI) / 2);

				// The distance from the centre falls linearly with latitude: 90 at the centre, 45
				// at radius / 2, 0 on the ring. With radius 150, latitude 60 gives 50.
				double r1 = (radius) * ((90 - latitude1) / 90);
				double r2 = (radius) * ((90 - latitude2) / 90);

				float x1 = xCenter + ((float) (r1 * Math.cos(theta1)));
				float y1 = yCenter + ((float) (r1 * Math.sin(theta1)));

				float x2 = xCenter + ((float) (r2 * Math.cos(theta2)));
				float y2 = yCenter + ((float) (r2 * Math.sin(theta2)));

				canvas.drawLine(x1, y1, x2, y2, paint);

				canvas.drawLine(x1, y1, x2, y2, paint2);


				// On the segment starting at highestIndex, two 9dp strokes from its start point
				// form a chevron.
				if (index == highestIndex) {
					double deltaX = (double) x1 - x2;
					double deltaY = (double) y1 - y2;
					// The angle points from the second point back to the first. The strokes at
					// ±45° from it open backwards, so the chevron's tip faces the direction of
					// travel.
					double rad = Math.atan2(deltaY, deltaX);

					float x3 = (float) x1;
					float y3 = (float) y1;

					x1 = (float) (x3 + (Math.cos(rad - Math.PI / 4) * (pixelDensity * 9)));
					y1 = (float) (y3 + (Math.sin(rad - Math.PI / 4) * (pixelDensity * 9)));

					canvas.drawLine(x3, y3, x1, y1, paint);

					x1 = (float) (x3 + (Math.cos(rad + Math.PI / 4) * (pixelDensity * 9)));
					y1 = (float) (y3 + (Math.sin(rad + Math.PI / 4) * (pixelDensity * 9)));

					canvas.drawLine(x3, y3, x1, y1, paint);
				}

				++index;
			}
		}
	}

	/**
	 * Uses whatever colour and width the Paint holds. In render() that is the ring colour at
	 * drawDot's half-thin stroke.
	 */
	private void drawHorizontalLine(Canvas canvas, Paint paint, float xCenter, float yCenter) {
		canvas.drawLine(xCenter - radius, yCenter, xCenter + radius, yCenter, paint);
	}

	private void drawVerticalLine(Canvas canvas, Paint paint, float xCenter, float yCenter) {
		canvas.drawLine(xCenter, yCenter - radius, xCenter, yCenter + radius, paint);
	}

	/**
	 * A circle at radius / 2, which is the latitude-45 line of the projection drawTrack uses.
	 */
	private void drawDot(Canvas canvas, Paint paint, float xCenter, float yCenter, float strokeThin) {
		paint.setStrokeWidth(strokeThin / 2.0f);
		canvas.drawCircle(xCenter, yCenter, radius / 2, paint);
	}

	private void drawRing(Canvas canvas, Paint paint, float xCenter, float yCenter, float strokeThin) {
		paint.setStrokeWidth(strokeThin);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(ringColor);
		canvas.drawCircle(xCenter, yCenter, radius, paint);
	}

	private void drawTopLabel(Canvas canvas, Paint paint, float pixelDensity, float xCenter, float yCenter) {
		float textSize = pixelDensity * 18;
		paint.setTextSize(textSize);

		paint.setColor(labelColor);

		paint.getTextBounds(labelMain, 0, 1, textBounds);
		int lableMainTextWidth = textBounds.width();

		// Offsets by half the first character's width, the only part getTextBounds measures here.
		float xStart = xCenter - (lableMainTextWidth / 2);
		int textTopPadding = 6;
		// The baseline sits 6dp above the top of the ring, inside the margin render() reserved.
		float y2 = (yCenter - (radius) - textTopPadding * pixelDensity) ;

		canvas.drawText(labelMain, xStart, y2, paint);
	}

    private void drawLeftLabel(Canvas canvas, Paint paint, float pixelDensity, float xCenter, float yCenter, float textSize) {
        paint.setTextSize(textSize);

        paint.setColor(secondaryColor);

        paint.getTextBounds(labelLeft, 0, 1, textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();

        // The text ends 6dp left of the ring. Adding half the first character's height to the
        // baseline, using integer halving, centres it on the horizontal axis.
        float xStart = xCenter - radius - textWidth - 6 * pixelDensity;
        float yStart = yCenter + textHeight / 2;

        canvas.drawText(labelLeft, xStart, yStart, paint);
    }

    private void drawRightLabel(Canvas canvas, Paint paint, float pixelDensity, float xCenter, float yCenter, float textSize) {
		paint.setTextSize(textSize);

		paint.setColor(secondaryColor);

        paint.getTextBounds(labelRight, 0, 1, textBounds);
		int textHeight = textBounds.height();

		// Starts 6dp right of the ring, mirroring drawLeftLabel.
		float xStart = xCenter + radius + 6 * pixelDensity;
		float yStart = yCenter + textHeight / 2;

		canvas.drawText(labelRight, xStart, yStart, paint);
	}

	private void drawBottomLabel(Canvas canvas, Paint paint, float pixelDensity, float xCenter, float yCenter, float bottomLabelTextSize) {
		paint.setTextSize(bottomLabelTextSize);

		paint.setColor(secondaryColor);

		paint.getTextBounds(labelBottom, 0, 1, textBounds);
		int labelBottomTextWidth = textBounds.width();
		int labelBottomTextHeight = textBounds.height();

		float xStart = xCenter - (labelBottomTextWidth / 2);
		// The baseline is one text height plus 6dp below the ring, so the glyph top sits about 6dp
		// under it.
		float yStart = yCenter + radius + labelBottomTextHeight + 6 * pixelDensity;

		canvas.drawText(labelBottom, xStart, yStart, paint);
	}
    /**
     * Main label colour is parsed from a literal and the others come from resources. ringColor
     * ends as the literal assigned last, not the resource colour.
     */
    private void loadColors(Context context) {
        this.labelColor = Color.parseColor("#FF3A19");
        this.secondaryColor = context.getResources().getColor(R.color.iss_grey);
        this.ringColor = context.getResources().getColor(R.color.grey_lighter2);
        this.trackColor = context.getResources().getColor(R.color.iss_orange);
        this.dotColor = context.getResources().getColor(R.color.iss_red);
        this.ringColor = 0xFF808080;
    }

    /**
     * Mutates and returns the given Rect so the call can be used inline. It allocates nothing.
     */
    public static Rect setRect(Rect r, int l, int t, int rt, int b) {
		r.left = l;
		r.top = t;
		r.right = rt;
		r.bottom = b;
		return r;
	}
}

/*
 * Supplies Google Maps overlay tiles drawn from weather imagery. getTile builds one url per
 * ";"-separated template and reuses the tile's saved bitmap if its last download was within three
 * hours; otherwise it downloads, trying the templates in random order. The bitmap is drawn at
 * about half opacity onto a 256×256 canvas and returned as PNG bytes, and any failure returns
 * null. The download time of each tile is kept in preferences and its bitmap in storage, both
 * under the key from tileKey.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WeatherTileProvider implements TileProvider {
	
	private String[] urlTemplates;
	Context context;
	private Paint tilePaint;
	
	public WeatherTileProvider(Context context) {
		
		this.tilePaint = new Paint();
		
		this.context = context.getApplicationContext();
		// Each template is a format string filled with zoom, x and y in that order, e.g.
		// "%d/%d/%d" with z=3, x=4, y=2 gives "3/4/2".
		this.urlTemplates = PreferencesHelper.getWeatherOverlayTilesUrl(this.context).split(";");
		
		// Alpha 127 out of 255, just under half opacity.
		this.tilePaint.setAlpha((int) Math.round(127.49999999999999));
	}
	
	@Override
	public final Tile getTile(int x, int y, int z) {

		final URL[] urls = buildTileUrls(x, y, z);
		final long last_time_retrieved = PreferencesHelper.getLong2(context, "last_time_weather_tile_retrieved_" + tileKey(x, y, z));

		// 3 × 60 × 1000 × 60 = 10,800,000 ms, i.e. three hours since this tile's last successful
		// download.
		final boolean retrieve = (System.currentTimeMillis() - last_time_retrieved) > 3 * 60 * 1000 * 60;

		ByteArrayOutputStream stream = null;

		try {

			Bitmap tileBitmap;
			if (retrieve) {
				//
				// Attempt to download from internet
				Logger.log("WeatherLayer", "Tiles expired. Retrieving from internet... " + tileKey(x, y, z));
				tileBitmap = fetchTileBitmap(x, y, z, urls);
			}
			else {
				//
				// Attempt to find saved bitmap from directory
				Logger.log("WeatherLayer", "Retrieving from cache... " + tileKey(x, y, z));
				tileBitmap = ThumbnailSaver.loadBitmap(context, tileKey(x, y,z));

				if (tileBitmap == null) {
					//
					// Attempt to download from internet if there is no saved bitmap
					Logger.log("WeatherLayer", "Cache not found. Retriving from internet... " + tileKey(x, y, z));
					tileBitmap = fetchTileBitmap(x, y, z, urls);
				}
			}

			// The source is drawn at the top-left without scaling, so a larger image is cropped
			// and a smaller one leaves transparent space.
			final Bitmap resizedTile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(resizedTile);
			canvas.drawBitmap(tileBitmap, 0, 0, tilePaint);

			stream = new ByteArrayOutputStream();
			resizedTile.compress(Bitmap.CompressFormat.PNG, 100, stream);
			final byte[] bitmapdata = stream.toByteArray();
			return new Tile(256, 256, bitmapdata);
		}
		catch (Exception e) {
			Logger.log("WeatherLayer", "error retrieving tiles: \n" + e.toString());
			e.printStackTrace();
			return null;
		}
		finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Each url is tried once in shuffled order, stopping at the first that decodes; an IOException
	 * on any url ends the loop and reaches getTile, and if none decodes a NullPointerException
	 * does.
	 */
	private Bitmap fetchTileBitmap(int x, int y, int z, URL[] urls) throws IOException, NullPointerException {

		final int numTries = urls.length;

		final List<Integer> list = new ArrayList<>();
		for (int i = 0; i < numTries; i++) {
			list.add(i);
		}
		Collections.shuffle(list);
		int[] intArray = ListUtils.toIntArray(list);

		URL url;
		Bitmap bitmap = null;
		for (int anIntArray : intArray) {
			url = urls[anIntArray];
			Logger.log("WeatherLayer", "Retrieving url: " + url);

			final URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
			final InputStream is = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}

			if (bitmap != null) {
				// The timestamp and saved copy are written only after a successful decode. Saving
				// runs off this thread, on a copy, since the save recycles what it wrote.
				PreferencesHelper.saveLong(context, "last_time_weather_tile_retrieved_" + tileKey(x, y, z), System.currentTimeMillis());
				final Bitmap tileBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
				AsyncTask.execute(new Runnable() {
					@Override
					public void run() {
						ThumbnailSaver.saveBitmap(context, tileBitmap, tileKey(x, y, z), Bitmap.CompressFormat.PNG);
					}
				});
				break;
			}
			Logger.log("WeatherLayer", "No bitmap found from internet");
		}

		if (bitmap == null) {
			throw new NullPointerException();
		}
		return bitmap;
	}

	/**
	 * E.g. x=4, y=2, z=3 gives "tile4_2_3".
	 */
	static String tileKey(int x, int y, int z) {
		return "tile" + x + "_" + y + "_" + z;
	}

	private URL[] buildTileUrls(int x, int y, int zoom) {
		try {
			URL[] urls = new URL[urlTemplates.length];
			for(int i = 0; i < urlTemplates.length; i++) {
				urls[i] = new URL(String.format(urlTemplates[i], zoom, x, y));
			}
			return urls;
		} catch (MalformedURLException e) {
			// Thrown from outside getTile's try block and not an Exception, so a bad template
			// reaches the map's caller instead of yielding null.
			throw new AssertionError(e);
		}
	}
}

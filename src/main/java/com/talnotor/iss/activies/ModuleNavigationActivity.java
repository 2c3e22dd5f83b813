/*
 * Shows a street-view panorama at the panorama id passed as the "data" extra, with handlers that
 * zoom, pan, tilt, report the position or step to the neighbouring link nearest the camera
 * bearing. The panorama field is filled asynchronously by the ready callback, so each handler
 * first calls isPanoramaReady, which shows a toast and stops while the field is still null. Each
 * camera move copies the current zoom, tilt and bearing, changes one of them and animates for as
 * many milliseconds as zoomSeekBar's progress.
 */
package com.talnotor.iss.activies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.talnotor.iss.R;

import unnamed.Singleton;

public class ModuleNavigationActivity extends AppCompatActivity {

    private StreetViewPanorama panorama;
    private SeekBar zoomSeekBar;
    private ImageButton backButton;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_navigation);

        // Get Data
        Intent intent = getIntent();
        intent.getStringExtra("name");
        intent.getStringExtra("description");
        final String data = intent.getStringExtra("data");

        zoomSeekBar = (SeekBar) findViewById(R.id.zoomSeekBar);
        backButton = (ImageButton)findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Get the StreetViewPanoramaFragment.
        SupportStreetViewPanoramaFragment streetViewPanoramaFragment =
                (SupportStreetViewPanoramaFragment)
                        getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama);

        // Register a listener to get the panorama to interact with.
        OnStreetViewPanoramaReadyCallback callback =
                new OnStreetViewPanoramaReadyCallback() {
                    @Override
                    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                        ModuleNavigationActivity.this.panorama = panorama;
                        // The id is applied only when savedInstanceState is null, so a recreated
                        // activity does not reset the position to the extra.
                        if (savedInstanceState == null) {
                            // Sets the default view
                            ModuleNavigationActivity.this.panorama.setPosition(data);
                        }
                    }
                };

        // Registration of the ready callback must happen on the main thread; the check throws when
        // called from any other thread.
        Preconditions.checkMainThread("getStreetViewPanoramaAsync() must be called on the main thread");
        SupportStreetViewPanoramaFragment.b fragmentDelegate = streetViewPanoramaFragment.a;
        if (fragmentDelegate.a != null) {
            fragmentDelegate.a.a(callback);
            return;
        }
        // Not created yet: keep the callback until the panorama is available
        fragmentDelegate.d.add(callback);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition( R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }


    /** Checks whether the panorama is ready; if not, an error message is shown to the user.
     *
     * @return true if the panorama is ready, false otherwise
     */
    private boolean isPanoramaReady() {
        if (panorama == null) {
            Toast.makeText(this, R.string.panorama_not_ready, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Zooms the panorama in.
     */
    public void onZoomIn(View view) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanorama localpanorama = panorama;
        StreetViewPanoramaCamera.Builder builder = new StreetViewPanoramaCamera.Builder();
        // Zoom steps by 0.5 while tilt and bearing are copied unchanged; the seek bar supplies the
        // duration, so progress 0 jumps at once.
        builder.zoom = (this.panorama.getCamera().zoom + 0.5f);
        builder.tilt = this.panorama.getCamera().tilt;
        builder.bearing = this.panorama.getCamera().bearing;
        localpanorama.animateTo(builder.build(), getSeekProgress());
    }

    /**
     * Zooms the panorama out.
     */
    public void onZoomOut(View view) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanorama localpanorama = panorama;
        StreetViewPanoramaCamera.Builder builder = new StreetViewPanoramaCamera.Builder();
        // Same as zooming in but steps by -0.5; no lower bound is applied here.
        builder.zoom = (this.panorama.getCamera().zoom - 0.5f);
        builder.tilt = this.panorama.getCamera().tilt;
        builder.bearing = this.panorama.getCamera().bearing;
        localpanorama.animateTo(builder.build(), getSeekProgress());
    }

    /**
     * Pans the panorama to the left.
     */
    public void onPanLeft(View view) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanorama localpanorama = panorama;
        StreetViewPanoramaCamera.Builder builder = new StreetViewPanoramaCamera.Builder();
        builder.zoom = this.panorama.getCamera().zoom;
        builder.tilt = this.panorama.getCamera().tilt;
        // Bearing moves 30 degrees counter-clockwise and is not wrapped, so 10 becomes -20.
        builder.bearing = (this.panorama.getCamera().bearing - 30);
        localpanorama.animateTo(builder.build(), getSeekProgress());
    }

    /**
     * Pans the panorama to the right.
     */
    public void onPanRight(View view) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanorama localpanorama = panorama;
        StreetViewPanoramaCamera.Builder builder = new StreetViewPanoramaCamera.Builder();
        builder.zoom = this.panorama.getCamera().zoom;
        builder.tilt = this.panorama.getCamera().tilt;
        // Bearing moves 30 degrees clockwise, also unwrapped, so 350 becomes 380.
        builder.bearing = (this.panorama.getCamera().bearing + 30);
        localpanorama.animateTo(builder.build(), getSeekProgress());
    }

    /**
     * Tilts the camera up.
     */
    public void onPanUp(View view) {
        if (!isPanoramaReady()) {
            return;
        }
        float tilt = this.panorama.getCamera().tilt;
        tilt += 30.0f;
        // Tilt is capped at 90, so 75 + 30 = 105 is limited to 90.
        if (tilt > 90.0f) {
            tilt = 90.0f;
        }
        StreetViewPanorama localpanorama = panorama;
        StreetViewPanoramaCamera.Builder builder = new StreetViewPanoramaCamera.Builder();
        builder.zoom = this.panorama.getCamera().zoom;
        builder.tilt = tilt;
        builder.bearing = this.panorama.getCamera().bearing;
        localpanorama.animateTo(builder.build(), getSeekProgress());
    }

    /** Tilts the camera down. */
    public void onPanDown(View view) {
        if (!isPanoramaReady()) {
            return;
        }
        float tilt = this.panorama.getCamera().tilt;
        tilt -= 30.0f;
        // Tilt is floored at -90, so -70 - 30 = -100 becomes -90.
        if (tilt < -90.0f) {
            tilt = -90.0f;
        }
        StreetViewPanorama localpanorama = panorama;
        StreetViewPanoramaCamera.Builder builder = new StreetViewPanoramaCamera.Builder();
        builder.zoom = this.panorama.getCamera().zoom;
        builder.tilt = tilt;
        builder.bearing = this.panorama.getCamera().bearing;
        localpanorama.animateTo(builder.build(), getSeekProgress());
    }

    /**
     * Displays the panorama's current position in a Toast.
     */
    public void onRequestPosition(View view) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaLocation position = panorama.getLocation();
        // A null location shows no toast.
        if (position != null) {
            Toast.makeText(view.getContext(), position.position.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves to the link whose bearing is closest to the camera's bearing.
     */
    public void onMovePosition(View view) {
        if (!isPanoramaReady()) {
            return;
        }
        StreetViewPanoramaLocation mPanoramaViewPosition = panorama.getLocation();
        StreetViewPanoramaCamera camera = panorama.getCamera();
        if ((mPanoramaViewPosition != null) && (mPanoramaViewPosition.links != null)
                && (mPanoramaViewPosition.links.length > 0)) {
            StreetViewPanoramaLink closestLink = mPanoramaViewPosition.links[0];
            // Starts at 360, above any angleDistance result (at most 180), so the first link
            // always takes its place.
            float closest = 360;
            float offsetAngle = camera.bearing;
            StreetViewPanoramaLink link;
            StreetViewPanoramaLink[] linksArray = mPanoramaViewPosition.links;
            int linksLength = linksArray.length;

            for (int n = 0; n < linksLength; n++) {
                link = linksArray[n];
                float distance = angleDistance(offsetAngle, link.bearing);
                // The strict comparison keeps the earlier link on ties.
                if (closest > distance) {
                    closest = distance;
                    closestLink = link;
                }
            }

            // Jumps to the chosen neighbour by its panorama id.
            panorama.setPosition(closestLink.panoId);
        }
    }

    /**
     * Helper method indicating how close two angles each represented by a float are. Values are
     * positive and in the interval [0 180]. Note that this is the minimum distance regardless of
     * direction.
     *
     * @param a represents an angle in degrees
     * @param b represents an angle in degrees
     * @return the distance between the angles a and b
     */
    private static float angleDistance(float a, float b) {
        // d is reduced into [0, 360) with floor so that negatives wrap: a = 10, b = 350 gives -340
        // - 360 * (-1) = 20, returned as 20; a = 350, b = 10 gives 340, returned as 360 - 340 =
        // 20.
        float d = a - b;
        d = d - (float) (360 * Math.floor(d / 360));
        return d < 180 ? d : 360 - d;
    }

    /**
     * Gets the progress from a seek bar.
     */
    private long getSeekProgress() {
        // The progress is used directly as the animation duration in milliseconds.
        return zoomSeekBar.getProgress();
    }

    @Override
    public void onStart() {
        super.onStart();

        Singleton.getInstance();

    }
}

/*
 * Collects the regular files from two folders under the public Pictures directory, sorts them by
 * modification time, newest first, and lists their names. A tapped row's file goes to
 * MediaScanOpener with a MIME type chosen from its extension. The files list and the adapter's
 * names list are built in the same order, so a row position indexes both.
 */
package com.talnotor.iss.activies;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talnotor.iss.R;
import com.talnotor.iss.entity.VdConst;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.MediaScanOpener;
import unnamed.PreferencesHelper;

/**
 * The pictures and recordings the app saved: the "ISS Live Now" pictures folder (ThumbnailSaver)
 * and the recordings folder (VideoDownloader), newest first. A tap opens the file in a viewer.
 */
public class GalleryActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate; the click listener reads it by row position, so its order must
     * match the names given to the adapter.
     */
    final List<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.gallery_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        addFiles(new File(pictures, "ISS Live Now"));
        // The recordings folder name comes from the VdConst built from stored preferences; when it
        // is null, only the pictures folder is listed.
        String videoDirectory = new VdConst(PreferencesHelper.getVdConst(this)).VIDEO_DIRECTORY;
        if (videoDirectory != null) {
            addFiles(new File(pictures, videoDirectory));
        }
        // Compares b before a, so larger lastModified values sort first: files modified at 200 and
        // 100 end up in the order 200, 100.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<String>();
        for (File file : files) {
            names.add(file.getName());
        }

        ListView list = findViewById(R.id.galleryList);
        // When neither folder yields a file, the empty view is shown instead of the list.
        list.setEmptyView(findViewById(R.id.galleryEmpty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                new MediaScanOpener(GalleryActivity.this, file, file.getName().endsWith(".mp4") ? "video/mp4" : "image/*");
            }
        });
    }

    /**
     * Adds regular files only, not subfolders. listFiles returns null for a missing or unreadable
     * folder, and in that case nothing is added.
     */
    private void addFiles(File dir) {
        File[] found = dir.listFiles();
        if (found == null) return;
        for (File file : found) {
            if (file.isFile()) files.add(file);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

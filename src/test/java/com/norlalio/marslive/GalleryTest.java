/*
 * Checks the photo gallery screens against answers served from local JSON: two photos listed with
 * their camera captions, the detail screen opened by a row click and its snackbar, the weather
 * report image loaded from a file URI, and the empty view after a request fails.
 */
package com.norlalio.marslive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlalio.marslive.ui.ViewPicture;
import com.norlalio.marslive.ui.ViewPictures;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class GalleryTest extends AppTestSupport {

    /**
     * Builds one photo object for the latest_photos feed; day is appended after "2021-01-1", so
     * days 1 to 9 give 2021-01-11 to 2021-01-19, and photo(2, ...) has earth date 2021-01-12.
     */
    private static String photo(int day, String camera, String fullName) {
        return "{\"img_src\":\"file:///photos/" + day + ".jpg\",\"earth_date\":\"2021-01-1" + day + "\","
                + "\"camera\":{\"name\":\"" + camera + "\",\"full_name\":\"" + fullName + "\"},\"rover\":{\"name\":\"Curiosity\"}}";
    }

    @Test
    public void listsThePhotosAndShowsAPhotosDetails() throws Exception {
        answers.put("latest_photos", "{\"latest_photos\":[" + photo(1, "FHAZ", "Front Hazard Avoidance Camera")
                + "," + photo(2, "MAST", "Mast Camera") + "]}");
        Activity gallery = launch(ViewPictures.class, new Intent());
        settleList(gallery, R.id.rvPictures);

        RecyclerView photos = gallery.findViewById(R.id.rvPictures);
        assertEquals(Arrays.asList("Front Hazard Avoidance Camera, FHAZ, 2021-01-11", "Mast Camera, MAST, 2021-01-12"),
                texts(photos, R.id.camera));

        // Row 1 is the second photo, MAST, so the detail screen and its snackbar must carry that
        // photo's camera, date and rover.
        photos.getChildAt(1).performClick();
        Activity picture = openNext();
        assertEquals(ViewPicture.class, picture.getClass());
        picture.findViewById(R.id.fab).performClick();
        // The snackbar appears through posted work after the fab click, so the looper is idled
        // before its text is read from the decor view.
        ShadowLooper.idleMainLooper();
        assertEquals("Mast Camera, MAST, 2021-01-12, Curiosity, 2021-01-12",
                text(picture.getWindow().getDecorView(), R.id.snackbar_text));
    }

    @Test
    public void weatherReportShowsThePictureNamedByItsExtra() throws Exception {
        // A real 8 by 8 PNG on disk gives the loader something it can decode; the IMGSRC extra
        // carries the file's URI.
        File picture = File.createTempFile("report", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity report = launch(ViewWeatherReport.class, new Intent().putExtra("IMGSRC", picture.toURI().toString()));
        ImageView shown = report.findViewById(R.id.largeImage);
        settle(() -> shown.getDrawable() != null);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void aFailedRequestShowsTheEmptyView() throws Exception {
        // answers is empty here, so the request ends in NoConnectionError and the screen must hide
        // its progress bar and show its empty view.
        Activity gallery = launch(ViewPictures.class, new Intent());
        View empty = gallery.findViewById(R.id.empty_viewPictures);
        settle(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.progressbarPictures).getVisibility());
    }
}

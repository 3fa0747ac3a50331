/*
 * Walks the car series screen in Robolectric against TestServer replies. CarInfoActivity loads the
 * series detail, its models, the photo count and same-level picks. Its ask button and photo entry
 * then start further screens, and those intents are checked. The photo grid and the photo viewer
 * are built from those intents in turn. One wait covers every asynchronous load, because the flags
 * and texts fill in only as the replies arrive.
 */
package cn.branonex.dalribex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.branonex.dalribex.model.JsonCarInfoList;
import testsupport.TestServer;

/** S5: the car series page with its models by year, then its photos and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.respondWithResource("/car/serial", "dalribex/serial.json");
        TestServer.respondWithResource("/car/cars", "dalribex/cars.json");
        TestServer.respondWithResource("/car/photos", "dalribex/photos.json");
        TestServer.respondWithResource("/car/pick", "dalribex/pick.json");
    }

    @Test
    public void seriesShowsNewestYearCheapestFirstAndLeadsToItsPhotos() {
        // serialid goes in as a long, and carimg is a URL template with a {0} placeholder.
        CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, new Intent()
                .putExtra("serialid", 501L).putExtra("carimg", "http://img.example/s_{0}.png")).setup().get();
        // The detail and car-list flags, a non-empty photo count and a visible recommendation
        // block together mean that all four replies have been applied.
        TestServer.waitUntil(() -> info.detailLoaded && info.carListLoaded && info.imagesCountText.length() > 0
                && info.recommendContainer.getVisibility() == View.VISIBLE);

        assertEquals("A4L", info.carNameText.getText().toString());
        // Year tabs run newest first, so 2016款 comes before 2015款.
        assertEquals("2016款", info.yearTabs.get(0).getText().toString());
        assertEquals("2015款", info.yearTabs.get(1).getText().toString());
        assertEquals(2, info.carListAdapter.getCount());
        // Within the selected year the cheapest model sits at position 0, so 30TFSI is first of
        // the two.
        assertEquals("30TFSI", ((JsonCarInfoList.CarInfoSubModel) info.carListAdapter.getItem(0)).getCar_Name());
        // The series' price range key 0-31 is kept on the activity, and the same value is later
        // sent as the price parameter of /car/pick.
        assertEquals("0-31", info.serialKey);
        assertEquals("2张", info.imagesCountText.getText().toString());
        // same-level recommendations go out once both answers are in, with the series' price range
        assertEquals(1, TestServer.requestsFor("/car/pick").size());
        assertEquals("0-31", TestServer.requestsFor("/car/pick").get(0).param("price"));

        // a model's ask button leads to the floor-price screen with the series as text
        info.carListAdapter.getView(0, null, null).findViewById(R.id.askLowPriceBtn).performClick();
        Intent askIntent = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(AskFloorPriceActivity.class.getName(), askIntent.getComponent().getClassName());
        // The serial id reaches the ask screen as the String 501, although the series screen was
        // launched with a long.
        assertEquals("501", askIntent.getStringExtra("extra_serialid"));
        assertEquals("7001", askIntent.getStringExtra("extra_carid"));

        // The photo entry leads to the image grid for car 7002, a different car from the model
        // row's 7001.
        info.imgLayout.performClick();
        Intent imgsIntent = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(YicheImgsActivity.class.getName(), imgsIntent.getComponent().getClassName());
        assertEquals("7002", imgsIntent.getStringExtra("extra_carid"));

        YicheImgsActivity imgs = Robolectric.buildActivity(YicheImgsActivity.class, imgsIntent).setup().get();
        TestServer.waitUntil(() -> imgs.imageAdapter.getCount() == 2);
        // get(1) is the grid's own photos request, which carries group 12; get(0) came from the
        // series screen.
        assertEquals("12", TestServer.requestsFor("/car/photos").get(1).param("groupid"));

        // Clicking grid position 1 opens the viewer, whose counter reads 2/2: the one-based
        // position out of two photos.
        imgs.<android.widget.GridView>findViewById(R.id.chelun_imgs_gridview).performItemClick(null, 1, 1);
        Intent photoIntent = Shadows.shadowOf(imgs).getNextStartedActivity();
        YicheShowPhotoActivity photo = Robolectric.buildActivity(YicheShowPhotoActivity.class, photoIntent).setup().get();
        assertEquals("2/2", ((TextView) photo.findViewById(R.id.text_count)).getText().toString());
    }
}

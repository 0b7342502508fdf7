package calbedex.hostiran.com.calbedex.MainAndOtherActivity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import calbedex.hostiran.com.calbedex.R;
import calbedex.hostiran.com.calbedex.StandIn;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void homeLoadsEverySection() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView media = (RecyclerView) activity.findViewById(R.id.mediapostsrv);
                return media.getAdapter() != null;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.designanddevpostsrv)).getAdapter().getItemCount());
    }
}

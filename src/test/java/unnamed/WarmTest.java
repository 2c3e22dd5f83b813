package unnamed;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.Config(application = android.app.Application.class)
public class WarmTest {
  @Test public void res() { assertEquals("Space Station Cameras", RuntimeEnvironment.getApplication().getString(com.talnotor.iss.R.string.app_name)); }
}

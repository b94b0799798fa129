package app.community;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityEntryTest {

    @Test
    public void returningUserLogsInAndSeesTheRoom() throws Exception {
        CommunityScreen.signedInUser("secondary", true);
        CommunityScreen s = new CommunityScreen().open();
        System.out.println("GREET " + s.title() + " / " + s.description() + " / " + s.binding.connectButton.getText());
        s.tapConnect();
        try { CommunityScreen.waitFor(() -> s.binding.welcomeView.getVisibility() != android.view.View.VISIBLE || s.title().contains("xx")); } catch (AssertionError e) { System.out.println("TIMEOUT"); }
        System.out.println("FILES " + s.dashboard.getFilesDir());
        System.out.println("AFTER " + s.title() + " / " + s.description());
        System.out.println("TEXTS " + s.shownTexts());
    }
}

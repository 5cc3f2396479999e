/*
 * STAND-IN: the banner and interstitial ad network is not rebuilt. This plain local replacement
 * shows nothing; it records what the host asked it to show and keeps which banner is up.
 */
package ads;

import java.util.ArrayList;
import java.util.List;

public class AdStandIn {
    /** Every ad asked for, in order: banner placements and "interstitial:" tags. */
    public final List<String> shown = new ArrayList<String>();
    /** The banner up now, or null. */
    public String banner;

    public synchronized void showBanner(String placement) {
        banner = placement;
        shown.add(placement);
    }

    public synchronized void hideBanner() {
        banner = null;
    }

    public synchronized void showInterstitial(String tag) {
        shown.add("interstitial:" + tag);
    }
}

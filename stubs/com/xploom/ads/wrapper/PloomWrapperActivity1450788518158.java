// Stand-in for the ad library's wrapper activity, which Maven Central does not serve. ToolsEnhance
// extends it; here it is a plain Activity that shows no ads.
package com.xploom.ads.wrapper;

import android.app.Activity;

public class PloomWrapperActivity1450788518158 extends Activity {
}

// Stand-in for the Cocos2d-x engine's activity. The renderer and the native game are not
// rebuilt here; this is a plain Activity so that the game's activity can run in its host.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}

/*
 * STAND-IN: the device's GL. Robolectric has no GPU, so libGDX's check for OpenGL ES 2.0 (done
 * through EGL's native code) answers true here and AndroidApplication.onCreate finishes; the GL
 * loop never runs. robolectric.properties names this shadow and instruments libGDX's Android
 * backend.
 */
package robolectric;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
